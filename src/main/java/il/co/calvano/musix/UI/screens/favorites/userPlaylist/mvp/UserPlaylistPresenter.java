/*
 * Presenter for a user playlist that supplies a UserPlaylistModel to the parent presenter. It adds
 * song deletion and sends a statistics report after a successful change.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistPresenter;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistView;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import java.util.ArrayList;

import music.tele2.ru.playercore.model.ISong;

public class UserPlaylistPresenter extends PlaylistPresenter {


    public UserPlaylistPresenter(Playlist playlist, PlaylistView view, int headerViewState, int detailsViewState) {
        super(view, new UserPlaylistModel(playlist), headerViewState, detailsViewState);
    }

    public void deleteSongs(Playlist playlist, ArrayList<ISong> songsToDelete) {
        ((PlaylistView) view).onSongsRemoveStarted(songsToDelete);
        add(((UserPlaylistModel) model).deleteSongs(playlist, songsToDelete)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(
                        r -> {
                            ((PlaylistView) view).onSongsRemoved(r);
                            // The view gets the song list returned by the model, and only then is
                            // the statistic sent.
                            sendStatistics(playlist);
                        },
                        e -> {
                            ((PlaylistView) view).onSongRemoveError(e);
                            e.printStackTrace();
                        }
                ));
    }

    protected void sendStatistics(Playlist playlist) {
        // Only custom playlists are reported; any other playlist returns without a request.
        if(!playlist.isCustomPlaylist()) return;
        StatisticsBody body = StatisticsBody.createDefault();
        body.setEventTypeId(7);
        body.setEntityId(playlist.getId());
        body.setEntityType(playlist.getType());

        // The request runs on the internet scheduler, its result is ignored, and errors are logged
        // and printed.
        ApiModule.getStatisticApi().sendStatistics(body)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(
                        r -> {},
                        Throwable::printStackTrace
                );
    }
}
