package il.co.calvano.musix.UI.custom.pagination;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for loading list pages off the main thread.
 */
public class BackgroundExecutor {

    private static final int THREAD_COUNT = 3;

    private static ExecutorService executor;

    /**
     * Created on first call and shared afterwards. Its queue is unbounded, so a task is never
     * rejected, and its threads are daemons of background priority, so they never hold the
     * process or the UI back.
     */
    public static synchronized Executor getSafeBackgroundExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(THREAD_COUNT, runnable -> {
                Thread thread = new Thread(() -> {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    runnable.run();
                }, "pagination-background");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }
}
