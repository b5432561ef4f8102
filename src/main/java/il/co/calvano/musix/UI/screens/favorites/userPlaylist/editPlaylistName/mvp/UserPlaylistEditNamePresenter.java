/*
 * Drives a rename. editPlaylist sets the new name on the playlist, sends it through the model on
 * the io scheduler and delivers the result on the Android main thread. On success it tells the
 * view and then reports a statistics event for custom playlists. On failure it logs the error and
 * passes the throwable to the view.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editPlaylistName.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

public class UserPlaylistEditNamePresenter extends BasePresenter<UserPlaylistEditNameView, UserPlaylistEditNameModel> {

    public UserPlaylistEditNamePresenter(UserPlaylistEditNameView view) {
        super(new UserPlaylistEditNameModel(), view);
    }

    public void editPlaylist(String name,Playlist playlist) {
        // The name is changed on the caller's object before the request, not after it succeeds.
        playlist.setName(name);
        add(model.updatePlaylistName(playlist)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(s -> {
                    // The view is told first, so the screen closes without waiting on the
                    // statistics call.
                    view.onPlaylistUpdated();
                    sendStatistics(playlist);
                }, throwable -> {
                    throwable.printStackTrace();
                    view.onPlaylistUpdateError(throwable);
                }));
    }


    private void sendStatistics(Playlist playlist) {
        // Only custom playlists are reported. The event carries type id 7 plus the playlist's id
        // and type, and is sent on the internet scheduler; the reply is ignored and errors are
        // only logged and printed, so a failure here never reaches the view.
        if (!playlist.isCustomPlaylist()) return;
        StatisticsBody body = StatisticsBody.createDefault();
        body.setEventTypeId(7);
        body.setEntityId(playlist.getId());
        body.setEntityType(playlist.getType());
        ApiModule.getStatisticApi().sendStatistics(body)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(r -> {

                }, Throwable::printStackTrace);
    }
}
