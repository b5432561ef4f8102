/*
 * Presenter for the settings screen; all it does is pair a new empty model with the given view.
 */
package il.co.calvano.musix.UI.screens.settings.mvp;

import il.co.calvano.musix.UI.util.mvp.BasePresenter;

public class SettingsPresenter extends BasePresenter<SettingsView,SettingsModel> {

    public SettingsPresenter(SettingsView view) {
        super(new SettingsModel(), view);
    }


}
