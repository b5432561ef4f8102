/*
 * A context menu dialog for a single album. start() serializes the album and display flags into
 * the fragment arguments and shows the dialog, and getArgs() rebuilds the album as the right
 * class. The menu actions are overrides, and most of them close the dialog when done. Play and
 * add-to-queue load the album's songs from the API when online or from the offline model
 * otherwise, then pass them to the player on the main thread. Download actions refresh the target
 * fragment when it is an album screen.
 */
package il.co.calvano.musix.UI.contextMenu.album;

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
import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.artist.ArtistFragment;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.FavoritesChoosePlaylistFragment;
import il.co.calvano.musix.UI.screens.offline.catalogAlbum.mvp.OfflineAlbumModel;
import il.co.calvano.musix.UI.screens.search.pages.album.mvp.SearchAlbumPresenter;
import il.co.calvano.musix.UI.share.ShareCreater;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;
import il.co.calvano.musix.UI.utilsFav.FavUtil;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ISong;

import okhttp3.ResponseBody;

public class AlbumContextFragment extends BaseContextFragment {

    private static final String TAG = "AlbumContextFragment";

    /**
     * This argument key records whether the album was an OfflineAlbum, so that getArgs()
     * deserializes it into the same class.
     */
    private static final String IS_OFFLINE_ALBUM = "is_offline_album";

    private Album mAlbum;
    /**
     * These flags are read back from the arguments and passed to the menu generator to decide
     * which rows appear.
     */
    boolean mNeedArtist;
    boolean mNeedPlayButton;

    public static void start(CoreActivity activity, Album album, Fragment targetFragment, boolean needPlayButton, boolean needArtist) {
        Bundle bundle = new Bundle();
        // A Bundle cannot carry the model directly, so the album travels as a Gson JSON string.
        // The JSON does not record the runtime subclass, which is why that is stored on its own
        // below.
        bundle.putString("Album", new Gson().toJson(album));
        bundle.putBoolean("is_need_play_button", needPlayButton);
        bundle.putBoolean("NEED_ARTIST", needArtist);
        bundle.putBoolean(IS_OFFLINE_ALBUM, album instanceof OfflineAlbum);

        AlbumContextFragment fragment = new AlbumContextFragment();
        putShareItem(bundle, ShareCreater.fromAlbum(album));
        fragment.setArguments(bundle);
        // The target fragment is what download() and removeFromDownload() later check, to refresh
        // an album screen's buttons.
        fragment.setTargetFragment(targetFragment, 1);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    protected void getArgs() {
        super.getArgs();
        Bundle args = getArguments();
        if (args != null) {
            mNeedPlayButton = args.getBoolean("is_need_play_button");
            mNeedArtist = args.getBoolean("NEED_ARTIST");
            // If the key is missing, this defaults to false, which deserializes a plain Album.
            boolean isOfflineAlbum = args.getBoolean(IS_OFFLINE_ALBUM, false);
            String album = getArguments().getString("Album");
            if (album != null) {
                // For example, a flag of true gives OfflineAlbum.class, so fields that exist only
                // on the offline subclass are filled in again.
                Class<? extends Album> classOfAlbum = isOfflineAlbum ? OfflineAlbum.class : Album.class;
                mAlbum = new Gson().fromJson(album, classOfAlbum);
            }
        }
    }

    /**
     * Runs on the main thread after the songs arrive. It hides the spinner, closes the menu,
     * starts playback from index 0, and only then sends the play statistic.
     */
    private void innerPlaySongs(List<ISong> songs) {
        mProgressBar.setVisibility(View.GONE);
        close();
        PlayerController.playSong(songs, 0, null);
        sendStatistics();
    }

    @Override
    public void play() {
        // The spinner stays visible until either the success path or closeContextMenuOnException
        // hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        if (Connectivity.isConnected(App.get())) {
            // When online, the song list comes from the API. The request runs on the io scheduler,
            // and the result is delivered on the Android main thread because the handlers change
            // views and the player.
            ApiModule.getPromotionsApi().getAlbumsSongs(mAlbum.getId(), 1, 1000)
                    .doOnError(L::logException)
                    .subscribeOn(AppRxSchedulers.getInstance().io())
                    .observeOn(AppRxSchedulers.getInstance().androidThread())
                    .subscribe(sp -> {
                        innerPlaySongs(sp.getItems());
                    }, this::closeContextMenuOnException);
        } else {
            // When offline, the songs come from the local offline album model, which emits the
            // list directly.
            new OfflineAlbumModel(mAlbum).getSongs(mAlbum.getId(), 0)
                    .doOnError(L::logException)
                    .subscribeOn(AppRxSchedulers.getInstance().io())
                    .observeOn(AppRxSchedulers.getInstance().androidThread())
                    .subscribe(this::innerPlaySongs, this::closeContextMenuOnException);
        }
    }

    @Override
    protected List<ContextElement> getListItems() {
        return ContextGenerator.getMenuToAlbum(mAlbum, mNeedPlayButton, mNeedArtist);
    }

    @Override
    public void addToRecentlySearch() {
        // The album is recorded in the recent-search list through the search presenter.
        new SearchAlbumPresenter().addRs(mAlbum);
    }

    @Override
    public void gotoAlbum() {

    }

    @Override
    public void artistClick() {
        // An album without an artist only closes the menu.
        if (mAlbum.getArtist() != null) {
            ArtistFragment.start(CoreActivity.sActivity, mAlbum.getArtist());
        }
        close();
    }

    /**
     * Like innerPlaySongs, but it appends the songs to the player's queue and sends no statistic.
     */
    private void innerAddSongsToQueue(List<ISong> songs) {
        mProgressBar.setVisibility(View.GONE);
        close();
        PlayerController.getInstance().addCatalogSongs(songs);
    }

    /**
     * This is the shared error path for play and add-to-queue. It hides the spinner and closes the
     * menu so the dialog is not left open with a spinner.
     */
    private void closeContextMenuOnException(Throwable e) {
        e.printStackTrace();
        mProgressBar.setVisibility(View.GONE);
        close();
    }

    @Override
    public void addToQueue() {
        mProgressBar.setVisibility(View.VISIBLE);
        if (Connectivity.isConnected(App.get())) {
            ApiModule.getPromotionsApi().getAlbumsSongs(mAlbum.getId(), 1, 1000)
                    .doOnError(L::logException)
                    .subscribeOn(AppRxSchedulers.getInstance().io())
                    .observeOn(AppRxSchedulers.getInstance().androidThread())
                    .subscribe(sp -> {
                        innerAddSongsToQueue(sp.getItems());
                    }, this::closeContextMenuOnException);
        } else {
            new OfflineAlbumModel(mAlbum).getSongs(mAlbum.getId(), 0)
                    .doOnError(L::logException)
                    .subscribeOn(AppRxSchedulers.getInstance().io())
                    .observeOn(AppRxSchedulers.getInstance().androidThread())
                    .subscribe(this::innerAddSongsToQueue, this::closeContextMenuOnException);
        }
    }

    @Override
    public void addToFavorites() {
        // toggle() runs only when the album is not yet a favorite, so here it always adds.
        // Repeating the action leaves the album in favorites.
        if (!FavUtil.getInstance().isInFav(mAlbum)) {
            FavAddUtil.getInstance().toggle(mAlbum);
        }
        close();
    }

    @Override
    public void removeFromFavorites() {
        // This mirrors addToFavorites: toggle() runs only when the album is a favorite, so here it
        // only removes.
        if (FavUtil.getInstance().isInFav(mAlbum)) {
            FavAddUtil.getInstance().toggle(mAlbum);
        }
        close();
    }

    @Override
    public void addToPlaylist() {
        mProgressBar.setVisibility(View.VISIBLE);
        // Unlike play and add-to-queue, this always asks the API, whatever the connectivity. On
        // error it hides the spinner but leaves the menu open.
        ApiModule.getPromotionsApi().getAlbumsSongs(mAlbum.getId(), 1, 1000)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().io())
                .observeOn(AppRxSchedulers.getInstance().androidThread())
                .subscribe(sp -> {
                    mProgressBar.setVisibility(View.GONE);
                    close();
                    FavoritesChoosePlaylistFragment.start((CoreActivity) getActivity(), sp.getItems());
                }, e -> {
                    e.printStackTrace();
                    mProgressBar.setVisibility(View.GONE);
                });
    }

    @Override
    public void download() {
        // When the download limit is reached, a warning is shown and the menu closes without
        // queueing anything.
        if (DownloadQueue.getInstance().isDownloadLimited()) {
            CoreActivity.sActivity.displayDownloadLimitationWarningPopup();
            close();
            return;
        }
        DownloadAddUtil.getInstance().startDownloadAlbum(mAlbum);
        // This refresh happens only when the menu was opened from an album screen; other target
        // fragments are left untouched.
        if (getTargetFragment() instanceof AlbumFragment) {
            ((AlbumFragment) getTargetFragment()).updateStateButtons();
        }
        close();
    }

    @Override
    public void removeFromDownload() {
        DownloadAddUtil.getInstance().removeFromDownload(mAlbum);
        if (getTargetFragment() instanceof AlbumFragment) {
            ((AlbumFragment) getTargetFragment()).updateStateButtons();
        }
        close();
    }

    @Override
    public void showCurrentQueue() {

    }

    @Override
    public void onEditCustomPlaylist() {

    }

    @Override
    public void onChangeCustomPlaylistName() {

    }

    @Override
    public void onDeleteSongFromCustomPlaylist() {

    }

    @Override
    public void showLyrics() {

    }

    private void sendStatistics() {
        StatisticsBody body = StatisticsBody.createDefault();
        // Event type depends on whether the album was opened from the personal area
        body.setEventTypeId(mAlbum.isOpenedThroughPersonalArea() ? 34 : 32);
        body.setEntityId(mAlbum.getId());
        body.setEntityType("Album");
        // The statistic is sent without waiting on the internet scheduler with no observeOn, since
        // the response is ignored and errors are only printed.
        ApiModule.getStatisticApi().sendStatistics(body)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(
                        (ResponseBody result) -> {

                        },
                        (Throwable error) -> {
                            error.printStackTrace();

                        }
                );
    }

}
