/*
 * Lists the four int values used as offline download states. SOURCE retention means lint checks
 * annotated ints at build time, and nothing is checked at runtime.
 */
package il.co.calvano.musix.UI.db.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({OfflineDownloadStatus.STATUS_NOT_DOWNLOADED,
    OfflineDownloadStatus.STATUS_DOWNLOADED,
    OfflineDownloadStatus.STATUS_PARTIALLY_DOWNLOADED,
    OfflineDownloadStatus.STATUS_DOWNLOAD_ERROR
})
public @interface OfflineDownloadStatus {
    int STATUS_NOT_DOWNLOADED = 0;
    int STATUS_DOWNLOADED = 1;
    int STATUS_PARTIALLY_DOWNLOADED = 2;
    int STATUS_DOWNLOAD_ERROR = 3;
}
