// Stand-in for the okhttpfiledownloader module (test.com.okhttpfiledownloader), written from its
// caller OfflineDownloadService: the details of one finished or failed download, handed to
// DownloadService.success and DownloadService.error.
package test.com.okhttpfiledownloader.model;

import java.io.File;

public class DownloadInfo {

    private final String url;
    private final File file;
    private final Throwable error;

    public DownloadInfo(String url, File file, Throwable error) {
        this.url = url;
        this.file = file;
        this.error = error;
    }

    @Override
    public String toString() {
        return "DownloadInfo{url=" + url + ", file=" + file + ", error=" + error + "}";
    }
}
