// Stand-in for the okhttpfiledownloader module (test.com.okhttpfiledownloader), written from its
// caller OfflineDownloadService: a service that downloads objects one after another with OkHttp
// on a worker thread.
package test.com.okhttpfiledownloader;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import test.com.okhttpfiledownloader.model.DownloadInfo;

/**
 * The subclass supplies the objects (getNextDownloadObject), where each comes from (getUrl) and
 * where it goes (getFileName). start() runs the loop on a worker thread: next object, its URL, a
 * GET written into the file with progress updates, then success() and hasNext(), until there is no
 * next object. All the abstract methods and the progress listener are called on that thread.
 *
 * A failed object goes to error(), whose result is how many more tries it gets in a row; after
 * that the loop stops until the next start(). interrupt() cancels the current object; the loop
 * then stops and interrupted() follows on the looper of the thread that called interrupt() (the
 * main looper if it has none), so after interrupt() has returned to its caller.
 */
public abstract class DownloadService<T> extends Service {

    private static final String TAG = "DownloadService";

    /**
     * The object being downloaded, or the last one.
     */
    protected volatile T downloadObject;

    private OkHttpClient client;

    // Guarded by this.
    private Thread worker;
    private Call call;
    private boolean isInterrupting;
    private Handler interruptHandler;
    private boolean isReleased;

    /**
     * Runs init() for every start command; the download starts only with start().
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        init();
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void init() {
        synchronized (this) {
            isReleased = false;
        }
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /**
     * Cancels the current transfer (with no callback of its own) and stops the service; a later
     * start command makes it usable again.
     */
    public void release() {
        synchronized (this) {
            isReleased = true;
            if (call != null) {
                call.cancel();
            }
        }
        stopForeground(true);
        stopSelf();
    }

    /**
     * Starts the download loop; does nothing while it runs.
     */
    public synchronized void start() {
        if (worker != null) {
            return;
        }
        isInterrupting = false;
        worker = new Thread(this::downloadLoop, TAG);
        worker.start();
    }

    /**
     * Cancels the current object and stops the loop.
     *
     * @return true if the loop was running; interrupted() then follows
     */
    public boolean interrupt() {
        synchronized (this) {
            if (worker == null || isInterrupting) {
                return false;
            }
            isInterrupting = true;
            Looper looper = Looper.myLooper();
            interruptHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
            if (call != null) {
                call.cancel();
            }
            return true;
        }
    }

    /**
     * Called after interrupt() stopped the loop.
     *
     * @param downloadedFile the file of the object that was not finished (deleted here), or null
     */
    protected void interrupted(T downloadObject, @Nullable File downloadedFile) {
        if (downloadedFile != null && downloadedFile.exists() && !downloadedFile.delete()) {
            Log.w(TAG, "interrupted: could not delete " + downloadedFile);
        }
    }

    /**
     * @return the object to download now, or null when there is none
     */
    protected abstract T getNextDownloadObject();

    protected abstract String getUrl(T downloadObject);

    /**
     * @return the absolute path of the file to write
     */
    protected abstract String getFileName(T downloadObject);

    protected abstract void success(T downloadObject, DownloadInfo downloadInfo);

    /**
     * @return how many more tries the object gets before the loop stops
     */
    protected abstract int error(T downloadObject, DownloadInfo downloadInfo);

    /**
     * Asked after each success; false ends the loop.
     */
    protected abstract boolean hasNext();

    protected abstract ProgressListener<T> getProgressListener();

    private void downloadLoop() {
        int failures = 0;
        while (true) {
            if (isStopped(downloadObject, null)) {
                return;
            }
            T object = getNextDownloadObject();
            if (object == null) {
                end(null, null);
                return;
            }
            downloadObject = object;
            String url = null;
            File file = null;
            try {
                url = getUrl(object);
                if (isStopped(object, null)) {
                    return;
                }
                file = new File(getFileName(object));
                download(object, url, file);
            } catch (Exception e) {
                if (isStopped(object, file)) {
                    return;
                }
                if (file != null && file.exists() && !file.delete()) {
                    Log.w(TAG, "could not delete " + file);
                }
                DownloadInfo info = new DownloadInfo(url, file, e);
                Log.w(TAG, "download failed: " + info, e);
                if (failures++ >= error(object, info)) {
                    end(object, null);
                    return;
                }
                continue;
            }
            if (isStopped(object, file)) {
                return;
            }
            failures = 0;
            success(object, new DownloadInfo(url, file, null));
            if (!hasNext()) {
                end(object, null);
                return;
            }
        }
    }

    /**
     * True when release() or interrupt() asked the loop to stop; the loop has then ended.
     */
    private synchronized boolean isStopped(T object, File file) {
        if (!isReleased && !isInterrupting) {
            return false;
        }
        end(object, file);
        return true;
    }

    /**
     * Ends the loop. If interrupt() came, interrupted() is posted, so it follows every interrupt()
     * that returned true.
     */
    private synchronized void end(T object, File file) {
        worker = null;
        if (isInterrupting) {
            interruptHandler.post(() -> interrupted(object, file));
        }
    }

    private void download(T object, String url, File file) throws IOException {
        Call current;
        synchronized (this) {
            if (isReleased || isInterrupting) {
                throw new IOException("Canceled");
            }
            call = client.newCall(new Request.Builder().url(url).build());
            current = call;
        }
        try (Response response = current.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            ProgressListener<T> listener = getProgressListener();
            long read = 0;
            int reportedPercent = -1;
            boolean doneReported = false;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    read += count;
                    // Reported once per whole percent, when the length is known.
                    if (length > 0 && listener != null) {
                        int percent = (int) (read * 100 / length);
                        if (percent != reportedPercent) {
                            reportedPercent = percent;
                            doneReported = read >= length;
                            listener.update(object, read, length, doneReported);
                        }
                    }
                }
            }
            if (!doneReported && read > 0 && listener != null) {
                listener.update(object, read, read, true);
            }
        } finally {
            synchronized (this) {
                call = null;
            }
        }
    }
}
