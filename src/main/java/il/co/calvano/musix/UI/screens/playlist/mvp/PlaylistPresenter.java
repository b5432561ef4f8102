/*
 * Binds a PlaylistView to a PlaylistModel through the shared catalog presenter. The first
 * constructor wraps a Playlist in a new model, and both pass offset and oparation on unchanged.
 */
package il.co.calvano.musix.UI.screens.playlist.mvp;

import il.co.calvano.musix.UI.base.catalog.mvp.BaseCatalogPresenter;
import il.co.calvano.musix.UI.models.playlist.Playlist;

public class PlaylistPresenter extends BaseCatalogPresenter<PlaylistView, PlaylistModel, Playlist> {
    public PlaylistPresenter(PlaylistView view, Playlist playlist, int offset, int oparation) {
        this(view, new PlaylistModel(playlist), offset, oparation);
    }

    public PlaylistPresenter(PlaylistView view, PlaylistModel model, int offset, int oparation) {

        super(view, model,offset,oparation);
    }
}
