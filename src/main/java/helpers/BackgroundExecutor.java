package helpers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs work off the main thread, on a shared pool of daemon threads.
 */
public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "background");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
