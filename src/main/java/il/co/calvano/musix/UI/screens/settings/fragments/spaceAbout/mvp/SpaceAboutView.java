/*
 * Callbacks the storage presenter drives: attachItems gets the full row list, and updateProgress
 * gets one bar's new state, picked by its element number.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.mvp;

import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter.SpaceAboutItem;
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter.SpaceChangingItem;
import il.co.calvano.musix.UI.util.mvp.BaseView;

import java.util.List;

public interface SpaceAboutView extends BaseView {
    void attachItems(List<SpaceAboutItem> aboutItems);

    void updateProgress(SpaceChangingItem progress);
}
