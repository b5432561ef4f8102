/*
 * Adds no state or behaviour to BaseModel; the presenter just needs an instance.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseModel;

public class SpaceAboutModel extends BaseModel {

}
