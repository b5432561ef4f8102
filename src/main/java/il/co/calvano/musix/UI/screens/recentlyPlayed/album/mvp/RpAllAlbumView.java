/*
 * Recently played albums view contract, adding nothing to RpBaseView of Album.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.album.mvp;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBaseView;

public interface RpAllAlbumView extends RpBaseView<Album> {
}
