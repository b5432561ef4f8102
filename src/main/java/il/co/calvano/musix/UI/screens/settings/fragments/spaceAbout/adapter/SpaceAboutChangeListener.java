/*
 * Callbacks for user changes in a row, each keyed by the row's type.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter;

public interface SpaceAboutChangeListener {

    void onProgressChanging(int type, int progress);

    void onSwitchStateChanged(int type,boolean checked);

}
