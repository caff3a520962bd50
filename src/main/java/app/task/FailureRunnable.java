package app.task;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

final class FailureRunnable implements Runnable {

    final FailureListener owner;
    final Task result;

    FailureRunnable(FailureListener owner, Task result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (FailureListener.getLock(this.owner)) {
            if (FailureListener.getListener(this.owner) != null) {
                // Reached only for tasks that neither succeeded nor were canceled; the task's
                // exception goes through checkNotNull before delivery.
                FailureListener.getListener(this.owner).onFailure(
                        Preconditions.checkNotNull(this.result.getException()));
            }
        }
    }
}
