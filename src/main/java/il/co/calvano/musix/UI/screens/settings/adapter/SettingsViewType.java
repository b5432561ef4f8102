/*
 * Layout kinds that the settings adapter returns from getItemViewType to pick a holder.
 */
package il.co.calvano.musix.UI.screens.settings.adapter;

public interface SettingsViewType {
    int HEADER = 1;
    int BUTTON = 2;
    int PUSH_HEADER = 3;
    int FACEBOOK = 4;

}
