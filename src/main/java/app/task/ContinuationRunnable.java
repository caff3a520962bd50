/*
 * Runs a continuation against a completed task on the executor and routes its outcome into the
 * owning ContinuationTask's completion source.
 */
package app.task;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.FirebaseExecutors;

final class ContinuationRunnable implements Runnable {

    final ContinuationTask task;
    final Task result;

    ContinuationRunnable(ContinuationTask task, Task result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        Task nextTask;
        try {
            // Any exception thrown by the continuation fails the completion source instead of
            // escaping into the executor.
            nextTask = (Task) ContinuationTask.getContinuation(this.task).then(this.result);
        } catch (RuntimeExecutionException wrappedExc) {
            // A wrapped Exception cause is unwrapped so the completion source carries the
            // underlying failure; other causes keep the wrapper.
            if (wrappedExc.getCause() instanceof Exception) {
                ContinuationTask.getCompletionSource(
                        this.task).setException(
                        (Exception) wrappedExc.getCause());
                return;
            }
            ContinuationTask.getCompletionSource(
                    this.task).setException(wrappedExc);
            return;
        } catch (Exception exc) {
            ContinuationTask.getCompletionSource(
                    this.task).setException(exc);
            return;
        }
        if (nextTask == null) {
            // A null result is treated as a failure rather than left pending.
            this.task.onFailure(
                    new NullPointerException("Continuation returned null"));
        } else {
            // The direct executor relays nextTask's success, failure or cancellation to the same
            // ContinuationTask on the completing thread.
            nextTask.addOnSuccessListener(FirebaseExecutors.directExecutor(), this.task);
            nextTask.addOnFailureListener(FirebaseExecutors.directExecutor(), this.task);
            nextTask.addOnCanceledListener(FirebaseExecutors.directExecutor(), this.task);
        }
    }
}
