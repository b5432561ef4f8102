/*
 * Lazily creates one shared instance that runs submitted Runnables on a fixed pool of 12 threads,
 * each at minimum priority.
 */
package il.co.calvano.musix.UI.connection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SendUtils {
    private static final Object LOCK = new Object();
    /**
     * volatile, combined with the second null check under LOCK, makes every thread see a fully
     * built instance and only one instance ever be created.
     */
    private static volatile SendUtils sInstance = null;

    private ExecutorService pool;

    private SendUtils() {
        pool = Executors.newFixedThreadPool(12, new LowPriorityThreadFactory());
    }

    public static SendUtils getInstance() {

        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new SendUtils();
                }
            }
        }

        return sInstance;
    }

    public void runConnection(Runnable r) {
        // Returns at once; the Future from submit is not kept, so an exception thrown by r stays
        // inside that Future.
        pool.submit(r);

    }

    private class LowPriorityThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    }

}
