package il.co.calvano.musix.UI.utilsFav.addRemove;

import android.util.Log;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;
import il.co.calvano.musix.UI.utilsFav.FavUtil;
import il.co.calvano.musix.UI.utilsFav.addRemove.core.FavAddPresenter;
import il.co.calvano.musix.UI.utilsFav.addRemove.core.FavAddView;

import java.util.HashSet;

import music.tele2.ru.playercore.model.CatalogItemInterface;
import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ISong;

/**
 * Singleton entry point for marking songs, playlists, albums and artists as favorites. Each change
 * updates the in-memory FavUtil lists first, hands the change to FavAddPresenter and sends a
 * statistics event. The presenter's success and error callbacks are relayed to registered
 * listeners by sub-interface.
 */
public class FavAddUtil implements FavAddView {

    private static FavAddUtil favAddUtil;

    /**
     * These are sets, so registering one listener twice still notifies it once. Listeners stay
     * referenced until removed, and must not register or unregister from inside a callback while
     * the set is being iterated.
     */
    private HashSet<Listener> listeners = new HashSet<>();
    private HashSet<ErrorListener> errorListeners = new HashSet<>();

    /**
     * Initialised in the private constructor, so the presenter receives this single instance as
     * its view.
     */
    FavUtil favUtil = FavUtil.getInstance();
    FavAddPresenter favAddPresenter = new FavAddPresenter(this);

    /**
     * Created lazily on first call, without locking.
     */
    public static FavAddUtil getInstance() {
        if (favAddUtil == null)
            favAddUtil = new FavAddUtil();
        return favAddUtil;
    }

    private FavAddUtil() {
        // Singleton
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Error listeners are kept apart from success listeners, so a class must register in both sets
     * to hear both.
     */
    public void addErrorListener(ErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeErrorListener(ErrorListener listener) {
        errorListeners.remove(listener);
    }


    /**********************************************************************************************************************
     * SONG
     **********************************************************************************************************************/

    /**
     * Toggle mark / unmark a song for favorite.
     * @param song The song to add / remove.
     * @return <b>True</b> if the song is marked as favorite.
     *         <b>False</b> if not.
     */
    public boolean toggle(ISong song) {
        // Offline songs count as favorites while disconnected, so toggle takes the removal path
        // for them even when their id was never in the list. Local state changes before the
        // presenter call, so isInFav reflects the toggle at once. A presenter failure arrives
        // through onError, which only forwards to error listeners.
        if (favUtil.isInFav(song)) {
            // Song in favorites
            favUtil.remove(song);
            favAddPresenter.remove(song);
            // Removal sends statistics with remove set to true and also drops the item from
            // offline downloads.
            sendStatistics(song, true);
            DownloadAddUtil.getInstance().removeFromDownload(song);
            return false;

        } else {
            // Song not in favorites
            add(song);
            return true;
        }
    }

    /**
     * Mark song for favorite.
     * @param song The song to add.
     */
    public void add(ISong song) {
        // Skips storing, syncing and statistics when the song is already a favorite, so repeated
        // calls do not send duplicate events.
        if (isAlreadyAddedToFavorites(song))
            return;

        // FavUtil is updated before the presenter call so isInFav answers true before the
        // presenter reports back.
        favUtil.add(song);
        favAddPresenter.add(song);

        sendStatistics(song, false);
    }

    /**********************************************************************************************************************
     * Playlist
     **********************************************************************************************************************/

    /**
     * Toggle mark / unmark a playlist for favorite.
     * @param playlist The playlist to add / remove.
     * @return <b>True</b> if the playlist is marked as favorite.
     *         <b>False</b> if not.
     */
    public boolean toggle(Playlist playlist) {
        // Custom playlists always count as favorites, so toggle always removes them and add never
        // adds them.
        if (favUtil.isInFav(playlist)) {
            // playlist in favorites
            favUtil.remove(playlist);
            favAddPresenter.remove(playlist);
            sendStatistics(playlist, true);
            DownloadAddUtil.getInstance().removeFromDownload(playlist);
            return false;

        } else {
            // playlist not in favorites
            add(playlist);
            return true;
        }
    }

    /**
     * Mark playlist for favorite.
     * @param playlist The playlist to add.
     */
    public void add(Playlist playlist) {
        // UserPublicPlaylist items always stop here, because isAlreadyAddedToFavorites treats them
        // as added.
        if (isAlreadyAddedToFavorites(playlist))
            return;

        favUtil.add(playlist);
        favAddPresenter.add(playlist);

        sendStatistics(playlist, false);
    }

    /**********************************************************************************************************************
     * Album
     **********************************************************************************************************************/

    /**
     * Toggle mark / unmark an album for favorite.
     * @param album The album to add / remove.
     * @return <b>True</b> if the album is marked as favorite.
     *         <b>False</b> if not.
     */
    public boolean toggle(Album album) {
        if (favUtil.isInFav(album)) {
            // album in favorites
            favUtil.remove(album);
            favAddPresenter.remove(album);
            sendStatistics(album, true);
            DownloadAddUtil.getInstance().removeFromDownload(album);
            return false;

        } else {
            // album not in favorites
            add(album);
            return true;
        }
    }

    /**
     * Mark album for favorite.
     * @param album The album to add.
     */
    public void add(Album album) {
        if (isAlreadyAddedToFavorites(album))
            return;

        favUtil.add(album);
        favAddPresenter.add(album);

        sendStatistics(album, false);
    }

    /**********************************************************************************************************************
     * ARTIST
     **********************************************************************************************************************/

    /**
     * Toggle mark / unmark a artist for favorite.
     * @param artist The artist to add / remove.
     * @return <b>True</b> if the artist is marked as favorite.
     *         <b>False</b> if not.
     */
    public boolean toggle(IArtist artist) {
        // Unlike the other kinds, removing an artist leaves offline downloads untouched.
        if (favUtil.isInFav(artist)) {
            // artist in favorites
            favUtil.remove(artist);
            favAddPresenter.remove(artist);
            sendStatistics(artist, true);
            return false;

        } else {
            // artist not in favorites
            add(artist);
            return true;
        }
    }

    /**
     * Mark artist for favorite.
     * @param artist The artist to add.
     */
    public void add(IArtist artist) {
        if (isAlreadyAddedToFavorites(artist))
            return;

        favUtil.add(artist);
        favAddPresenter.add(artist);

        sendStatistics(artist, false);
    }

    /**********************************************************************************************************************
     * Statistics / logs
     **********************************************************************************************************************/

    private void sendStatistics(CatalogItemInterface item, boolean remove) {
        // createDefault supplies the remaining fields. Only the event type, entity id and entity
        // type are set here.
        StatisticsBody body = StatisticsBody.createDefault();
        // Event type ids are 13 for any removal, 41 for adding an artist and 7 for adding anything
        // else. For example, adding an album sends 7 and removing it sends 13, while adding an
        // artist sends 41.
        body.setEventTypeId(remove ? 13 : item instanceof IArtist ? 41 : 7);
        body.setEntityId(item.getId());
        // Only removed playlists report playlist.getType() as their entity type. Every other case,
        // including adding a playlist, uses getEntityType().
        body.setEntityType(item instanceof Playlist && remove ? ((Playlist) item).getType() : item.getEntityType());
        // Fire and forget on the internet scheduler. The result is ignored and errors are only
        // logged and printed, so listeners never hear about them. The subscription is not kept, so
        // it cannot be cancelled.
        ApiModule.getStatisticApi().sendStatistics(body)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(tw -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Checks if the given object entity is already marked as a favorite.
     */
    private boolean isAlreadyAddedToFavorites(CatalogItemInterface item) {
        // Dispatches on the getEntityType string, not on the Java class, so the string must match
        // the item's real type or the cast throws ClassCastException.
        FavUtil favUtil = FavUtil.getInstance();
        String type = item.getEntityType();
        boolean isAlreadyAdded;
        switch (type) {
            case "Song":
                isAlreadyAdded = favUtil.isInFav((ISong) item);
                break;
            case "Playlist":
                isAlreadyAdded = favUtil.isInFav((Playlist) item);
                break;
            case "RegularPlaylist":
                // the same as Playlist
                isAlreadyAdded = favUtil.isInFav((Playlist) item);
                break;
            // Returning true makes add(Playlist) skip these playlists entirely: nothing is stored,
            // handed to the presenter or counted.
            case "UserPublicPlaylist":
                // always treated as already added
                isAlreadyAdded = true;
                break;
            case "Album":
                isAlreadyAdded = favUtil.isInFav((Album) item);
                break;
            case "Artist":
                isAlreadyAdded = favUtil.isInFav((IArtist) item);
                break;
            // Unknown types are logged and counted as not yet added, so add goes ahead with them.
            default:
                Log.e("FavAddUtil", "ERROR: entity type not implemented - " + type + " " + item.getId());
                isAlreadyAdded = false;
        }
        // A true result stops add before FavUtil, the presenter and statistics are touched, not
        // only the statistics call the log mentions.
        if (isAlreadyAdded) {
            Log.i("FavAddUtil", "Don't send statistics - " + type + " " + item.getId() + " already added to Favorites.");
            return true;
        }
        return false;
    }


    /**********************************************************************************************************************
     * FavAddView implementation
     **********************************************************************************************************************/

    /**
     * Used to notify all the listener of successfully adding or
     * removing a song from / to favorites,
     * @param song The song that was added or removed.
     * @param remove Whether deleted or added.
     */
    @Override
    public void onEvent(ISong song, boolean remove) {
        // Only listeners implementing the matching sub-interface are called. AllFavListener
        // implementers receive every kind of event.
        for (Listener listener : listeners) {
            if (listener instanceof Listener.SongFavListener)
                ((Listener.SongFavListener) listener).onSongFav(song, remove);
        }
    }

    /**
     * Used to notify all the listener of successfully adding or
     * removing a playlist from / to favorites,
     * @param playlist The playlist that was added or removed.
     * @param remove Whether deleted or added.
     */
    @Override
    public void onEvent(Playlist playlist, boolean remove) {
        for (Listener listener : listeners) {
            if (listener instanceof Listener.PlaylistFavListener)
                ((Listener.PlaylistFavListener) listener).onPlaylistFav(playlist, remove);
        }
    }

    /**
     * Used to notify all the listener of successfully adding or
     * removing a album from / to favorites,
     * @param album The album that was added or removed.
     * @param remove Whether deleted or added.
     */
    @Override
    public void onEvent(Album album, boolean remove) {
        for (Listener listener : listeners) {
            if (listener instanceof Listener.AlbumFavListener)
                ((Listener.AlbumFavListener) listener).onAlbumFav(album, remove);
        }
    }

    /**
     * Used to notify all the listener of successfully adding or
     * removing a artist from / to favorites,
     * @param artist The artist that was added or removed.
     * @param remove Whether deleted or added.
     */
    @Override
    public void onEvent(IArtist artist, boolean remove) {
        for (Listener listener : listeners) {
            if (listener instanceof Listener.ArtistFavListener)
                ((Listener.ArtistFavListener) listener).onArtistFav(artist, remove);
        }
    }

    /**
     * Used to notify all the listener of successfully deleted song from
     * the local Playlist
     * @param playlist Initial playlist.
     * @param song The song that was removed.
     */
    @Override
    public void onEventSongFromPlaylistRemoved(Playlist playlist, ISong song) {
        // Events for a song removed from a local playlist go only to CustomPlaylistListener
        // implementers.
        for (Listener listener : listeners) {
            if (listener instanceof Listener.CustomPlaylistListener)
                ((Listener.CustomPlaylistListener) listener).onPlaylistSongRemoves(playlist, song);
        }
    }


    /**
     * Methods that are notified in case of failure to
     * add / remove item from favorite.
     * @param artist artist that was tried to add / remove.
     * @param remove Whether it was deleted or added.
     */
    @Override
    public void onError(IArtist artist, boolean remove) {
        // The flag is passed on as it comes from FavAddPresenter: true means an add failed, and
        // false means a removal failed.
        for (ErrorListener listener : errorListeners) {
            if (listener instanceof ErrorListener.ErrorArtistFavListener)
                ((ErrorListener.ErrorArtistFavListener) listener).onErrorArtistFav(artist, remove);
        }
    }

    @Override
    public void onError(ISong song, boolean remove) {
        for (ErrorListener listener : errorListeners) {
            if (listener instanceof ErrorListener.ErrorSongFavListener)
                ((ErrorListener.ErrorSongFavListener) listener).onErrorSongFav(song, remove);
        }
    }

    @Override
    public void onError(Playlist playlist, boolean remove) {
        for (ErrorListener listener : errorListeners) {
            if (listener instanceof ErrorListener.ErrorPlaylistFavListener)
                ((ErrorListener.ErrorPlaylistFavListener) listener).onErrorPlaylistFav(playlist, remove);
        }
    }

    @Override
    public void onError(Album album, boolean remove) {
        for (ErrorListener listener : errorListeners) {
            if (listener instanceof ErrorListener.ErrorAlbumFavListener)
                ((ErrorListener.ErrorAlbumFavListener) listener).onErrorAlbumFav(album, remove);
        }
    }

    /**
     * This overload reports a failed removal of a song from a local playlist, not a favorite
     * change.
     */
    @Override
    public void onError(Playlist playlist, ISong song) {
        for (ErrorListener listener : errorListeners) {
            if (listener instanceof ErrorListener.ErrorCustomPlaylistListener)
                ((ErrorListener.ErrorCustomPlaylistListener) listener).onErrorPlaylistSongRemoves(playlist, song);
        }
    }


    /**********************************************************************************************************************
     * Listener interface
     **********************************************************************************************************************/

    public interface Listener {

        /**
         * Listen to the event of adding / removing an item from favorites.
         */
        interface AllFavListener
                extends
                FavAddUtil.Listener.ArtistFavListener,
                FavAddUtil.Listener.PlaylistFavListener,
                FavAddUtil.Listener.AlbumFavListener,
                FavAddUtil.Listener.SongFavListener,
                FavAddUtil.Listener.CustomPlaylistListener {}

        /**
         * Listen to the event of removing a song from a local playlist.
         */
        interface CustomPlaylistListener extends Listener {
            /**
             * Used to notify all the listener of successfully deleted song from
             * the local Playlist
             * @param playlist Initial playlist.
             * @param song The song that was removed.
             */
            void onPlaylistSongRemoves(Playlist playlist, ISong song);
        }

        /**
         * Listen to the event of adding / removing an Artist from favorites.
         */
        interface ArtistFavListener extends Listener {
            /**
             * Called when the artist is added or removed from the favorites.
             * When add to favorite: remove == <b>false</b>.
             * When remove from favorite: remove == <b>true</b>.
             * @param artist The artist that was added or removed.
             * @param remove Whether deleted or added.
             */
            void onArtistFav(IArtist artist, boolean remove);
        }

        /**
         * Listen to the event of adding / removing an Playlist from favorites.
         */
        interface PlaylistFavListener extends Listener {
            /**
             * Called when the playlist is added or removed from the favorites.
             * When add to favorite: remove == <b>false</b>.
             * When remove from favorite: remove == <b>true</b>.
             * @param playlist The playlist that was added or removed.
             * @param remove Whether deleted or added.
             */
            void onPlaylistFav(Playlist playlist, boolean remove);
        }

        /**
         * Listen to the event of adding / removing an Album from favorites.
         */
        interface AlbumFavListener extends Listener {
            /**
             * Called when the album is added or removed from the favorites.
             * When add to favorite: remove == <b>false</b>.
             * When remove from favorite: remove == <b>true</b>.
             * @param album The album that was added or removed.
             * @param remove Whether deleted or added.
             */
            void onAlbumFav(Album album, boolean remove);
        }

        /**
         * Listen to the event of adding / removing a Song from favorites.
         */
        interface SongFavListener extends Listener {
            /**
             * Called when the song is added or removed from the favorites.
             * When add to favorite: remove == <b>false</b>.
             * When remove from favorite: remove == <b>true</b>.
             * @param song The song that was added or removed.
             * @param remove Whether deleted or added.
             */
            void onSongFav(ISong song, boolean remove);
        }
    }

    /**********************************************************************************************************************
     * ErrorListener interface
     **********************************************************************************************************************/

    public interface ErrorListener {

        /**
         * Listen to the event of TRY OF adding / removing an item from favorites.
         */
        interface ErrorAllFavListener
                extends
                FavAddUtil.ErrorListener.ErrorArtistFavListener,
                FavAddUtil.ErrorListener.ErrorPlaylistFavListener,
                FavAddUtil.ErrorListener.ErrorAlbumFavListener,
                FavAddUtil.ErrorListener.ErrorSongFavListener,
                FavAddUtil.ErrorListener.ErrorCustomPlaylistListener {}

        /**
         * Listen to the event of TRY OF removing a song from a local playlist.
         */
        interface ErrorCustomPlaylistListener extends ErrorListener {
            /**
             * Used to notify the listener of a failure to delete
             * the song from the local playlist.
             * @param playlist Initial playlist.
             * @param song The song that was tried to remove.
             */
            void onErrorPlaylistSongRemoves(Playlist playlist, ISong song);
        }

        /**
         * Listen to the event of TRY OF adding / removing an Artist from favorites.
         */
        interface ErrorArtistFavListener extends ErrorListener {
            /**
             * Called when adding or removing the artist failed.
             * When failure add to favorite: isFavorite == <b>false</b>.
             * When failure remove from favorite: isFavorite == <b>true</b>.
             * @param artist The artist that was failed add to or remove from favorites.
             * @param isFavorite Whether deleted or added.
             */
            void onErrorArtistFav(IArtist artist, boolean isFavorite);
        }

        /**
         * Listen to the event of TRY OF adding / removing an Playlist from favorites.
         */
        interface ErrorPlaylistFavListener extends ErrorListener {
            /**
             * Called when adding or removing the playlist failed.
             * When failure add to favorite: isFavorite == <b>false</b>.
             * When failure remove from favorite: isFavorite == <b>true</b>.
             * @param playlist The playlist that was failed add to or remove from favorites.
             * @param isFavorite Whether deleted or added.
             */
            void onErrorPlaylistFav(Playlist playlist, boolean isFavorite);
        }

        /**
         * Listen to the event of TRY OF adding / removing an Album from favorites.
         */
        interface ErrorAlbumFavListener extends ErrorListener {
            /**
             * Called when adding or removing the album failed.
             * When failure add to favorite: isFavorite == <b>false</b>.
             * When failure remove from favorite: isFavorite == <b>true</b>.
             * @param album The album that was failed add to or remove from favorites.
             * @param isFavorite Whether deleted or added.
             */
            void onErrorAlbumFav(Album album, boolean isFavorite);
        }

        /**
         * Listen to the event of TRY OF adding / removing a Song from favorites.
         */
        interface ErrorSongFavListener extends ErrorListener {
            /**
             * Called when adding or removing the song failed.
             * When failure add to favorite: isFavorite == <b>false</b>.
             * When failure remove from favorite: isFavorite == <b>true</b>.
             * @param song The song that was failed add to or remove from favorites.
             * @param isFavorite Whether deleted or added.
             */
            void onErrorSongFav(ISong song, boolean isFavorite);
        }
    }
}
