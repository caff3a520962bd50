/*
 * Base for exceptions that skip stack capture; subclasses reuse its empty trace array and its
 * test-run flag.
 */
package app.exception;

public abstract class StacklessException extends Exception {
    /**
     * True when the surefire.test.class.path system property is set.
     */
    protected static final boolean isTestRun = System.getProperty("surefire.test.class.path") != null;
    protected static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    StacklessException() {
        super();
    }

    // Stack traces are never captured for these exceptions.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
