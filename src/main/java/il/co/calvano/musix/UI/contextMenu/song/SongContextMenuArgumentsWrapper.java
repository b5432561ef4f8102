/*
 * Holds the seven flags that decide which items the song context menu shows. Each static factory
 * returns a preset for one screen, and SongContextFragment.start() copies every flag into the
 * dialog arguments. The fields are package-private, so only code in this package sets them.
 */
package il.co.calvano.musix.UI.contextMenu.song;

public class SongContextMenuArgumentsWrapper {
    boolean isNeedPlayButton;
    boolean mNeedArtist;
    boolean mNeedAlbum;
    boolean mNeedLyrics;
    boolean mNeedCurrentQueue;
    boolean mNeedAddToQueue;
    /**
     * This flag is true only in createForCustomUserPlaylistPage. Every other preset leaves it
     * false.
     */
    boolean mNeedDeleteSongFromCustomUserPlaylist = false;

    /**
     * Turns on play, artist, album and add-to-queue, and leaves lyrics and the current queue off.
     */
    public static SongContextMenuArgumentsWrapper createDefault() {
        SongContextMenuArgumentsWrapper wrapper = new SongContextMenuArgumentsWrapper();

        wrapper.isNeedPlayButton = true;
        wrapper.mNeedArtist = true;
        wrapper.mNeedAlbum = true;
        wrapper.mNeedLyrics = false;
        wrapper.mNeedCurrentQueue = false;
        wrapper.mNeedAddToQueue = true;
        return wrapper;
    }

    /**
     * All three assignments set values createDefault() already sets to true, so this preset is the
     * same as the default.
     */
    public static SongContextMenuArgumentsWrapper createForOfflineSongsPage() {
        SongContextMenuArgumentsWrapper wrapper = createDefault();

        wrapper.isNeedPlayButton = true;
        wrapper.mNeedArtist = true;
        wrapper.mNeedAlbum = true;
        return wrapper;
    }

    /**
     * The default items plus deleting the song from the user playlist.
     */
    public static SongContextMenuArgumentsWrapper createForCustomUserPlaylistPage() {
        SongContextMenuArgumentsWrapper wrapper = createDefault();

        wrapper.mNeedDeleteSongFromCustomUserPlaylist = true;
        return wrapper;
    }

    /**
     * Like the default but with no artist item.
     */
    public static SongContextMenuArgumentsWrapper createForArtistsPage() {
        SongContextMenuArgumentsWrapper wrapper = new SongContextMenuArgumentsWrapper();

        wrapper.isNeedPlayButton = true;
        wrapper.mNeedArtist = false;
        wrapper.mNeedAlbum = true;
        wrapper.mNeedLyrics = false;
        wrapper.mNeedCurrentQueue = false;
        wrapper.mNeedAddToQueue = true;
        return wrapper;
    }

    /**
     * No play or add-to-queue item, with lyrics shown.
     */
    public static SongContextMenuArgumentsWrapper createForPlayerQueue() {
        SongContextMenuArgumentsWrapper wrapper = new SongContextMenuArgumentsWrapper();

        wrapper.isNeedPlayButton = false;
        wrapper.mNeedArtist = true;
        wrapper.mNeedAlbum = true;
        wrapper.mNeedLyrics = true;
        wrapper.mNeedCurrentQueue = false;
        wrapper.mNeedAddToQueue = false;
        return wrapper;
    }

    /**
     * Like the default but with no album item.
     */
    public static SongContextMenuArgumentsWrapper createForAlbumsPage() {
        SongContextMenuArgumentsWrapper wrapper = new SongContextMenuArgumentsWrapper();

        wrapper.isNeedPlayButton = true;
        wrapper.mNeedArtist = true;
        wrapper.mNeedAlbum = false;
        wrapper.mNeedLyrics = false;
        wrapper.mNeedCurrentQueue = false;
        wrapper.mNeedAddToQueue = true;
        return wrapper;
    }

    /**
     * The only preset that shows the current queue, along with lyrics. Play and add-to-queue are
     * off.
     */
    public static SongContextMenuArgumentsWrapper createForPlayer() {
        SongContextMenuArgumentsWrapper wrapper = new SongContextMenuArgumentsWrapper();

        wrapper.isNeedPlayButton = false;
        wrapper.mNeedArtist = true;
        wrapper.mNeedAlbum = true;
        wrapper.mNeedLyrics = true;
        wrapper.mNeedCurrentQueue = true;
        wrapper.mNeedAddToQueue = false;
        return wrapper;
    }


}
