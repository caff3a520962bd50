/*
 * Adapts a completion callback into a cancellation callback: only canceled tasks trigger it, and
 * delivery runs on the given executor through CancelRunnable, which checks the listener again
 * under the same lock.
 */
package app.task;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class CancelListener<TResult> implements OnCompleteListener<TResult> {
    private final Object lock = new Object();
    private final Executor executor;
    @Nullable
    @GuardedBy("lock")
    private OnCanceledListener listener;

    public CancelListener(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        if (task.isCanceled()) {
            synchronized (this.lock) {
                // The check under the lock skips scheduling when no listener is set.
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new CancelRunnable(this));
        }
    }

    /**
     * Static accessors let CancelRunnable read the private listener and lock.
     */
    static OnCanceledListener getListener(CancelListener cancelListener) {
        return cancelListener.listener;
    }

    static Object getLock(CancelListener cancelListener) {
        return cancelListener.lock;
    }
}
