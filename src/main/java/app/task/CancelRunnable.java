/*
 * Delivers onCanceled for its owning CancelListener on the executor thread.
 */
package app.task;

final class CancelRunnable implements Runnable {

    final CancelListener owner;

    CancelRunnable(CancelListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Holding the owner's lock keeps the null check and the call together.
        synchronized (CancelListener.getLock(this.owner)) {
            if (CancelListener.getListener(this.owner) != null) {
                CancelListener.getListener(this.owner).onCanceled();
            }
        }
    }
}
