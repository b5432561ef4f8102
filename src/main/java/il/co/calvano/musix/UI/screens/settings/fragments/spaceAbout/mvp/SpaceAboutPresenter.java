/*
 * Builds the rows and progress bars of the storage settings screen and writes the user's storage
 * choices to StoragePreferences. getData first sends the whole row list to the view through
 * attachItems. It then sends two separate updateProgress calls, told apart by their element
 * number: 0 for disk usage and 1 for the allowed percentage. progressChanging and
 * onSWitchStateChanged handle user input. They save the new value to preferences, and
 * progressChanging also sends the updated bar back to the view. Every call to the view checks for
 * null first, because the view may already be detached.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.mvp;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter.SpaceAboutItem;
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter.SpaceChangingItem;
import il.co.calvano.musix.UI.util.MemoryUtil;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;
import il.co.calvano.musix.UI.util.preferences.StoragePreferences;

import java.util.ArrayList;
import java.util.List;

public class SpaceAboutPresenter extends BasePresenter<SpaceAboutView, SpaceAboutModel> {
    public SpaceAboutPresenter(SpaceAboutView view) {
        super(new SpaceAboutModel(), view);
    }

    /**
     * Rebuilds everything from the current preferences and storage state on each call, so calling
     * it again simply refreshes the screen.
     */
    public void getData() {

        List<SpaceAboutItem> aboutItems = new ArrayList<>();

        SpaceAboutItem headerStorage = new SpaceAboutItem();
        headerStorage.setPushNeeded(false);
        headerStorage.setTitle(Localization.getInstance().getAndroidSettingsLabelStorageSetting());
        headerStorage.setType(1);
        headerStorage.setFirstTitle(Localization.getInstance().getAndroidSettingsLabelStorageSpaceIsAvaiLabel());
        headerStorage.setSecondTitle(Localization.getInstance().getAndroidSettingsLabelStorageSpaceIsAvaiLabel());
        aboutItems.add(headerStorage);

        // The external row, with its switch, is only listed when external storage is present, so
        // the list holds one or two rows.
        if (MemoryUtil.isExternalStorageAvalaible()){
            SpaceAboutItem external = new SpaceAboutItem();
            external.setPushNeeded(true);
            // The switch shows the opposite of the stored internal-storage flag, as
            // onSWitchStateChanged stores the opposite of the switch state.
            external.setPushEnabled(!StoragePreferences.getInstance().isInternalStorageAvailable());
            external.setType(2);
            external.setPushTitle("external enabled");
            external.setFirstTitle(Localization.getInstance().getAndroidSettingsLabelStorageSpaceIsAvaiLabel());
            external.setSecondTitle(Localization.getInstance().getAndroidSettingsLabelStorageSpaceIsAvaiLabel());
            aboutItems.add(external);
        }

        if(view != null) {
            view.attachItems(aboutItems);
        }

        SpaceChangingItem progress = new SpaceChangingItem();
        progress.setType(1);
        progress.setNumOfElement(0);
        long free =  MemoryUtil.availableSpaceBytes();
        long zero = MemoryUtil.storageSizeBytes(App.get().getInternalStorage());
        // Used fraction of internal storage, in percent: with 64 GB total and 16 GB free this
        // gives (64-16)/64*100 = 75. The int cast drops the fractional part, so 74.9 shows as 74.
        progress.setProgress((int) ((float) (zero - free) / ((float) MemoryUtil.storageSizeBytes(App.get().getInternalStorage())) * 100));
        // Shows free space first and total size second, for example "16 GB / 64 GB" depending on
        // MemoryUtil.convert formatting.
        progress.setDescription(MemoryUtil.convert("GB", free) + " / " + MemoryUtil.convert("GB", zero));

        if(view != null) {
            view.updateProgress(progress);
        }

        SpaceChangingItem progress2 = new SpaceChangingItem();
        progress2.setType(1);
        progress2.setNumOfElement(1);
        // Element 1 shows the saved allowed percentage both as the bar position and as its label.
        int allowedPercentageInternal = StoragePreferences.getInstance().getAllowedPercentageInternal();
        progress2.setProgress(allowedPercentageInternal);
        progress2.setDescription(allowedPercentageInternal + "%");
        if(view != null) {
            view.updateProgress(progress2);
        }

    }

    /**
     * Only bar 1 (the allowed percentage) can be changed. The value is saved before the view is
     * updated, so a later getData shows the same number.
     */
    public void progressChanging(int position, int pos) {
        switch (position) {
            case 1: {
                SpaceChangingItem progress2 = new SpaceChangingItem();
                progress2.setType(1);
                progress2.setNumOfElement(1);
                StoragePreferences.getInstance().setAllowedPercentageInternal(pos);
                progress2.setProgress(pos);
                progress2.setDescription(pos + "%");
                if(view != null) {
                    view.updateProgress(progress2);
                }
                break;
            }
            default:
        }
    }

    public void onSWitchStateChanged(int type, boolean isChecked) {
        switch (type) {
            // Type 2 is the type getData gives the external-storage row, so only that switch is
            // stored.
            case 2: {
                StoragePreferences.getInstance().setInternalStorageAvalaible(!isChecked);
                break;
            }
            default:
                break;
        }
    }
}
