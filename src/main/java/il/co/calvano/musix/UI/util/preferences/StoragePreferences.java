/*
 * Caches two storage settings from the private "storageSettings" preferences in a lazily created
 * singleton. Each getter loads its value on first use. Each setter updates the cache and persists
 * the value, so later reads normally come from the fields.
 */
package il.co.calvano.musix.UI.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import il.co.calvano.musix.UI.App;

public class StoragePreferences {
    private static final String ALLOWED_PERCENTAGE_INTERNAL = "allowed_percentage_internal";
    private static final String IS_INTERNAL_STORAGE = "is_internal_storage";

    private static StoragePreferences storagePreferences;

    private SharedPreferences sharedPreferences;
    /**
     * -1 marks "not yet loaded", so a stored value of -1 would be re-read on every call.
     */
    private int allowedPercentage = -1;
    /**
     * Null until it is first read or set.
     */
    private Boolean isInternalStorage;

    private StoragePreferences() {
        sharedPreferences = App.get().getSharedPreferences("storageSettings", Context.MODE_PRIVATE);
    }

    public static StoragePreferences getInstance() {
        if (storagePreferences == null) {
            storagePreferences = new StoragePreferences();
        }
        return storagePreferences;
    }

    public int getAllowedPercentageInternal() {
        if (allowedPercentage == -1) {
            // Defaults to 50 when nothing has been saved.
            allowedPercentage = sharedPreferences.getInt(ALLOWED_PERCENTAGE_INTERNAL, 50);
        }
        return allowedPercentage;
    }

    public void setAllowedPercentageInternal(int allowedPercentage) {
        this.allowedPercentage = allowedPercentage;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(ALLOWED_PERCENTAGE_INTERNAL, allowedPercentage);
        // apply() writes in the background, but the cached field already holds the new value for
        // the next read.
        edit.apply();
    }

    public boolean isInternalStorageAvailable() {
        if (isInternalStorage == null) {
            // Defaults to true when nothing has been saved.
            isInternalStorage = sharedPreferences.getBoolean(IS_INTERNAL_STORAGE, true);
        }
        return isInternalStorage;
    }

    public void setInternalStorageAvalaible(Boolean isInternalStorage) {
        this.isInternalStorage = isInternalStorage;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_INTERNAL_STORAGE, isInternalStorage);
        edit.apply();
    }
}
