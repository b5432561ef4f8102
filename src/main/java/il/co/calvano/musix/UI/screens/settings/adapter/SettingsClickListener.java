/*
 * Callbacks that the settings rows invoke when tapped, one per action.
 */
package il.co.calvano.musix.UI.screens.settings.adapter;

public interface SettingsClickListener {
    void showFacebookDialog();
    void showTos();
    void showVersionAbout();
    void showStorage();
}
