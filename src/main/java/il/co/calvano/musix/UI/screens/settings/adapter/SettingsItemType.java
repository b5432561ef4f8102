/*
 * Item codes for the six settings rows, equal to adapter position plus one.
 */
package il.co.calvano.musix.UI.screens.settings.adapter;

public interface SettingsItemType {
    int HEADER_1= 1;
    int TOS = 2;
    int VERSION = 3;
    int OFFLINE = 4;
    int HEADER_2= 5;
    int PUSH = 6;

}
