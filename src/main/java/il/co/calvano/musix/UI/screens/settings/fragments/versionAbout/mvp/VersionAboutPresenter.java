/*
 * Builds the fixed rows of the version-and-about list and hands the whole list to the view in a
 * single call.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.mvp;

import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.adapter.VersionAboutItem;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class VersionAboutPresenter extends BasePresenter<VersionAboutView, VersionAboutModel> {


    public VersionAboutPresenter(VersionAboutView view) {
        super(new VersionAboutModel(), view);

    }


    /**
     * Rows are added in display order: one title row of type 0, then three rows of type 1, each
     * pairing a localized label with a fixed subtitle string.
     */
    public void getData() {

        List<VersionAboutItem> list = new ArrayList<>();
        VersionAboutItem item;

        // type 0: title row, type 1: regular row
        item = new VersionAboutItem();
        item.setTitle(Localization.getInstance().getAndroidSettingsBtnAbout());
        item.setType(0);
        list.add(item);

        item = new VersionAboutItem();
        item.setTitle(Localization.getInstance().getAndroidSettingsBtnCurrentVersion());
        item.setSubTitle("6.1.020 (601020)");
        item.setType(1);
        list.add(item);

        item = new VersionAboutItem();
        item.setTitle(Localization.getInstance().getAndroidSettingsBtnSupportEmail());
        item.setSubTitle( "support@app.example");
        item.setType(1);
        list.add(item);

        item = new VersionAboutItem();
        item.setTitle(Localization.getInstance().getAndroidSettingsBtnPoweredBy());
        item.setSubTitle("Company & Partner");
        item.setType(1);
        list.add(item);


        // With no view attached, the list is built and then dropped without being shown.
        if (view != null) {
            view.attachItems(list);
        }

    }




}
