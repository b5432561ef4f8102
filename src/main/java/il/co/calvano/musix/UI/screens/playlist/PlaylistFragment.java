/*
 * Shows one playlist in the shared catalog screen and keeps its favourite and offline buttons in
 * step with FavUtil and DownloadUtil. The playlist travels as Gson JSON under the "Playlist"
 * argument key. start and startFromShare write it, getArgs reads it back, and onDestroyView writes
 * the latest copy back. Favourite events are heard between registerObservers and
 * unregisterObservers, offline events between onResume and onPause. Button clicks compare the
 * requested state with the stored one, and either toggle it or reset the button.
 */
package il.co.calvano.musix.UI.screens.playlist;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.base.catalog.BaseCatalogFragment;
import il.co.calvano.musix.UI.base.catalog.CatalogType;
import il.co.calvano.musix.UI.contextMenu.playlist.PlaylistContextFragment;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistPresenter;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistView;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.utilsFav.FavUtil;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class PlaylistFragment extends BaseCatalogFragment<PlaylistPresenter, Playlist> implements PlaylistView,
    DownloadAddUtil.OfflineListener.PlaylistOfflineListener,
    FavAddUtil.Listener.PlaylistFavListener,
    FavAddUtil.ErrorListener.ErrorPlaylistFavListener,
    MvpFragment.ITutorialFragment {
    protected Playlist mPlaylist;

    public static void startFromShare(CoreActivity sActivity, int playlistId) {
        // A share supplies only the id, so the playlist is serialized with just that id, and the
        // name passed on is whatever an id-only Playlist returns. When attachItem runs, it
        // replaces this copy and sets the toolbar title.
        Bundle extra = new Bundle();
        Playlist playlist = new Playlist();
        playlist.setId(playlistId);
        Gson gson = new Gson();
        extra.putString("Playlist", gson.toJson(playlist));

        startFromShare(sActivity, new PlaylistFragment(), extra, playlist.getId(), playlist.getName(), "");
    }

    public static void start(CoreActivity sActivity, Playlist playlist) {
        Bundle extra = new Bundle();
        Gson gson = new Gson();
        extra.putString("Playlist", gson.toJson(playlist));

        start(sActivity, new PlaylistFragment(), extra, playlist.getId(), playlist.getName(), "");
    }

    @Override
    protected boolean getArgs() {
        // Returns false early if the base class rejects the arguments. A missing JSON string
        // leaves mPlaylist as it was, but the method still returns true.
        if (!super.getArgs()) return false;

        Bundle bundle = getArguments();
        String json = bundle.getString("Playlist");
        if (json != null) {
            mPlaylist = initPlaylistFromJSON(json);
        }
        return true;
    }

    /**
     * Protected, so a subclass can override how the JSON is parsed.
     */
    protected Playlist initPlaylistFromJSON(String json) {
        return new Gson().fromJson(json, Playlist.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Offline events are heard only while the fragment is resumed.
        DownloadAddUtil.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        DownloadAddUtil.getInstance().removeListener(this);
    }

    @Override
    protected void registerObservers() {
        FavAddUtil.getInstance().addListener(this);
        FavAddUtil.getInstance().addErrorListener(this);

        // Refreshes both buttons on registration, so changes made while unregistered are shown.
        updateStateButtons();
    }

    @Override
    protected int getType() {
        return CatalogType.PLAYLIST;
    }

    @Override
    protected void unregisterObservers() {
        FavAddUtil.getInstance().removeListener(this);
        FavAddUtil.getInstance().removeErrorListener(this);
    }

    @Override
    protected void initAdapter(SongAdapter catalogAdapter) {
        catalogAdapter.setArgumentsWrapper(SongContextMenuArgumentsWrapper.createDefault());
    }

    @Override
    protected PlaylistPresenter initPresenter() {
        // The last argument depends only on orientation: 0 in landscape, 2 otherwise. mPlaylist
        // can still be null here if the arguments held no JSON.
        return new PlaylistPresenter(this, this.mPlaylist, this.contentId, App.isLandscape() ? 0 : 2);
    }

    @Override
    public void attachItem(Playlist playlist) {
        this.mPlaylist = playlist;
        updateToolbar(playlist.getName(), null);
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void onContextMenuClick() {
        PlaylistContextFragment.start(CoreActivity.sActivity, mPlaylist, this, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Bundle bundle = getArguments();
        // Writing back here means the next getArgs reads the latest playlist, such as the loaded
        // one instead of the id-only copy from a share.
        bundle.putString("Playlist", new Gson().toJson(mPlaylist));
    }

    @Override
    public void updateStateButtons() {
        // Before any playlist is known there is nothing to look up, so the buttons keep their
        // state.
        if (mPlaylist == null) return;

        boolean inFav = FavUtil.getInstance().isInFav(mPlaylist);
        catalogModel.updateFavState(inFav);
        catalogModel.updateOfflineState(DownloadUtil.getInstance().isInOffline(mPlaylist));
    }

    @Override
    protected Playlist getItem() {
        return mPlaylist;
    }

    @Override
    public void onFavClick(boolean isFav) {
        // isFav is the state the button asks for. With stored false and requested true, toggle
        // runs and the button changes through onPlaylistFav or onErrorPlaylistFav. With stored
        // true and requested true, the button is simply reset to true.
        boolean inFav = FavUtil.getInstance().isInFav(mPlaylist);
        if (inFav != isFav) {
            FavAddUtil.getInstance().toggle(mPlaylist);
        } else {
            // No event, reset state.
            catalogModel.updateFavState(inFav);
        }
    }

    @Override
    public void onDownloadClick(boolean isOffline) {
        boolean inOffline = DownloadUtil.getInstance().isInOffline(mPlaylist);
        if (inOffline != isOffline) {
            // When downloads are limited, the popup is shown and the method returns without
            // resetting the button, unlike the no-change branch below.
            if (DownloadQueue.getInstance().isDownloadLimited()) {
                CoreActivity.sActivity.displayDownloadLimitationWarningPopup();
                return;
            }
            // toggle's result is taken as the new offline state and shown at once.
            boolean isAdding = DownloadAddUtil.getInstance().toggle(mPlaylist);
            catalogModel.updateOfflineState(isAdding);
        } else {
            // No event, reset state.
            catalogModel.updateOfflineState(inOffline);
        }
    }

    @Override
    public void onPlaylistFav(Playlist playlist, boolean isFav) {
        // Events for other playlists are ignored by id, and a null playlist on either side is
        // ignored too.
        if (playlist != null && mPlaylist != null && playlist.getId().equals(mPlaylist.getId())) {
            catalogModel.updateFavState(isFav);
        }
    }

    @Override
    public void onErrorPlaylistFav(Playlist playlist, boolean isAdding) {
        if (playlist != null && mPlaylist != null && playlist.getId().equals(mPlaylist.getId())) {
            // The button goes back to the stored state, not to the opposite of isAdding, because
            // the stored state is what holds after the failure.
            boolean inFav = FavUtil.getInstance().isInFav(mPlaylist);
            catalogModel.updateFavState(inFav);

            Toast.makeText(App.get(), "error on " +
                (isAdding ? "adding" : "remove") + " playlist", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPlaylistOffline(Playlist playlist, boolean isOffline) {
        // Recomputes both buttons from the stored state for any playlist's event, so no id check
        // is needed.
        updateStateButtons();
    }

    @Override
    public void openTutorialPage() {
        // The tutorial needs the header's play, favourite and offline buttons, so nothing happens
        // until the header holder exists.
        if (catalogWrapperAdapter != null && catalogWrapperAdapter.catalogHeaderHolder != null) {
            new TutorialCreator().createPlaylist(
                    catalogWrapperAdapter.catalogHeaderHolder.btnPlay,
                    catalogWrapperAdapter.catalogHeaderHolder.btnFav,
                    catalogWrapperAdapter.catalogHeaderHolder.btnOffline);
        }
    }

    @Override
    public String getStatisticsPlayEntityType() {
        // Requires mPlaylist to be non-null.
        return mPlaylist.getType();
    }

    @Override
    public int getStatisticsPlayEventId() {
        return 32;
    }

    @Override
    public void onSongsRemoveStarted(List<ISong> songs) {
        // The progress indicator is shown while removal runs and hidden on both success and error.
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSongsRemoved(List<ISong> songs) {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onSongRemoveError(Throwable error) {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public Observable<Pair<List<ISong>, Integer>> getAllSongsObservable() {
        // Delegates to the presenter with this screen's contentId.
        return presenter.getAllSongs(contentId);
    }
}
