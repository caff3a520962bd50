package queue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A serial queue: tasks run one at a time, in the order they were enqueued, on one worker thread.
 */
public class TaskQueue {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "task-queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void enqueue(Runnable task) {
        QUEUE.execute(task);
    }
}
