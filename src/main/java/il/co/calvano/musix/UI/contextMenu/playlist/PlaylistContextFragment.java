/*
 * Shows a context menu for one playlist as a dialog fragment. start stores the playlist as JSON
 * with two flags, one for the play entry and one for whether it is an OfflinePlaylist, and getArgs
 * uses the second flag to pick the class Gson restores. Play and queue load the songs on the IO
 * scheduler and handle them on the Android thread. Online they come from the promotions API for
 * "RegularPlaylist" and from the favorites API for other types; with no connection they come from
 * OfflinePlaylistModel. mProgressBar is shown while loading and hidden on success or error.
 */
package il.co.calvano.musix.UI.contextMenu.playlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.contextMenu.BaseContextFragment;
import il.co.calvano.musix.UI.contextMenu.ContextElement;
import il.co.calvano.musix.UI.contextMenu.ContextGenerator;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.FavoritesChoosePlaylistFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editPlaylistName.UserPlaylistEditNameFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.UserPlaylistEditSongsFragment;
import il.co.calvano.musix.UI.screens.offline.catalogPlaylist.mvp.OfflinePlaylistModel;
import il.co.calvano.musix.UI.screens.playlist.PlaylistFragment;
import il.co.calvano.musix.UI.screens.search.pages.playlist.mvp.SearchPlaylistPresenter;
import il.co.calvano.musix.UI.share.ShareCreater;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;
import il.co.calvano.musix.UI.utilsFav.FavUtil;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import java.lang.reflect.Type;
import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ISong;

public class PlaylistContextFragment extends BaseContextFragment {
    private static final String TAG = "PlaylistContextFragment";
    /**
     * This is the bundle key for the flag that makes getArgs deserialize into OfflinePlaylist
     * instead of Playlist.
     */
    private static final String IS_OFFLINE_PLAYLIST ="is_offline_playlist";

    private Playlist mPlaylist;
    /**
     * This flag is passed to ContextGenerator to decide the menu entries. It comes from start's
     * needBtnPlay and is false when arguments are missing.
     */
    private boolean mNeedPlayButton;

    /**
     * JSON does not keep the runtime class, so the instanceof result is stored next to it. Without
     * it, an OfflinePlaylist would come back as a plain Playlist.
     */
    public static void start(CoreActivity activity, Playlist playlist, Fragment caller, boolean needBtnPlay) {
        Bundle args = new Bundle();
        args.putString("Playlist", new Gson().toJson(playlist));
        args.putBoolean("is_need_play_button", needBtnPlay);
        args.putBoolean(IS_OFFLINE_PLAYLIST, playlist instanceof OfflinePlaylist);
        putShareItem(args, ShareCreater.fromPlaylist(playlist));

        PlaylistContextFragment playlistContextFragment = new PlaylistContextFragment();
        playlistContextFragment.setArguments(args);
        playlistContextFragment.setTargetFragment(caller,1);
        playlistContextFragment.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Example: if IS_OFFLINE_PLAYLIST is true, the JSON is parsed as OfflinePlaylist.class. With
     * no bundle, mPlaylist stays null and mNeedPlayButton stays false.
     */
    @Override
    protected void getArgs() {
        super.getArgs();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mNeedPlayButton = bundle.getBoolean("is_need_play_button");
            boolean isOffline = bundle.getBoolean(IS_OFFLINE_PLAYLIST,false);
            String jsonPlaylist = getArguments().getString("Playlist");
            if (jsonPlaylist != null)
                mPlaylist = new Gson().fromJson(jsonPlaylist, (Type) (isOffline ? OfflinePlaylist.class : Playlist.class));
        }
    }

    @Override
    protected List<ContextElement> getListItems() {
        return ContextGenerator.getMenuToPlaylist(mPlaylist, mNeedPlayButton);
    }

    /**
     * This is the success path of play. It hides the spinner, closes the menu, starts playback
     * from index 0 with the loaded list, then sends a play statistic.
     */
    private void innerPlaySongs(List<ISong> songList) {
        mProgressBar.setVisibility(View.GONE);
        close();
        PlayerController.playSong(songList, 0, null);
        sendStatistics();
    }

    /**
     * This is the success path of addToQueue. It appends the songs to the player's catalog queue
     * and, unlike innerPlaySongs, sends no statistic.
     */
    private void innerAddSongsToQueue(List<ISong> songList) {
        mProgressBar.setVisibility(View.GONE);
        close();
        PlayerController.getInstance().addCatalogSongs(songList);
    }

    /**
     * play and addToQueue share this error handler. It hides the spinner and closes the menu so
     * the dialog does not stay open with the spinner running.
     */
    private void closeContextMenuOnException(Throwable t) {
        t.printStackTrace();
        mProgressBar.setVisibility(View.GONE);
        close();

    }

    @Override
    public void showLyrics() {
    }

    @Override
    public void gotoAlbum() {

    }

    @Override
    public void artistClick() {

    }

    /**
     * The spinner is shown before the asynchronous load. The regular API takes the id as an int,
     * while the favorites API takes the user id, the type and the id itself.
     */
    @Override
    public void play() {
        mProgressBar.setVisibility(View.VISIBLE);
        // With a connection the songs come from the network; otherwise they are read through
        // OfflinePlaylistModel, and either result goes to innerPlaySongs.
        if (Connectivity.isConnected(App.get())) {
            (mPlaylist.getType().equals("RegularPlaylist") ?
                    ApiModule.getPromotionsApi().getRegularPlaylistSongs(mPlaylist.getId().intValue(),1,1000)
                    :
                    ApiModule.getFavoritesApi().getFavPlaylistSongs(1,1000,
                            MainPreferences.getInstance().getUserId(),
                            mPlaylist.getType(),mPlaylist.getId(),false))
                    .doOnError(L::logException)
                    .subscribeOn(AppRxSchedulers.getInstance().io())
                    .observeOn(AppRxSchedulers.getInstance().androidThread())
                    .subscribe(songPackage -> {
                        innerPlaySongs(songPackage.getItems());
                    }, this::closeContextMenuOnException);
        } else {
            new OfflinePlaylistModel(mPlaylist)
                    .getSongs(mPlaylist.getId(), 0)
                    .doOnError(L::logException)
                    .subscribeOn(AppRxSchedulers.getInstance().io())
                    .observeOn(AppRxSchedulers.getInstance().androidThread())
                    .subscribe(this::innerPlaySongs, this::closeContextMenuOnException);
        }
    }

    /**
     * This hands the playlist to SearchPlaylistPresenter.addRs and does not close the menu.
     */
    @Override
    public void addToRecentlySearch() {
        new SearchPlaylistPresenter().addRs(mPlaylist);
    }

    /**
     * The song source is chosen the same way as in play, but the loaded songs are appended to the
     * queue through innerAddSongsToQueue.
     */
    @Override
    public void addToQueue() {
        mProgressBar.setVisibility(View.VISIBLE);
        if (Connectivity.isConnected(App.get())) {
            (mPlaylist.getType().equals("RegularPlaylist") ?
                    ApiModule.getPromotionsApi().getRegularPlaylistSongs(mPlaylist.getId().intValue(),1,1000)
                    :
                    ApiModule.getFavoritesApi().getFavPlaylistSongs(1,1000,
                            MainPreferences.getInstance().getUserId(),
                            mPlaylist.getType(),mPlaylist.getId(),false))
                    .doOnError(L::logException)
                    .subscribeOn(AppRxSchedulers.getInstance().io())
                    .observeOn(AppRxSchedulers.getInstance().androidThread())
                    .subscribe(songPackage -> {
                        innerAddSongsToQueue(songPackage.getItems());
                    }, this::closeContextMenuOnException);
        } else {
            new OfflinePlaylistModel(mPlaylist)
                    .getSongs(mPlaylist.getId(), 0)
                    .doOnError(L::logException)
                    .subscribeOn(AppRxSchedulers.getInstance().io())
                    .observeOn(AppRxSchedulers.getInstance().androidThread())
                    .subscribe(this::innerAddSongsToQueue, this::closeContextMenuOnException);
        }
    }

    @Override
    public void showCurrentQueue() {

    }

    /**
     * toggle runs only when the playlist is not yet a favorite, so a repeated add cannot remove
     * it.
     */
    @Override
    public void addToFavorites() {
        if(!FavUtil.getInstance().isInFav(mPlaylist))
            FavAddUtil.getInstance().toggle(mPlaylist);

        close();
    }
    /**
     * toggle runs only when the playlist is currently a favorite, so removing an absent playlist
     * cannot add it.
     */
    @Override
    public void removeFromFavorites() {
        if(FavUtil.getInstance().isInFav(mPlaylist))
            FavAddUtil.getInstance().toggle(mPlaylist);

        close();
    }
    /**
     * This always requests the songs from the network, choosing the API by playlist type. On
     * success it closes the menu and opens the playlist chooser with the songs. On error it only
     * hides the spinner, and the menu stays open.
     */
    @Override
    public void addToPlaylist() {
        mProgressBar.setVisibility(View.VISIBLE);
        (mPlaylist.getType().equals("RegularPlaylist") ?
                ApiModule.getPromotionsApi().getRegularPlaylistSongs(mPlaylist.getId().intValue(),1,1000)
                :
                ApiModule.getFavoritesApi().getFavPlaylistSongs(1,1000,
                        MainPreferences.getInstance().getUserId(),
                        mPlaylist.getType(),mPlaylist.getId(),false))
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().io())
                .observeOn(AppRxSchedulers.getInstance().androidThread())
                .subscribe(songPackage -> {
                    mProgressBar.setVisibility(View.GONE);
                    close();
                    FavoritesChoosePlaylistFragment.start((CoreActivity) getActivity(), songPackage.getItems());
                }, throwable -> {
                    throwable.printStackTrace();
                    mProgressBar.setVisibility(View.GONE);
                });
    }

    @Override
    public void onDeleteSongFromCustomPlaylist() {

    }

    /**
     * This opens the song editor through the static CoreActivity.sActivity and then closes the
     * menu.
     */
    @Override
    public void onEditCustomPlaylist() {
        UserPlaylistEditSongsFragment.start(CoreActivity.sActivity, mPlaylist);
        close();
    }

    /**
     * This opens the rename screen through CoreActivity.sActivity and then closes the menu.
     */
    @Override
    public void onChangeCustomPlaylistName() {
        UserPlaylistEditNameFragment.start(CoreActivity.sActivity, mPlaylist);
        close();
    }

    /**
     * When DownloadQueue reports a limit, it shows the warning popup and closes without starting a
     * download. Otherwise it starts the playlist download, and if the menu was opened from a
     * PlaylistFragment it calls updateStateButtons so that screen reflects the change.
     */
    @Override
    public void download() {
        if (DownloadQueue.getInstance().isDownloadLimited()){
            CoreActivity.sActivity.displayDownloadLimitationWarningPopup();
            close();
            return;
        }
        DownloadAddUtil.getInstance().startDownloadPlaylist(mPlaylist);
        if(getTargetFragment() instanceof PlaylistFragment)
            ((PlaylistFragment) getTargetFragment()).updateStateButtons();

        close();
    }

    /**
     * This removes the playlist from downloads, refreshes a calling PlaylistFragment's state
     * buttons the same way download does, and closes the menu.
     */
    @Override
    public void removeFromDownload() {
        DownloadAddUtil.getInstance().removeFromDownload(mPlaylist);
        if(getTargetFragment() instanceof PlaylistFragment)
            ((PlaylistFragment) getTargetFragment()).updateStateButtons();

        close();

    }

    /**
     * The event type is 32 for "RegularPlaylist" and 34 for any other type; the entity id and type
     * are taken from the playlist. The request runs on the internet scheduler, and its result is
     * ignored apart from printing errors.
     */
    private void sendStatistics() {
        StatisticsBody statisticsBody = StatisticsBody.createDefault();
        statisticsBody.setEventTypeId(mPlaylist.getType().equals("RegularPlaylist")
                ? 32
                : 34);
        statisticsBody.setEntityId(mPlaylist.getId());
        statisticsBody.setEntityType(mPlaylist.getType());

        ApiModule.getStatisticApi().sendStatistics(statisticsBody)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(value -> {}, Throwable::printStackTrace);

    }
}
