/*
 * Connects AlbumView to AlbumModel, leaving all loading logic to BaseCatalogPresenter.
 */
package il.co.calvano.musix.UI.screens.album.mvp;

import il.co.calvano.musix.UI.base.catalog.mvp.BaseCatalogPresenter;
import il.co.calvano.musix.UI.models.album.Album;

public class AlbumPresenter extends BaseCatalogPresenter<AlbumView, AlbumModel, Album> {

    /**
     * Convenience constructor that wraps the album in a new AlbumModel.
     */
    public AlbumPresenter(AlbumView view, Album album, int id, int itemsCount) {
        this(view, new AlbumModel(album), id, itemsCount);
    }

    public AlbumPresenter(AlbumView view, AlbumModel albumModel, int id, int itemsCount) {
        super(view, albumModel, id, itemsCount);
    }

}
