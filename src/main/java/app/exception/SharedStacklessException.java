/*
 * Provides a reusable stackless exception: one shared instance normally, and a fresh one per call
 * under tests.
 */
package app.exception;

public final class SharedStacklessException extends StacklessException {
    private static final SharedStacklessException INSTANCE = new SharedStacklessException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }

    private SharedStacklessException() {
        super();
    }

    public static SharedStacklessException getInstance() {
        // Test runs get a distinct instance on each call.
        return isTestRun ? new SharedStacklessException() : INSTANCE;
    }
}
