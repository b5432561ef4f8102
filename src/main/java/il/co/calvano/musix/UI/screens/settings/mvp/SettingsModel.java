/*
 * Empty model that gives the settings presenter its required model type.
 */
package il.co.calvano.musix.UI.screens.settings.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseModel;

public class SettingsModel extends BaseModel {
}
