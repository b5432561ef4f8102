/*
 * Holds a replaceable reference to the settings click listener so holders can look it up when
 * clicked. clear sets it to null, which callers must check for, and attach installs a new one.
 */
package il.co.calvano.musix.UI.screens.settings.adapter;

public class SettingsClickListenerWrapper {

    private SettingsClickListener clickListener;

    public SettingsClickListenerWrapper(SettingsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SettingsClickListener getClickListener() {
        return clickListener;
    }

    public void clear() {
        clickListener = null;
    }

    public void attach(SettingsClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
