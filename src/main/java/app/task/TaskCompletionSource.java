package app.task;

import com.google.android.gms.tasks.CancellationTokenSource;

/**
 * The Play services TaskCompletionSource with setCanceled(), which the served class does not
 * offer: its task is tied to a cancellation token at construction, and setCanceled() cancels
 * that token, which cancels the task.
 */
final class TaskCompletionSource<TResult>
        extends com.google.android.gms.tasks.TaskCompletionSource<TResult> {
    private final CancellationTokenSource cancellationSource;

    TaskCompletionSource() {
        this(new CancellationTokenSource());
    }

    private TaskCompletionSource(CancellationTokenSource cancellationSource) {
        super(cancellationSource.getToken());
        this.cancellationSource = cancellationSource;
    }

    /**
     * The served library hands the cancellation to the task on the main thread.
     */
    void setCanceled() {
        this.cancellationSource.cancel();
    }
}
