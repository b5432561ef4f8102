/*
 * View contract for the offline albums screen, typed to OfflineAlbum, adding nothing to the base
 * view.
 */
package il.co.calvano.musix.UI.screens.offline.album.mvp;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBaseView;

public interface OfflineAllAlbumView extends OfflineBaseView<OfflineAlbum> {
}
