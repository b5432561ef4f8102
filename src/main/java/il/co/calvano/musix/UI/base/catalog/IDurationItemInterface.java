/*
 * Catalog item that also stores a total duration, held as a String.
 */
package il.co.calvano.musix.UI.base.catalog;

import music.tele2.ru.playercore.model.CatalogItemInterface;

public interface IDurationItemInterface extends CatalogItemInterface {
    String getTotalDuration();
    void setTotalDuration(String totalDuration);
}
