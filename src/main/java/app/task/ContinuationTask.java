/*
 * Chains an asynchronous continuation onto a task. When the source task completes, onComplete
 * schedules ContinuationRunnable on the executor. That runnable calls the continuation and
 * registers this object on the returned task, whose success, failure or cancellation is then
 * copied into the completion source.
 */
package app.task;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class ContinuationTask<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>,
        OnFailureListener,
        OnCanceledListener,
        OnCompleteListener {
    private final Executor executor;
    private final Continuation<TResult, Task<TContinuationResult>> continuation;
    /**
     * Receives the final outcome of the chain; the success, failure and cancel callbacks each
     * write into it.
     */
    private final TaskCompletionSource<TContinuationResult> completionSource;

    @Override
    public final void onSuccess(TContinuationResult continuationResult) {
        this.completionSource.setResult(continuationResult);
    }

    @Override
    public final void onFailure(@NonNull Exception exception) {
        this.completionSource.setException(exception);
    }

    @Override
    public final void onCanceled() {
        this.completionSource.setCanceled();
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        // The continuation runs on the executor, not on the thread that completed the source task.
        this.executor.execute(new ContinuationRunnable(this, task));
    }

    public ContinuationTask(@NonNull Executor executor,
                            @NonNull Continuation<TResult, Task<TContinuationResult>> continuation,
                            @NonNull TaskCompletionSource<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    /**
     * Static accessors give ContinuationRunnable the private continuation and completion source.
     */
    static Continuation getContinuation(ContinuationTask task) {
        return task.continuation;
    }

    static TaskCompletionSource getCompletionSource(ContinuationTask task) {
        return task.completionSource;
    }
}
