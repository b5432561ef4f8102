/*
 * Contract for a catalog screen: a paged song list plus attachModel, which receives the loaded
 * header item.
 */
package il.co.calvano.musix.UI.base.catalog.mvp;

import il.co.calvano.musix.UI.base.PaginationView;

import music.tele2.ru.playercore.model.CatalogItemInterface;
import music.tele2.ru.playercore.model.ISong;

public interface BaseCatalogView<T extends CatalogItemInterface> extends PaginationView<ISong> {
    void attachModel(T item);
}
