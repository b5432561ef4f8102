/*
 * Pagination view contract for an artist's song list, adding nothing to PaginationView of songs.
 */
package il.co.calvano.musix.UI.screens.artist.more.songs.mvp;

import il.co.calvano.musix.UI.base.PaginationView;

import music.tele2.ru.playercore.model.ISong;

public interface ArtistMoreSongsView extends PaginationView<ISong>{
}
