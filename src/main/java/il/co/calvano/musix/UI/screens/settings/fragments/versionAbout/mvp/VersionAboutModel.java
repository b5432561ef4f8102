/*
 * Empty model for the version-and-about screen, which the base presenter requires as its model
 * type.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseModel;

public class VersionAboutModel extends BaseModel {

}
