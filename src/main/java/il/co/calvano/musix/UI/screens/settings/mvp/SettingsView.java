/*
 * View contract for the settings screen, adding nothing beyond the base view.
 */
package il.co.calvano.musix.UI.screens.settings.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseView;

public interface SettingsView  extends BaseView {

}
