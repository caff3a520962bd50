/*
 * Forwards every completed task, whatever its outcome, to a wrapped completion listener,
 * dispatched on the given executor through SuccessRunnable under a shared lock.
 */
package app.task;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class SuccessListener<TResult> implements OnCompleteListener<TResult> {
    private final Object lock = new Object();
    private final Executor executor;
    @Nullable
    @GuardedBy("lock")
    private OnCompleteListener<TResult> listener;

    public SuccessListener(@NonNull Executor executor,
                           @NonNull OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        // Unlike the failure and cancel adapters, no task state is checked here; only a null
        // listener stops delivery.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new SuccessRunnable(this, task));
    }

    /**
     * Static accessors expose the private listener and lock to SuccessRunnable.
     */
    static OnCompleteListener getListener(SuccessListener successListener) {
        return successListener.listener;
    }

    static Object getLock(SuccessListener successListener) {
        return successListener.lock;
    }
}
