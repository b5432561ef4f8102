/*
 * Builds a ShareItem from an album, artist, song or playlist. Each id is turned into a string, and
 * the item is paired with its ShareActions kind.
 */
package il.co.calvano.musix.UI.share;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import music.tele2.ru.playercore.model.ISong;

public class ShareCreater {

    public static ShareItem fromAlbum(Album inAlbum) {
        // An album with no artist gets an empty string in the second slot rather than null.
        ShareItem shareItem = new ShareItem(inAlbum.getName(),
                inAlbum.getArtist() != null ? inAlbum.getArtist().getName() : "",
                ShareActions.ALBUM,
                inAlbum.getId() + "",
                inAlbum.getImageURL());
        return shareItem;
    }

    public static ShareItem fromArtist(Artist item) {
        // Artists and playlists pass null in the first slot and put their own name in the second.
        ShareItem shareItem = new ShareItem(null,
                item.getName(),
                ShareActions.ARTIST,
                item.getId() + "",
                item.getImageURL());
        return shareItem;
    }

    public static ShareItem fromSong(ISong item) {


        // Unlike the other ids, the song id is an object whose toString is called, so a null id
        // throws NullPointerException.
        ShareItem shareItem = new ShareItem(item.getName(), item.getArtistName(), ShareActions.SONG, item.getId().toString() + "", item.getImageURL());


        return shareItem;
    }

    public static ShareItem fromPlaylist(Playlist inPlaylist) {
        ShareItem shareItem = new ShareItem(null,
                inPlaylist.getName(), ShareActions.PLAYLIST, inPlaylist.getId() + "",
                inPlaylist.getImageURL());
        return shareItem;
    }
}
