/*
 * Callback through which the presenter delivers the complete, ordered list of rows the screen
 * should display.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.mvp;

import il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.adapter.VersionAboutItem;
import il.co.calvano.musix.UI.util.mvp.BaseView;

import java.util.List;

public interface VersionAboutView extends BaseView {

    void attachItems(List<VersionAboutItem> list);

}
