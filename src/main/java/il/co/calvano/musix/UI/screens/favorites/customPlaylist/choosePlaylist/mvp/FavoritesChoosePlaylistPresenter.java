/*
 * Drives the choose-playlist screen. It loads pages of playlists using the search, sort and order
 * state held in the base presenter, and it adds songs to a chosen playlist. The add request runs
 * on the io scheduler and reports back to the view on the Android thread. A statistics event is
 * sent only after a successful add, and only when the target is a custom playlist.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavPutPlaylistSongs;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBasePresenter;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class FavoritesChoosePlaylistPresenter extends FavoritesBasePresenter<Playlist, FavoritesChoosePlaylistView, FavoritesChoosePlaylistModel> {

    public FavoritesChoosePlaylistPresenter(FavoritesChoosePlaylistView mainView) {
        super(new FavoritesChoosePlaylistModel(), mainView);
    }

    @Override
    public Observable<Pair<List<Playlist>, Integer>> getRequestFromApi(int offset, int count) {
        // Each page response becomes a pair of the page's items and the total count, the shape the
        // base presenter expects for paging.
        return model.getPlaylistsFromApi(searchWord, sortColumn, offset, count, isAscending)
                .map(playlistPackage -> new Pair<>(playlistPackage.getItems(), playlistPackage.getTotalCount()));
    }

    public void addToPlaylist(Playlist playlist, List<ISong> songs) {
        FavPutPlaylistSongs favPutPlaylistSongs = new FavPutPlaylistSongs(playlist, songs);
        // The subscription is registered through add, unlike the statistics call below, which is
        // not tracked.
        add(model.addToPlaylist(favPutPlaylistSongs)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(favAddResp -> {
                    view.addToPlaylistSuccess();
                    // Statistics are sent only after the server confirms the add; an error reaches
                    // the view and the log instead.
                    sendStatistics(playlist);
                }, throwable -> {
                    view.addToPlaylistError();
                    L.logException(throwable);
                }));
    }

    private void sendStatistics(Playlist playlist) {
        // Playlists that are not custom playlists send no event.
        if (!playlist.isCustomPlaylist()) return;

        StatisticsBody body = StatisticsBody.createDefault();
        body.setEventTypeId(7);
        body.setEntityId(playlist.getId());
        body.setEntityType(playlist.getType());

        // The result is ignored: success does nothing and errors are only printed, so a failed
        // statistics call never reaches the view.
        ApiModule.getStatisticApi().sendStatistics(body)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(body1 -> {
                }, Throwable::printStackTrace);
    }
}
