/*
 * Creates a user playlist in two server steps. It first adds a new playlist record to favorites,
 * then posts the given songs into the playlist the server returned, and finally tells the view
 * which outcome occurred. A statistics event is fired between the two steps without waiting for
 * its result. The whole chain runs on the io scheduler, delivers its result on the Android thread,
 * and is registered through add so the base presenter holds the subscription.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.createPlaylist.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.BaseApiAnswer;
import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavPutPlaylistSongs;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class FavoritesCreatePlaylistPresenter extends BasePresenter<FavoritesCreatePlaylistView, FavoritesCreatePlaylistModel> {

    /**
     * Holds the server id of the last created playlist; it is written on the io thread inside the
     * chain, and volatile makes the new value visible to other threads.
     */
    private volatile int playlistId;

    public FavoritesCreatePlaylistPresenter(FavoritesCreatePlaylistView view) {
        super(new FavoritesCreatePlaylistModel(), view);
    }


    public void createPlaylist(String name, List<ISong> songs) {
        Playlist favPlaylist = new Playlist();
        favPlaylist.setType("UserPublicPlaylist");
        favPlaylist.setName(name);
        favPlaylist.setDescription("");
        favPlaylist.setImageURL("");
        // The id used after this point is the one in the server's reply, not this 0.
        favPlaylist.setId(0);
        favPlaylist.setTotalTracks(songs.size());
        String userName = MainPreferences.getInstance().getPushNotificationCustomerId();
        // A null or empty push customer id falls back to a fixed text, so the user name sent is
        // never null or empty.
        if (userName == null || userName.equals(""))
            userName = "uknown user name";
        favPlaylist.setUserName(userName);
        favPlaylist.setTotalDuration("00:00:00");
        favPlaylist.setSourceId(0);


        // Only the first playlist in the reply is used; an empty list makes get throw, and that
        // error reaches the error callback below, like any failure in either request.
        add(model.addToFavorites(favPlaylist)
                .map(BaseApiAnswer::getItem)
                .map(playlists -> playlists.get(0))
                .doOnNext(newPlayList -> {
                    playlistId = newPlayList.getId();
                })
                .flatMap(newPlayList -> {
                    sendStatistics(newPlayList);
                    // The songs request is built from the playlist the server returned, so it can
                    // only run after the first request succeeds.
                    return model.addToPlaylist(new FavPutPlaylistSongs(newPlayList, songs));
                })
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(favAddResp -> {
                    if (view != null) {
                        view.onPlaylistCreated();
                    }

                }, e -> {
                    if (view != null) {
                        view.onPlaylistCreateError();
                    }

                    e.printStackTrace();

                }));
    }

    private void sendStatistics(Playlist data) {

        StatisticsBody statisticsBody = StatisticsBody.createDefault();
        statisticsBody.setEventTypeId(40);
        statisticsBody.setEntityId(data.getId());
        statisticsBody.setEntityType(data.getType());
        // The statistics call is fire-and-forget: its errors are logged and printed, and its
        // subscription is not passed to add, so the presenter does not track it.
        ApiModule.getStatisticApi().sendStatistics(statisticsBody)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(baseApiAnswerStatistic -> {
                    //Do nothing
                }, Throwable::printStackTrace);
    }
}
