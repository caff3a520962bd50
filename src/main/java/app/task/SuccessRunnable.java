/*
 * Delivers the completed task to its owning SuccessListener's wrapped listener on the executor
 * thread.
 */
package app.task;

import com.google.android.gms.tasks.Task;

final class SuccessRunnable implements Runnable {
    final SuccessListener owner;
    final Task result;

    SuccessRunnable(SuccessListener owner, Task result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // The null check and the call share the owner's lock, so both see one listener value.
        synchronized (SuccessListener.getLock(this.owner)) {
            if (SuccessListener.getListener(this.owner) != null) {
                SuccessListener.getListener(this.owner).onComplete(this.result);
            }
        }
    }
}
