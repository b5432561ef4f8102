/*
 * Measures storage and decides whether more songs can be downloaded. The decision combines a
 * user-set percentage quota of the storage volume, the bytes already used under the Musix folder,
 * and an assumed 10 MB per pending or new song. Internal storage is checked first; external
 * storage is checked only when the "save_to_external" preference is on.
 */
package il.co.calvano.musix.UI.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.util.preferences.StoragePreferences;

import java.io.File;

@SuppressWarnings("deprecation")
public class MemoryUtil {
    /**
     * 1024³ bytes.
     */
    private static final long SIZE_GB = 1024L * 1024 * 1024;
    private static final String ALLOWED_MEMORY_EXTERNAL_PERCENTAGE_STRING = "memory_external_percentage";
    private static final String SAVE_TO_EXTERNAL = "save_to_external";
    private static final String MEMORY_PREFERENCES = "memory_preferences";
    private static final String DEFAULT_ALLOWED_MEMORY_PERCENTAGE = "50";
    private static final long MB_300 = 1024 * 1024 * 300; // reserve to leave free
    private static final long MB_500 = 1024 * 1024 * 500;
    private static final long SIZE_KB = 1024;
    private static final long SIZE_MB = 1024 * 1024;
    private static final long AVERAGE_SONG_SIZE = 1024 * 1024 * 10; // assume song is ~ 10mb

    private static long songsSize(Context context, String path) {
        // Downloaded songs are measured under "<path>/Musix", counting subfolders as well.
        String Musix = path + File.separator + "Musix";

        long size = dirSize(new File(Musix));
        return size;
    }

    @Nullable
    public static String convert(String type, long bytes) {
        if (!(type.equals("GB") || type.equals("gb"))) {
            return null;
        }

        // Divides into whole GB and leftover whole MB; for example, 1.5 GB is 1 GB plus 512 MB and
        // gives "1.512 GB", and 1 GB plus 5 MB gives "1.05 GB".
        String wholeGb = "" + (int) (bytes / SIZE_GB);
        String remainderMb = "" + (int) ((bytes % SIZE_GB) / SIZE_MB);

        return wholeGb + "." + (remainderMb.length() == 1 ? "0" + remainderMb : remainderMb) + " GB";
    }


    public static boolean hasSpaceForSong() {
        return hasSpaceForMultipleSongs(1);
    }

    public static boolean hasSpaceForMultipleSongs(int amount) {
        CoreActivity activity = CoreActivity.sActivity;
        // No current activity means no access to the preferences, so the answer is "no space".
        if (activity == null) {
            return false;
        }
        SharedPreferences prefs = activity.getSharedPreferences(MEMORY_PREFERENCES, Context.MODE_PRIVATE);
        int allowedFactorPercentageTag = StoragePreferences.getInstance().getAllowedPercentageInternal();
        String allowedFactorPercentageTagExternal = prefs.getString(ALLOWED_MEMORY_EXTERNAL_PERCENTAGE_STRING, DEFAULT_ALLOWED_MEMORY_PERCENTAGE);
        boolean saveToExternal = prefs.getBoolean(SAVE_TO_EXTERNAL, false);

        long allowedSizeByMemory = storageSizeBytes(App.get().getInternalStorage());
        long available = availableSpaceBytes();

        int availableLevel = available < MB_500 ? -1 : (available == MB_500 ? 0 : 1);

        // check for pending files
        int pendingFilesCount = DownloadQueue.getInstance().getNotDownloadedSongsCount();

        // For example, a setting of 50 gives a factor of 0.5; on a 32 GB volume the quota is 16
        // GB, minus existing songs and 10 MB per pending download.
        double allowedFactorPercentage = allowedFactorPercentageTag / (double) 100;

        double usedSize = allowedSizeByMemory * allowedFactorPercentage;
        usedSize = usedSize - songsSize(activity.getApplicationContext(), App.get().getInternalStorage());
        usedSize = usedSize - pendingFilesCount * AVERAGE_SONG_SIZE; // pending files are not included in the size var and therefore need to be accounted for

        // Three conditions must all hold: the remaining quota exceeds amount × 10 MB, free space
        // exceeds amount × 10 MB, and free space after pending and new songs stays above 300 MB.
        boolean hasSpaceFactor = usedSize > amount * AVERAGE_SONG_SIZE; // has space to store the song
        boolean hasSpaceMemory = available > AVERAGE_SONG_SIZE * amount; // has enough memory
        boolean has300MB = (available - pendingFilesCount * AVERAGE_SONG_SIZE) - (amount * AVERAGE_SONG_SIZE) > MB_300; // reserve stays free after the songs are saved

        boolean hasInternalMemoryOK = hasSpaceFactor && hasSpaceMemory && has300MB;

        if (hasInternalMemoryOK) { // if there is enough space internally - return true
            return true;
        } else { // if not check in external storage
            if (saveToExternal) {
                long availableExternal = availableSpaceBytesExternal();

                // The external percentage is stored as a string preference, defaulting to "50".
                double allowedExternalPercentage = Integer.parseInt(allowedFactorPercentageTagExternal) / (double) 100;
                long allowedExternalSizeByMemory = storageSizeBytes(App.get().getExternalStorage());

                double externalUsedSize = allowedExternalSizeByMemory * allowedExternalPercentage;
                externalUsedSize = externalUsedSize - songsSize(activity.getApplicationContext(), App.get().getExternalStorage());
                externalUsedSize = externalUsedSize - pendingFilesCount * AVERAGE_SONG_SIZE; // pending files are not included in the size var and therefore need to be accounted for

                boolean hasSpaceExternalFactor = externalUsedSize > amount * AVERAGE_SONG_SIZE; // has space to store the song
                boolean hasSpaceExternalMemory = availableExternal > AVERAGE_SONG_SIZE * amount; // has enough memory
                boolean has300MBExternal = (availableExternal - pendingFilesCount * AVERAGE_SONG_SIZE) - (amount * AVERAGE_SONG_SIZE) > MB_300; // reserve stays free after the songs are saved
                boolean hasExternalMemoryOK = hasSpaceExternalFactor && hasSpaceExternalMemory && has300MBExternal;

                if (hasExternalMemoryOK) { // if there is enough space externally - return true
                    return true;
                }
            }
        }


        return false;
    }
    @SuppressLint("NewApi")
    public static long availableSpaceBytes() { // in Bytes
        StatFs stat = new StatFs(App.get().getInternalStorage());
        long availableBlocks;
        long blockSize;
        // The Long getters are used from API 18 up.
        if (Build.VERSION.SDK_INT > 17) {
            availableBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        } else {
            availableBlocks = stat.getBlockSize();
            blockSize = stat.getAvailableBlocks();
        }
        // Free blocks times block size gives the free bytes.
        return availableBlocks * blockSize;
    }

    @SuppressLint("NewApi")
    public static long availableSpaceBytesExternal() { // in Bytes
        if (TextUtils.isEmpty(App.get().getExternalStorage())) {
            // An empty external storage path reports 0 free bytes, so the external check then
            // fails.
            return 0;
        }
        StatFs stat = new StatFs(App.get().getExternalStorage());
        long availableBlocks;
        long blockSize;
        if (Build.VERSION.SDK_INT > 17) {
            availableBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        } else {
            availableBlocks = stat.getBlockSize();
            blockSize = stat.getAvailableBlocks();
        }
        return availableBlocks * blockSize;
    }

    @SuppressLint("NewApi")
    public static long storageSizeBytes(String path) { // in Bytes
        // An empty path gives a size of 0.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        StatFs stat = new StatFs(path);
        long totalBlocks;
        long blockSize;
        if (Build.VERSION.SDK_INT > 17) {
            totalBlocks = stat.getBlockCountLong();
            blockSize = stat.getBlockSizeLong();
        } else {
            totalBlocks = stat.getBlockCount();
            blockSize = stat.getBlockSize();
        }
        // Total size of the volume, not its free space.
        return totalBlocks * blockSize;
    }

    public static long dirSize(File dir) {
        long result = 0;
        if (dir.exists()) {
            File[] fileList = dir.listFiles();
            // listFiles can return null, for example for an unreadable directory, which the
            // condition treats as empty.
            for (int i = 0; fileList != null && i < fileList.length; i++) {
                // Recursive call if it's a directory
                if (fileList[i].isDirectory()) {
                    result += dirSize(fileList[i]);
                } else {
                    // Sum the file size in bytes
                    result += fileList[i].length();
                }
            }
        }

        return result; // return the file size
    }

    public static boolean isExternalStorageAvalaible(){
        return !TextUtils.isEmpty(App.get().getExternalStorage());
    }
}
