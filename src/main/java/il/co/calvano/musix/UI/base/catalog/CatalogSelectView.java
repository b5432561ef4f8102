/*
 * Drives a multi-select toolbar for a song list: a select-all button plus a bottom panel of
 * favourite, playlist, download, queue and play buttons that act on the checked songs. An RxBus
 * subscription on check changes keeps songWrapperList in step and shows or hides the panel. The
 * favourite and offline helper singletons call back after each toggle so the icons are recomputed.
 * Select-all checks the songs the listener already holds, then loads the full list asynchronously;
 * a download tapped during that load is deferred and replayed when it finishes. clear() disposes
 * the subscriptions and unregisters from the favourite and offline helpers.
 */
package il.co.calvano.musix.UI.base.catalog;

import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagination;
import il.co.calvano.musix.UI.custom.tabView.MatrixGenerator;
import il.co.calvano.musix.UI.downloadOffline.DownloadListener;
import il.co.calvano.musix.UI.downloadOffline.DownloadListenerContainer;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.dynamicLists.songs.CheckableSongWrapper;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.FavoritesChoosePlaylistFragment;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.eventBus.RxBus;
import il.co.calvano.musix.UI.util.eventBus.models.SongCheckStateChanged;
import il.co.calvano.musix.UI.util.permission.PermissionManager;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;
import il.co.calvano.musix.UI.util.rx.RxSchedulers;
import il.co.calvano.musix.UI.utilsFav.FavUtil;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

/**
 * Implements the favourite and offline callback interfaces so the helper singletons can notify it
 * after each toggle or failure.
 */
public class CatalogSelectView implements FavAddUtil.ErrorListener.ErrorSongFavListener,
        FavAddUtil.Listener.SongFavListener,
        DownloadAddUtil.OfflineListener.SongOfflineListener, DownloadAddUtil.OfflineListener.CheckableSongsOfflineListener {
    /**
     * Flipped by each add-to-queue tap; only the flip to true sends songs to the player.
     */
    boolean isQueue = false;
    private boolean isSelectAll;
    private Button selectAllButton;
    private View bottomView;
    /**
     * Checked songs in the order they were checked, without duplicates; size 0 means the panel is
     * hidden. Dropping the selection replaces the list with a new one rather than clearing it, so
     * a reference taken earlier from getSongWrapperList does not see later changes.
     */
    private List<ICheckableSong> songWrapperList;
    private MatrixGenerator matrixGenerator = new MatrixGenerator();
    /**
     * The four button fields are filled by ButterKnife.bind in attach from the bottom panel view.
     */
    @BindView(R.id.image_favorites)
    ImageButton mFavBtn;
    @BindView(R.id.image_create_playlist)
    ImageButton mCreatePlaylist;
    @BindView(R.id.image_download)
    ImageButton mDownloadBtn;
    @BindView(R.id.image_add_to_queue)
    ImageButton mAddToQueueBtn;
    private CatalogListViewListener clickListener;
    /**
     * True only when every selected song is in favourites; it decides which way the next favourite
     * tap toggles.
     */
    private boolean isFav;
    /**
     * True only when every selected song is offline; it decides which way the next download tap
     * toggles.
     */
    private boolean isOffline;
    private Disposable checkRxBus;
    /**
     * Cleared right after a tap draws the favourite icon ahead of the result, so per-song
     * callbacks during the toggle leave it alone; set again by updateButtonsState and by a
     * favourite error.
     */
    private boolean isUpdateFavUIState = true;
    private boolean isUpdateOfflineUIState = true;
    /**
     * True while the full song list for select-all is loading.
     */
    private boolean isSelectAllInProcess = false;
    /**
     * Set when a download tap arrives during that load, so the load's success handler replays
     * onDownloadClick.
     */
    private boolean isDownloadInProcess = false;
    /**
     * Only cancel and completion events are used: they clear the deferred-download flag and, on
     * cancel or finish, refresh both icons.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStarted() {

        }

        @Override
        public void onDownloaded(ISong song) {

        }

        @Override
        public void onDownloaded(Album album) {

        }

        @Override
        public void onDownloaded(Playlist playlist) {

        }


        @Override
        public void onDownloading(ISong song, int percentage) {

        }

        @Override
        public void onDownloaded(List<ICheckableSong> checkableSongs) {

        }

        // Only clears the flag; the icons are refreshed once onDownloadCanceled arrives.
        @Override
        public void onDownloadCanceling() {
            isDownloadInProcess = false;
        }

        @Override
        public void onDownloadCanceled() {
            updateButtonsState();
            isDownloadInProcess = false;
        }

        @Override
        public void onDownloadedAll() {
            // Passing true makes an empty selection show the in-favourites and downloaded icons
            // instead of the plain ones; with songs selected each song is still checked.
            updateButtonsState(true);
            isDownloadInProcess = false;
        }
    };
    private CompositeDisposable subscriptions;

    /**
     * The list must exist before attach, because attach reaches updateFavState, which reads its
     * size without a null check. The download listener is added here rather than in attach, so
     * calling attach again does not add it a second time.
     */
    public CatalogSelectView(Button selectAllButton, View bottomButtonsView, CatalogListViewListener clickListener, boolean isMultiselectMode) {
        songWrapperList = new ArrayList<>();
        attach(selectAllButton, bottomButtonsView, clickListener, isMultiselectMode);
        DownloadListenerContainer.getInstance().addListener(mDownloadListener);
        subscriptions = new CompositeDisposable();
    }

    /**
     * Hides the favourite and playlist buttons when offline; download, queue and play stay
     * visible. The parameter shadows the isOffline field, which keeps its value.
     */
    public void setOfflineMode(boolean isOffline) {
        int visibility = isOffline ? View.GONE : View.VISIBLE;
        mFavBtn.setVisibility(visibility);
        mCreatePlaylist.setVisibility(visibility);
    }

    /**
     * bottomButtonsView must contain all five button ids, because the bind looks them up there.
     * clickListener is set before changeSelectMode and initButtons, since both call into it.
     */
    public void attach(Button selectAllButton, View bottomButtonsView, CatalogListViewListener clickListener, boolean isMultiselectMode) {
        this.selectAllButton = selectAllButton;
        this.bottomView = bottomButtonsView;
        ButterKnife.bind(this, bottomView);
        this.clickListener = clickListener;
        selectAllButton.setOnClickListener((v) -> onSelectAllButtonClick());
        changeSelectMode(isMultiselectMode);
        initButtons();

        FavAddUtil.getInstance().addListener(this);
        FavAddUtil.getInstance().addErrorListener(this);
        DownloadAddUtil.getInstance().addListener(this);
    }

    /**
     * Turning multi-select on resets the select-all label and subscribes to SongCheckStateChanged.
     * The old subscription is disposed first so events are not handled twice. Turning it off
     * unchecks the selection, hides the panel and stops listening.
     */
    public void changeSelectMode(boolean isMultiselectMode) {
        selectAllButton.setVisibility(isMultiselectMode ? View.VISIBLE : View.GONE);
        if (isMultiselectMode) {
            changeSelectAll(false);
            if (checkRxBus != null) {
                checkRxBus.dispose();
            }
            // A check event adds the song only if it is absent, so repeated events are ignored.
            // The 0-to-1 step shows the panel and the 1-to-0 step hides it. Example: with 3 songs
            // listed and 2 checked, checking the third makes isAllChecked true and the button
            // switches to its unselect-all text.
            checkRxBus = RxBus.getInstance().register(SongCheckStateChanged.class, songCheckStateChanged -> {
                ICheckableSong songWrapper = songCheckStateChanged.getSongWrapper();
                if (songWrapper.isChecked()) {
                    if (!songWrapperList.contains(songWrapper)) {
                        songWrapperList.add(songWrapper);
                        if (songWrapperList.size() == 1) {
                            changeButtonsVisiblity(true);
                        }
                        if (isAllChecked()) {
                            changeSelectAll(isAllChecked());
                        }
                    }
                } else {
                    songWrapperList.remove(songWrapper);
                    if (songWrapperList.size() == 0) {
                        changeButtonsVisiblity(false);
                    }
                    // Any uncheck ends the all-selected state, so the label goes back to
                    // select-all.
                    if (isSelectAll) {
                        changeSelectAll(false);
                    }
                }
                updateButtonsState();
            });
        } else {
            unselectAll();
            changeSelectAll(false);
            changeButtonsVisiblity(false);
            songWrapperList = new ArrayList<>();
            if (checkRxBus != null) {
                checkRxBus.dispose();
            }
        }
    }

    private void updateButtonsState() {
        updateButtonsState(false);
    }

    /**
     * Re-enables both icon updates, undoing the suppression a tap set, then recomputes both
     * states.
     */
    private void updateButtonsState(boolean ignoreSelectedList) {
        isUpdateFavUIState = true;
        isUpdateOfflineUIState = true;
        updateFavState(ignoreSelectedList);
        updateOfflineState(ignoreSelectedList);
    }

    /**
     * Puts the queue button in its off look, empties the selection, hides the panel and sets the
     * select-all label from whether the listener's songs are already all checked.
     */
    private void initButtons() {
        mAddToQueueBtn.clearColorFilter();
        mAddToQueueBtn.setColorFilter(matrixGenerator.generateMatrix(-1));
        if (songWrapperList != null) {
            songWrapperList.clear();
        }
        changeButtonsVisiblity(false);
        changeSelectAll(isAllChecked());
        updateButtonsState();
    }

    /**
     * Cancels a pending full-list load, stops listening to check events and unregisters from the
     * favourite and offline helpers; the download listener added in the constructor stays
     * registered.
     */
    public void clear() {
        subscriptions.clear();
        if (checkRxBus != null) {
            checkRxBus.dispose();
        }
        FavAddUtil.getInstance().removeListener(this);
        FavAddUtil.getInstance().removeErrorListener(this);
        DownloadAddUtil.getInstance().removeListener(this);
    }

    private void onSelectAllButtonClick() {
        isSelectAll = !isSelectAll;
        onSelectAllChanged();
    }

    /**
     * Deselecting also cancels a running full-list load and any deferred download, so a late
     * result cannot re-check songs.
     */
    private void onSelectAllChanged() {
        changeSelectAll(isSelectAll);
        if (isSelectAll) {
            selectAll();
        } else {
            subscriptions.clear();
            isSelectAllInProcess = false;
            isDownloadInProcess = false;
            unselectAll();
        }
        if (clickListener != null) {
            clickListener.onSelectAllClick(isSelectAll);
        }
        updateButtonsState();
    }

    /**
     * Sets only the flag and the button label; it neither checks nor unchecks any song.
     */
    private void changeSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        selectAllButton.setText(
                (isSelectAll ? Localization.getInstance().getAndroidMultipleSelectionCheckBoxUnSelectAll()
                        : Localization.getInstance().getAndroidMultipleSelectionCheckBoxSelectAll()));
    }

    public boolean isAllSelected() {
        return isSelectAll;
    }

    /**
     * Lets the owning screen set the select-all state from outside; it then runs the same path as
     * a tap, including the listener callback.
     */
    public void onSelectListUpdated(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        onSelectAllChanged();
    }

    /**
     * Works in two phases: songs the listener already holds are checked at once and the panel is
     * shown, then the full list is fetched. Without a listener nothing happens.
     */
    private void selectAll() {
        if (clickListener == null) return;
        isSelectAllInProcess = true;
        changeButtonsVisiblity(true);

        List<ICheckableSong> checkableSongs = clickListener.getAllSongs();

        innerSelectAll(checkableSongs);

        // Songs already loaded are checked at once; the full list arrives asynchronously
        Observable<Pair<List<ISong>, Integer>> allSongsObservable = clickListener.getAllSongsObservable();
        // A null observable means the loaded songs are all there are, so the loading flag is
        // cleared and a later download runs at once.
        if (allSongsObservable == null) {
            isSelectAllInProcess = false;
            return;
        }
        RxSchedulers schedulers = AppRxSchedulers.getInstance();
        // Drops an earlier pending load so two results cannot both be applied.
        subscriptions.clear();
        Disposable disposable = allSongsObservable
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.androidThread())
                .map(p -> p)
                .subscribe(response -> {
                    // Only the song list in first is used; the Integer in second is ignored here.
                    List<ISong> list = response.first;
                    List<ICheckableSong> listNew = new ArrayList<>();
                    for (ISong song : list) {
                        // Each fetched song gets a new wrapper that is already checked.
                        CheckableSongWrapper checkableSongWrapper = new CheckableSongWrapper(song, true);
                        listNew.add(checkableSongWrapper);
                    }
                    innerSelectAll(listNew);
                    // Tells the listener again so it can refresh once the full list is in.
                    clickListener.onSelectAllClick(true);
                    updateButtonsState();
                    isSelectAllInProcess = false;
                    // Replays a download tapped during the load, now that songWrapperList holds
                    // the full list.
                    if (isDownloadInProcess) {
                        Log.i("DOWNLOAD_DEBUG", "CatalogSelectView.selectAll: done - continue download.");
                        onDownloadClick();
                    }
                }, e -> {
                    // On failure both flags are cleared, so a deferred download is dropped while
                    // the songs checked in the first phase stay selected.
                    L.logException(e);
                    isSelectAllInProcess = false;
                    isDownloadInProcess = false;
                });
        subscriptions.add(disposable);
    }

    /**
     * Checks each song and appends the ones not already selected; null or empty input changes
     * nothing.
     */
    private void innerSelectAll(List<ICheckableSong> checkableSongs) {
        if (checkableSongs == null || checkableSongs.size() == 0) {
            return;
        }
        for (ICheckableSong song : checkableSongs) {
            song.setChecked(true);
            if (!songWrapperList.contains(song)) {
                songWrapperList.add(song);
            }
        }
    }

    /**
     * Unchecks only the songs in songWrapperList, and skips even that without a listener, then
     * replaces the list and hides the panel.
     */
    private void unselectAll() {
        if (clickListener != null && songWrapperList != null && songWrapperList.size() > 0) {
            for (ICheckableSong songWrapper : songWrapperList) {
                songWrapper.setChecked(false);
            }
        }
        songWrapperList = new ArrayList<>();
        changeButtonsVisiblity(false);
    }

    /**
     * False without a listener or with no songs, so an empty catalog never shows the unselect-all
     * text.
     */
    private boolean isAllChecked() {
        if (clickListener == null) {
            return false;
        }
        List<ICheckableSong> allSongs = clickListener.getAllSongs();
        if (allSongs == null || allSongs.size() == 0) {
            return false;
        }
        for (ICheckableSong songWrapper : allSongs) {
            if (!songWrapper.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public void changeButtonsVisiblity(boolean isVisible) {
        bottomView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (clickListener != null) {
            clickListener.bottomViewChanged(isVisible);
        }
    }

    public List<ICheckableSong> getSongWrapperList() {
        return songWrapperList;
    }

    private void updateFavState() {
        updateFavState(false);
    }

    /**
     * isFav ends up true only if every selected song is in favourites; the loop stops at the first
     * that is not. Example: three selected and the second missing gives false without looking at
     * the third. With an empty selection the result equals ignoreSelectedList.
     */
    private void updateFavState(boolean ignoreSelectedList) {
        if (songWrapperList.size() == 0) {
            isFav = ignoreSelectedList;
            if (isUpdateFavUIState) {
                mFavBtn.setImageResource(!ignoreSelectedList
                        ? R.drawable.popup_favorites_white : R.drawable.popup_in_favorites);
            }
            return;
        }
        for (ICheckableSong song : songWrapperList) {
            if (!FavUtil.getInstance().isInFav(song)) {
                isFav = false;
                if (isUpdateFavUIState) {
                    mFavBtn.setImageResource(R.drawable.popup_favorites_white);
                }
                return;
            }
        }
        isFav = true;
        if (isUpdateFavUIState) {
            mFavBtn.setImageResource(R.drawable.popup_in_favorites);
        }
    }

    private void updateOfflineState() {
        updateOfflineState(false);
    }

    /**
     * Same rule as updateFavState, but the offline check takes the unwrapped song from getSong().
     */
    private void updateOfflineState(boolean ignoreSelectedList) {
        if (songWrapperList.size() == 0) {
            isOffline = ignoreSelectedList;
            if (isUpdateOfflineUIState) {
                mDownloadBtn.setImageResource(!ignoreSelectedList
                        ? R.drawable.popup_offline_download_white : R.drawable.popup_offline_downloaded);
            }
            return;
        }
        for (ICheckableSong song : songWrapperList) {
            if (!DownloadUtil.getInstance().isInOffline(song.getSong())) {
                isOffline = false;
                if (isUpdateOfflineUIState) {
                    mDownloadBtn.setImageResource(R.drawable.popup_offline_download_white);
                }
                return;
            }
        }
        isOffline = true;
        if (isUpdateOfflineUIState) {
            mDownloadBtn.setImageResource(R.drawable.popup_offline_downloaded);
        }
    }

    /**
     * dir is the state being left. Only songs whose favourite state equals dir are toggled, so a
     * mixed selection ends fully in favourites. Example: isFav false with A in favourites and B
     * not: only B is toggled.
     */
    @OnClick(R.id.image_favorites)
    public void onFavClick() {
        if (isFav && songWrapperList.size() > 1) {
            Log.w("PA_DEBUG", "CatalogSelectView.onFavClick - not implemented.");
            return;
        }
        boolean dir = isFav;
        mFavBtn.setImageResource(dir ? R.drawable.popup_favorites_white : R.drawable.popup_in_favorites);
        if (!isFav) {
            mDownloadBtn.setImageResource(R.drawable.popup_offline_download_white);
        }
        // Success callbacks now leave the icon as drawn here; onErrorSongFav turns updates back on
        // to correct it.
        isUpdateFavUIState = false;
        for (ICheckableSong song : songWrapperList) {
            if (FavUtil.getInstance().isInFav(song) == dir) {
                FavAddUtil.getInstance().toggle(song.getSong());
            }
        }
    }

    /**
     * Plays the selection from index 0; returns early when the permission check shows a message.
     */
    @OnClick(R.id.image_play)
    public void onPlayClick() {
        if (PermissionManager.showMessageIfNeeded()) return;

        PlayerController.playCheckableSong(songWrapperList, 0, null);
        SongPagination.startPagination(null);
    }

    /**
     * Turning the toggle off only restores the icon; songs already added are not removed.
     */
    @OnClick(R.id.image_add_to_queue)
    public void onAddToQueueClick() {
        isQueue = !isQueue;
        mAddToQueueBtn.clearColorFilter();
        if (isQueue) {
            mAddToQueueBtn.setImageResource(R.drawable.popup_queue_selected);
        } else {
            mAddToQueueBtn.setColorFilter(matrixGenerator.generateMatrix(-1));
            mAddToQueueBtn.setImageResource(R.drawable.popup_add_to_que);
        }
        if (isQueue) {
            List<ISong> list = new ArrayList<>();
            for (ICheckableSong songWrapper : songWrapperList) {
                list.add(songWrapper.getSong());
            }
            PlayerController.getInstance().addCatalogSongs(list);
        }
    }

    /**
     * During a select-all load this only records the tap and returns; the load's success handler
     * calls it again.
     */
    @OnClick(R.id.image_download)
    public void onDownloadClick() {
        isDownloadInProcess = true;
        if (isSelectAllInProcess) {
            Log.i("DOWNLOAD_DEBUG", "CatalogSelectView.onDownloadClick: select all in process, start download later.");
            return;
        }
        // The click runs now, so a later select-all has nothing to replay.
        isDownloadInProcess = false;
        if (PermissionManager.showMessageIfNeeded()) return;
        // The icon is drawn for the new state first, then isOffline is flipped and passed as the
        // target state, true meaning make the songs offline.
        mDownloadBtn.setImageResource(isOffline ? R.drawable.popup_offline_download_white
                : R.drawable.popup_offline_downloaded);
        if (!isOffline) {
            mFavBtn.setImageResource(R.drawable.popup_in_favorites);
        }
        isUpdateFavUIState = false;
        isUpdateOfflineUIState = false;
        isOffline = !isOffline;
        DownloadAddUtil.getInstance().toggle(songWrapperList, isOffline);
    }

    /**
     * A failed favourite change re-enables icon updates and recomputes, so an icon drawn ahead of
     * the result gets corrected.
     */
    @Override
    public void onErrorSongFav(ISong song, boolean isAdded) {
        isUpdateFavUIState = true;
        updateFavState();
    }

    /**
     * isFav is always recomputed, but the icon is redrawn only when no tap has suppressed updates.
     */
    @Override
    public void onSongFav(ISong song, boolean isAdded) {
        updateFavState();
    }

    @Override
    public void onSongOffline(ISong song, boolean isAdded) {
        updateOfflineState();
        if (!isAdded && songWrapperList != null) {
            songWrapperList.remove(song);
        }
    }

    @Override
    public void onCheckableSongsOffline(List<ICheckableSong> songs, boolean isAdded) {
        updateOfflineState();
    }

    /**
     * An empty selection does nothing; otherwise the unwrapped songs go to the playlist chooser
     * opened on CoreActivity.sActivity.
     */
    @OnClick(R.id.image_create_playlist)
    public void onAddToPlaylist() {
        if (songWrapperList == null || songWrapperList.size() == 0) return;
        List<ISong> list = new ArrayList<>();
        for (ICheckableSong songWrapper : songWrapperList) {
            list.add(songWrapper.getSong());
        }
        FavoritesChoosePlaylistFragment.start(CoreActivity.sActivity, list);
    }
}
