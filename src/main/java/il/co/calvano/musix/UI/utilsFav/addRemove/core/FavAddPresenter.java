/*
 * Connects FavAddView to FavAddModel for songs, artists, playlists and albums, with one public
 * method per item type and direction. The presenter keeps no state of its own. The only shared
 * state it touches is the FavUtil singleton, and it edits that only on failure, in the opposite
 * direction to the request.
 */
package il.co.calvano.musix.UI.utilsFav.addRemove.core;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;
import il.co.calvano.musix.UI.utilsFav.FavUtil;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ISong;

/**
 * Every add and remove tells the view first, then sends the request on the io scheduler and
 * delivers on the Android thread. The answer is ignored; a failed request undoes the FavUtil mark
 * and calls the view's onError.
 */
public class FavAddPresenter extends BasePresenter<FavAddView, FavAddModel> {

    /**
     * Creates its own FavAddModel, so every presenter holds a separate model instance.
     */
    public FavAddPresenter(FavAddView view) {
        super(new FavAddModel(), view);
    }

    public void add(ISong song) {
        // The view is updated before the request outcome is known. A failed request undoes the
        // FavUtil mark and reports the error, so listeners show the stored state again.
        view.onEvent(song, true);
        // doOnError logs through L before the subscribe error consumer runs, so one failure is
        // logged by L and printed again there. subscribeOn moves the whole chain to io even though
        // it follows doOnError, and observeOn puts the error consumer on the Android thread, where
        // the view may be touched.
        model.addToFavorites(song).doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(answer -> {}, e -> { e.printStackTrace(); FavUtil.getInstance().remove(song); view.onError(song, true); });
    }

    /**
     * The playlist list in a successful answer is dropped too; the empty success consumer leaves
     * the view as onEvent set it.
     */
    public void add(Playlist playlist) {
        view.onEvent(playlist, true);
        model.addToFavorites(playlist).doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(answer -> {}, e -> { e.printStackTrace(); FavUtil.getInstance().remove(playlist); view.onError(playlist, true); });
    }

    public void add(Album album) {
        view.onEvent(album, true);
        model.addToFavorites(album).doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(answer -> {}, e -> { e.printStackTrace(); FavUtil.getInstance().remove(album); view.onError(album, true); });
    }

    /**
     * The artist reaches the model's single-artist overload, which sends it as a one-element list.
     */
    public void add(IArtist artist) {
        view.onEvent(artist, true);
        model.addToFavorites(artist).doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(answer -> {}, e -> { e.printStackTrace(); FavUtil.getInstance().remove(artist); view.onError(artist, true); });
    }


    /**
     * Removal mirrors add: onEvent gets false, and a failed request puts the item back into
     * FavUtil with add before onError is called with false.
     */
    public void remove(ISong song) {
        view.onEvent(song, false);
        model.removeFavorites(song).doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(answer -> {}, e -> { e.printStackTrace(); FavUtil.getInstance().add(song); view.onError(song, false); });
    }

    public void remove(IArtist artist) {
        view.onEvent(artist, false);
        model.removeFavorites(artist).doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(answer -> {}, e -> { e.printStackTrace(); FavUtil.getInstance().add(artist); view.onError(artist, false); });
    }

    public void remove(Playlist playlist) {
        view.onEvent(playlist, false);
        model.removeFavorites(playlist).doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(answer -> {}, e -> { e.printStackTrace(); FavUtil.getInstance().add(playlist); view.onError(playlist, false); });
    }

    public void remove(Album album) {
        view.onEvent(album, false);
        model.removeFavorites(album).doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(answer -> {}, e -> { e.printStackTrace(); FavUtil.getInstance().add(album); view.onError(album, false); });
    }
}
