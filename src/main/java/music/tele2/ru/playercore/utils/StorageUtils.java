package music.tele2.ru.playercore.utils;

/**
 * Storage settings of the player core, filled in by the app through
 * PlayerInitializer.getStorageUtils(). The setters return this object so they can be chained.
 */
public class StorageUtils {

    private boolean useExternalIfPossible;
    private String externalStoragePath;
    private String internalStoragePath;

    public StorageUtils setUseExternalIfPossible(boolean useExternalIfPossible) {
        this.useExternalIfPossible = useExternalIfPossible;
        return this;
    }

    public StorageUtils setExternalStoragePath(String externalStoragePath) {
        this.externalStoragePath = externalStoragePath;
        return this;
    }

    public StorageUtils setInternalStoragePath(String internalStoragePath) {
        this.internalStoragePath = internalStoragePath;
        return this;
    }
}
