// Stand-in for the okhttpfiledownloader module (test.com.okhttpfiledownloader), written from its
// caller OfflineDownloadService: told how far the current file has come.
package test.com.okhttpfiledownloader;

/**
 * Called on the download thread while a file is written.
 */
public interface ProgressListener<T> {

    /**
     * @param downloadObject the object being downloaded
     * @param bytesRead      bytes written so far
     * @param contentLength  size of the whole file, always more than 0
     * @param done           true on the last call, when the whole file is written
     */
    void update(T downloadObject, long bytesRead, long contentLength, boolean done);
}
