/*
 * Builds the regular album presenter around an OfflineAlbumModel, so the shared album screen logic
 * loads its songs through the offline model.
 */
package il.co.calvano.musix.UI.screens.offline.catalogAlbum.mvp;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.album.mvp.AlbumPresenter;
import il.co.calvano.musix.UI.screens.album.mvp.AlbumView;

public class OfflineAlbumPresenter extends AlbumPresenter {

    public OfflineAlbumPresenter(Album album, AlbumView view, int contentId, int magic) {
        super(view, new OfflineAlbumModel(album), contentId, magic);
    }

}
