/*
 * Adapts a completion callback into a failure callback: failed tasks are handed, through
 * FailureRunnable on the given executor, to the wrapped listener, which is checked again under the
 * shared lock before use.
 */
package app.task;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class FailureListener<TResult> implements OnCompleteListener<TResult> {
    private final Object lock = new Object();
    private final Executor executor;
    @GuardedBy("lock")
    @Nullable
    private OnFailureListener listener;

    public FailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        // Successful and canceled tasks return here, so only failed tasks reach the listener.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        // Without a listener nothing is scheduled.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new FailureRunnable(this, task));
    }

    /**
     * Static accessors expose the private listener and lock to FailureRunnable.
     */
    static OnFailureListener getListener(FailureListener failureListener) {
        return failureListener.listener;
    }

    static Object getLock(FailureListener failureListener) {
        return failureListener.lock;
    }
}
