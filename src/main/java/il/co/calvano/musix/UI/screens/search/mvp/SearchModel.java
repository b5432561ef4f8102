/*
 * Empty model for the search screen, with no state beyond BaseModel.
 */
package il.co.calvano.musix.UI.screens.search.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseModel;

public class SearchModel extends BaseModel {


}
