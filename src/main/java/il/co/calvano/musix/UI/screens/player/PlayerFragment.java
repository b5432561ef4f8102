/*
 * Drives the full-screen player: a snapping cover pager, a reorderable queue list and a lyrics
 * panel, of which changePlayerMode shows one at a time. The presenter and the player controller
 * push song changes, play position and buffer progress into it, and it forwards them to the covers
 * through one shared PlayerCoverSendingSubject and the cover model. Button taps go back to the
 * presenter, the player service and the favorite and download utilities. Listeners on those
 * utilities, on the download container and on the activity's network receiver keep the favorite
 * and offline buttons and their enabled state in step. They are added in onCreateView and onResume
 * and removed in onDestroyView and onPause.
 */
package il.co.calvano.musix.UI.screens.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.CoreFragment;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.contextMenu.song.SongContextFragment;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.custom.lists.PlayerLayoutManager;
import il.co.calvano.musix.UI.custom.lists.drug.DrugHelperEventListener;
import il.co.calvano.musix.UI.custom.lists.drug.DrugItemHelperCallback;
import il.co.calvano.musix.UI.custom.lists.pagerRecyclerView.SnappyRecyclerView;
import il.co.calvano.musix.UI.downloadOffline.DownloadListener;
import il.co.calvano.musix.UI.downloadOffline.DownloadListenerContainer;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.player.adapter.PlayerCoverSendingSubject;
import il.co.calvano.musix.UI.screens.player.adapter.cover.PlayerCoverAdapter;
import il.co.calvano.musix.UI.screens.player.adapter.cover.PlayerCoverClickListener;
import il.co.calvano.musix.UI.screens.player.adapter.cover.PlayerCoverModel;
import il.co.calvano.musix.UI.screens.player.adapter.queue.PlayerQueueAdapter;
import il.co.calvano.musix.UI.screens.player.mvp.PlayerPresenter;
import il.co.calvano.musix.UI.screens.player.mvp.PlayerView;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.bitmapTransformation.blur.BlurTransformation;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.connection.NetworkStateReceiverListener;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.util.permission.PermissionManager;
import il.co.calvano.musix.UI.util.toolbar.ToolbarRightButton;
import il.co.calvano.musix.UI.utilsFav.FavUtil;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.main.PlayerService;
import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;
import music.tele2.ru.playercore.utils.PlayerUtilities;

/**
 * Player screen.
 * <p/>
 * Contain song list (playlist, queue, ...)
 *
 * @see il.co.calvano.musix.UI.screens.player.adapter.cover.PlayerCoverAdapter
 */
public class PlayerFragment extends CoreFragment<PlayerPresenter> implements PlayerView, SnappyRecyclerView.OnPageChangedListener,
        PlayerQueueEventListener, DrugHelperEventListener,
        PlayerLyricsEventListener, MvpFragment.ITutorialFragment, PlayerCoverClickListener, DownloadAddUtil.OfflineListener.SongOfflineListener, NetworkStateReceiverListener {

    private static final String TAG = "PlayerFragment";

    /**
     * Argument key holding the id of a song to play when the screen is opened from a share;
     * getSharedSongId reads it back.
     */
    private static final String SHARE_SONG_ID = "SHARE_SONG_ID";

    protected static void start(CoreActivity activity) {
        startFragment(activity, new PlayerFragment(), TAG);
    }

    /**
     * The song id travels in the fragment arguments, so onCreateView starts that song instead of
     * only restoring the current player state.
     */
    public static void startFromShare(CoreActivity activity, int songId) {
        PlayerFragment instance = new PlayerFragment();
        Bundle args = new Bundle();
        args.putInt(SHARE_SONG_ID, songId);
        instance.setArguments(args);
        startFragmentFirst(activity, instance, TAG, true);
    }

    @BindView(R.id.player_play_btn) ImageButton mPlayButton;
    @BindView(R.id.player_forward_btn) ImageButton mNextButton;
    @BindView(R.id.player_back_btn) ImageButton mPrevButton;
    @BindView(R.id.repeat_btn) ImageButton mRepeatButton;
    @BindView(R.id.shuffle_btn) ImageButton mShuffleBtn;
    @BindView(R.id.player_fav_btn) ImageButton mFavBtn;
    @BindView(R.id.player_offline_btn) ImageButton mOfflineBtn;
    @BindView(R.id.player_textView_current) TextView mCurrentTime;
    @BindView(R.id.player_textView_full_time) TextView mDuration;
    @BindView(R.id.player_image_bcg) ImageView mBackground;

    @BindView(R.id.player_cover_list) SnappyRecyclerView mCoverList;
    @BindView(R.id.player_lyrics_layout) LinearLayout mLyricsLayout;
    @BindView(R.id.player_cover_layout) LinearLayout mCoversLayout;
    @BindView(R.id.player_queue_layout) LinearLayout mQueueLayout;
    @BindView(R.id.player_queue_list) RecyclerView mQueueList;

    private PlayerLyricsView mLyricsView;
    private PlayerQueueEditView mEditQueueView;
    private PlayerCoverAdapter mPlayerCoverAdapter;
    private PlayerQueueAdapter mQueueAdapter;
    private PlayerCoverModel mPlayerCoverModel;

    /**
     * True until the first song change after the view is built, so that first change jumps the
     * pager straight to the song instead of smooth-scrolling through every page before it.
     */
    private boolean songChangedOnOpen = true;
    /**
     * Shared by positionChanged and bufferPositionChanged so each push carries both play and
     * buffer progress for the page. onSongChanged swaps in a new instance, so values set for the
     * previous song are not sent for the new page.
     */
    private PlayerCoverSendingSubject mCoverSendingSubject = new PlayerCoverSendingSubject();
    /**
     * Cleared by onPageChanged when the user swipes, so the song change that follows does not
     * scroll the pager a second time; onSongChanged sets it back to true.
     */
    private boolean isAutoScrollToNewPosition = true;

    /**
     * Static and shared across instances; set true in onCreateView and onResume and false only in
     * onDestroyView, so it stays true while the fragment is paused.
     */
    public static boolean sIsVisible;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The mini player is hidden while the full player is on screen; the activity reference is
        // static and may be null.
        final CoreActivity coreActivity = CoreActivity.sActivity;
        if (coreActivity != null) {
            if (coreActivity.isVisibleMiniPlayer()) {
                coreActivity.hideMiniPlayer();
            }
        }
        View root = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, root);
        // ButterKnife.bind must run first because these init methods and changePlayerMode use the
        // bound layouts and lists.
        initList();
        initQueue();
        initLyrics();
        changePlayerMode(0);
        // Returns -1 when there is no shared song, which only restores the view state; any other
        // id asks the presenter to start that song.
        int songId = getSharedSongId();
        if (songId == -1) {
            presenter.updateViewState();
        } else {
            presenter.startPlaySong(songId);
        }
        // If a song is already selected, its current position, duration and buffer are pushed at
        // once so the time labels and cover progress are filled before the next player update.
        PlayerController playerController = PlayerController.getInstance();
        int songPos = playerController.getSelectedPosition();
        if (songPos != -1) {
            int bufferedPercentage = playerController.getBufferedPercentage();
            long duration = playerController.getDuration();
            positionChanged(playerController.getCurrentPosition(), duration, songPos);
            bufferPositionChanged(bufferedPercentage, songPos);
        }

        sIsVisible = true;
        registerObservers();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offline listener is only attached while resumed, unlike the observers registered in
        // onCreateView.
        DownloadAddUtil.getInstance().addListener(this);
        sIsVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadAddUtil.getInstance().removeListener(this);
    }

    /**
     * Returns -1 both when there are no arguments and when the key is absent.
     */
    private int getSharedSongId() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return -1;
        }
        return arguments.getInt(SHARE_SONG_ID, -1);
    }


    private void initLyrics() {
        mLyricsView = new PlayerLyricsView(mLyricsLayout, this);
    }

    /**
     * The touch helper routes drags to onItemMove through DrugItemHelperCallback and is also
     * handed to the adapter so its rows can start drags; the adapter starts empty at position 0.
     */
    private void initQueue() {
        mEditQueueView = new PlayerQueueEditView(mQueueLayout, this);
        mQueueAdapter = new PlayerQueueAdapter(0, mEditQueueView);

        final ItemTouchHelper touchHelper = new ItemTouchHelper(new DrugItemHelperCallback(this));
        mQueueAdapter.setItemTouchHelper(touchHelper);
        touchHelper.attachToRecyclerView(mQueueList);
        mQueueList.setLayoutManager(new LinearLayoutManager(App.get()));
        mQueueList.setAdapter(mQueueAdapter);
    }

    /**
     * The cover model carries seek gestures to presenter.seekSong, cover clicks to this fragment,
     * and favorite and offline state changes to setFav and setOffline. The cover adapter starts
     * with an empty list at position 0 until attachSongs fills it.
     */
    private void initList() {
        mPlayerCoverModel = new PlayerCoverModel();
        mPlayerCoverModel.setSeekSubscriber(coverSendingSubject -> presenter.seekSong(coverSendingSubject));
        // set click listener
        mPlayerCoverModel.setClickListener(this);
        // subscribe buttons events
        mPlayerCoverModel.subscribeFavState(this::setFav);
        mPlayerCoverModel.subscribeOfflineState(this::setOffline);
        mPlayerCoverAdapter = new PlayerCoverAdapter(mPlayerCoverModel, new ArrayList<>(), 0);
        final LinearLayoutManager layoutManager = new PlayerLayoutManager(App.get());
        mCoverList.setLayoutManager(layoutManager);
        mCoverList.addOnPageChangedListener(this);
        mCoverList.setAdapter(mPlayerCoverAdapter);
    }

    /**
     * Reacts only when the changed song has the same id as the controller's selected song; changes
     * to other songs, or a null song on either side, leave the button untouched.
     */
    private FavAddUtil.Listener.SongFavListener mFavListener = (song, isFav) -> {
        ISong currentSong = PlayerController.getInstance().getSelectedItem();
        if (song == null || currentSong == null) {
            return;
        }
        if (song.getId().equals(currentSong.getId())) {
            mPlayerCoverModel.updateFavState(isFav);
        }

    };

    /**
     * On a failed add or remove for the current song, the button is reset from the favorites store
     * and a toast names the failed action, for example "Favorites: error on adding song" when
     * isAdding is true.
     */
    private FavAddUtil.ErrorListener.ErrorSongFavListener mFavErrorListener = (song, isAdding) -> {
        ISong currentSong = getCurrentSong();
        if (currentSong == null) {
            return;
        }
        if (song == null || !song.getId().equals(currentSong.getId())) {
            return;
        }
        boolean isFav = FavUtil.getInstance().isInFav(currentSong);
        mPlayerCoverModel.updateFavState(isFav);
        String text = isAdding ? "adding" : "remove";
        Toast.makeText(App.get(), "Favorites: error on " + text + " song", Toast.LENGTH_LONG).show();
    };

    @Nullable
    private ISong getCurrentSong() {
        return presenter.getCurrentSong();
    }

    private void setFav(boolean fav) {
        // The cached flag is what onFavoritesClick inverts to request the opposite state.
        isFav = fav;
        setFavIcon(isFav);
        setButtonAsDisabledIfNotConnected(mFavBtn);
    }

    private void setFavIcon(boolean isFav) {
        int id = isFav ? R.drawable.catalog_favorite_btn_selected : R.drawable.catalog_favorite_btn;
        mFavBtn.setImageResource(id);
    }

    /**
     * Connectivity is read at call time, so the button only reflects the network state of the last
     * fav or offline update; offline it is drawn at half alpha and stops taking clicks.
     */
    private void setButtonAsDisabledIfNotConnected(View view) {
        final Context context = App.get();
        if (Connectivity.isConnected(context)) {
            view.setAlpha(1);
            view.setEnabled(true);
        } else {
            view.setAlpha(0.5f);
            view.setEnabled(false);
        }
    }

    /**
     * Caches the state for onDownloadClick, which requests its inverse.
     */
    private void setOffline(boolean offline) {
        isOffline = offline;
        setOfflineIcon(offline);
        setButtonAsDisabledIfNotConnected(mOfflineBtn);
    }

    private void setOfflineIcon(boolean isOffline) {
        int id = isOffline ? R.drawable.catalog_offline_btn_selected : R.drawable.catalog_offline_btn;
        mOfflineBtn.setImageResource(id);
    }

    @Override
    protected Toolbar initToolBar() {
        final Toolbar toolbar = super.initToolBar();
        return createToolbar(toolbar, "Player", "player");
    }

    @Override
    protected ToolbarRightButton getToolbarRightButton() {
        return new ToolbarRightButton(R.drawable.ic_action_player_move_icon, v -> openContextMenu());
    }

    /**
     * Does nothing without a current song; otherwise the menu gets the song, the whole catalog and
     * the selected index so it can act on the queue.
     */
    private void openContextMenu() {
        ISong song = presenter.getCurrentSong();
        if (song == null) {
            return;
        }
        PlayerController playerController = PlayerController.getInstance();
        ArrayList<ISong> catalogSongs = playerController.getCatalogSongs();
        int songPos = playerController.getSelectedPosition();
        SongContextFragment.start(CoreActivity.sActivity, song, catalogSongs, songPos, this, SongContextMenuArgumentsWrapper.createForPlayer());
    }

    @Override
    public void onDestroyView() {
        // Visibility is cleared before the adapters, the page listeners and the queue edit view
        // are emptied, and the observers from registerObservers are removed last.
        super.onDestroyView();
        sIsVisible = false;

        if (mPlayerCoverAdapter != null) {
            mPlayerCoverAdapter.clear();
        }
        if (mQueueAdapter != null) {
            mQueueAdapter.clear();
        }
        mCoverList.clearOnPageChangedListeners();
        mEditQueueView.clear();

        if (mQueueAdapter.getItemCount() > 0) {
            PlayerOpenDelegate.openPlayerIfNeeded(CoreActivity.sActivity, false);
        }
        unregisterObservers();
    }

    /**
     * Listens to favorite results and errors, download events and, when the activity and its
     * network receiver exist, connectivity; unregisterObservers removes the same set.
     */
    private void registerObservers() {
        FavAddUtil.getInstance().addListener(mFavListener);
        FavAddUtil.getInstance().addErrorListener(mFavErrorListener);
        if (CoreActivity.sActivity != null && CoreActivity.sActivity.networkStateReceiver != null) {
            CoreActivity.sActivity.networkStateReceiver.addListener(this);
        }
        DownloadListenerContainer.getInstance().addListener(mDownloadListener);
    }

    /**
     * Reads both states for the given song from the favorites and download stores and hands them
     * to the cover model.
     */
    public void updateStateButtons(ISong song) {
        final boolean isFav = FavUtil.getInstance().isInFav(song);
        mPlayerCoverModel.updateFavState(isFav);
        final boolean isOffline = DownloadUtil.getInstance().isInOffline(song);
        mPlayerCoverModel.updateOfflineState(isOffline);
    }

    private void unregisterObservers() {
        FavAddUtil.getInstance().removeListener(mFavListener);
        FavAddUtil.getInstance().removeErrorListener(mFavErrorListener);
        if (CoreActivity.sActivity != null && CoreActivity.sActivity.networkStateReceiver != null) {
            CoreActivity.sActivity.networkStateReceiver.removeListener(this);
        }
        DownloadListenerContainer.getInstance().removeListener(mDownloadListener);
    }

    // state: 0 - covers, 1 - queue, 2 - lyrics
    private void changePlayerMode(@PlayerFragmentStates int state) {
        // Exactly one of the three panels is visible for 0, 1 or 2; any other value hides all
        // three. Opening the queue always leaves edit mode, so it never appears mid-edit.
        mCoversLayout.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        mQueueLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        mLyricsLayout.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        if (state == 1) {
            mEditQueueView.changeIsEditMode(false);
        }
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected PlayerPresenter initPresenter() {
        return new PlayerPresenter(this);
    }

    @Override
    public void onPageChanged(int oldPage, int newPage) {
        Log.i("PLAYER_DEBUG", "PlayerFragment.onPageChanged: " + oldPage + ", " + newPage);
        isAutoScrollToNewPosition = false;
        PlayerService.getSharedService().selectSong(newPage, true);
    }

    @Override
    public void onSongChanged(@Nullable ISong item, int newPage) {
        Log.i("PLAYER_DEBUG", "PlayerFragment.onSongChanged: isAutoScrollToNewPosition " + isAutoScrollToNewPosition);
        if (item == null) {
            Log.e("PLAYER_DEBUG", "PlayerFragment.onSongChanged: item null");
            return;
        }
        mCoverSendingSubject = new PlayerCoverSendingSubject();
        mCoverSendingSubject.setSongPos(newPage);
        // update title name and subtitle name
        updateToolbar(item.getName(), item.getArtistName());
        // scroll to new song position
        PlayerController playerController = PlayerController.getInstance();
        // Songs that joined the queue since it was attached (the next page of its list, "Add to
        // queue") reach the cover pager and the queue panel before the pager scrolls.
        if (mQueueAdapter.getItemCount() != playerController.getCatalogSongs().size()) {
            // Re-attaching resyncs both the cover pager and the queue list with the controller's
            // catalog whenever their sizes differ.
            attachSongs(playerController.getCatalogSongs(), 0);
        }
        if (isAutoScrollToNewPosition) {
            // Smooth scrolling is used only for an ordinary next or previous step. It is skipped
            // for the first change after opening, a play triggered by a click, shuffle, and a
            // repeat wrap: for example, with 10 songs, repeat on, previous position 9 and selected
            // 0, the pager jumps instead of animating back across all pages.
            if (!songChangedOnOpen && !PlayerController.isPlaySongOnClick() && !playerController.isShuffle() && !(playerController.isRepeat() && playerController.getSelectedPosition() == 0 &&
                    playerController.getPreviousSelectedPosition() == playerController.getCatalogSongs().size() - 1)) {
                Log.i("PLAYER_DEBUG", "PlayerFragment.onSongChanged -> smoothScrollToPosition");
                mCoverList.smoothScrollToPosition(newPage, false);
            } else {
                Log.i("PLAYER_DEBUG", "PlayerFragment.onSongChanged -> scrollToPosition");
                // A direct jump also ends the opening state and resets the play-on-click flag, so
                // later ordinary changes animate again.
                mCoverList.scrollToPosition(newPage, false);
                if (songChangedOnOpen) {
                    songChangedOnOpen = false;
                }
                if (PlayerController.isPlaySongOnClick()) {
                    PlayerController.resetPlaySongOnClickState();
                }
            }
        } else {
            // This change came from a swipe and the pager is already in place; the flag is
            // re-armed for the next change.
            isAutoScrollToNewPosition = true;
        }
        Log.i("PLAYER_DEBUG", "PlayerFragment.onSongChanged: loadBackground");
        loadBackground(item);
        // update current play position
        if (mQueueAdapter != null) {
            mQueueAdapter.changeCurrentPlayerPos(newPage);
        }
        // update favorite and offline buttons
        updateStateButtons(item);

        setLyrics(item);

        // The new song's duration comes from its own metadata and the elapsed time is reset to 0,
        // so labels and cover progress start fresh before the player reports again.
        long duration = PlayerUtilities.durationToMilliseconds(item.getDuration());
        positionChanged(0, duration, newPage);
        // update queue drawer
        mQueueList.scrollToPosition(newPage);
    }

    /**
     * Without a network the lyrics are treated as missing and no request is made. Missing lyrics
     * show empty text, while any other song shows a progress indicator until the presenter's
     * result arrives through setLyricsText.
     */
    private void setLyrics(ISong song) {
        Context context = App.get();
        if (Connectivity.isConnected(context)) {
            // A song whose JSON has no IsLyricTextMissing is not known to miss its lyrics.
            mIsLyricsMissing = Boolean.TRUE.equals(song.isLyricsTextMissing());
        } else {
            mIsLyricsMissing = true;
        }
        if (mIsLyricsMissing) {
            mLyricsView.attachText("");
        } else {
            mLyricsView.showProgress();
            presenter.getLyricsText(song);
        }
    }

    private void loadBackground(ISong item) {
        // The image URL depends on connectivity; a null or empty URL leaves the previous
        // background in place. RGB_565 uses two bytes per pixel instead of four, which suits a
        // blurred backdrop.
        String imgURL = item.getOfflineImageUrlIfDisconnected(Connectivity.isConnected(App.get()));
        if (imgURL == null || TextUtils.isEmpty(imgURL)) {
            return;
        }
        Picasso.with(App.get())
                .load(item.loadOnceResizedImageURL(ImageResizer.resizePx(imgURL, 400)))
                .noPlaceholder()
                .config(Bitmap.Config.RGB_565)
                .transform(new BlurTransformation(App.get(), 33, 5))
                .into(mBackground);
    }

    @Override
    public void onStateChanged(boolean isPlaying) {
        // The button shows the stop image while playing and the play image otherwise.
        int id = isPlaying ? R.drawable.player_stop_btn : R.drawable.player_play_btn;
        mPlayButton.setImageResource(id);
    }

    @Override
    public void attachSongs(List<ISong> list, int selectedPos) {
        if (mPlayerCoverAdapter != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            mPlayerCoverAdapter.attachSongs(list, selectedPos);
        }
        if (mQueueAdapter != null) {
            mQueueAdapter.attachSongs(list);
        }
    }

    @Override
    public void addSongs(List<ISong> songs, int startPos) {
        if (mPlayerCoverAdapter != null) {
            mPlayerCoverAdapter.addSongs(songs, startPos);
        }
    }

    @Override
    public void onSongPreparing() {
    }

    @Override
    public void onSongPrepared() {
    }

    @Override
    public void removeSongs(int startPosition, int endPosition) {
        if (mPlayerCoverAdapter != null) {
            mPlayerCoverAdapter.removeSongs(startPosition, endPosition);
        }
    }

    @Override
    public int getSongsSizeStartPos() {
        if (mPlayerCoverAdapter != null) {
            return mPlayerCoverAdapter.getStartPosition();
        }
        return 0;
    }

    @Override
    public int getSongsListSize() {
        if (mPlayerCoverAdapter != null) {
            return mPlayerCoverAdapter.getItemCount();
        }
        return 0;
    }

    @Override
    public void positionChanged(long elapsedMs, long durationMs, int newPage) {
        mCoverSendingSubject.setSongPos(newPage);
        // The percentage is computed in long before the cast, for example 30000 ms of 120000 ms
        // gives 30000 * 100 / 120000 = 25. A duration of zero or less sends 0 and avoids dividing
        // by zero.
        if (durationMs > 0) {
            mCoverSendingSubject.setPlayingProgress((int) (elapsedMs * 100 / durationMs));
        } else {
            mCoverSendingSubject.setPlayingProgress(0);
        }
        // send status to cover item
        mPlayerCoverModel.sendPlayerSubject(mCoverSendingSubject);
        // update text view with elapsed time
        String currentTime = PlayerUtilities.milliSecondsToTimer(elapsedMs);
        mCurrentTime.setText(currentTime);
        // update text view with duration time, unless the duration is unset
        boolean isDurationSet = durationMs != -9223372036854775807L;
        if (isDurationSet) {
            String duration = PlayerUtilities.milliSecondsToTimer(durationMs);
            mDuration.setText(duration);
        }
    }

    @Override
    public void bufferPositionChanged(int percent, int newPage) {
        mCoverSendingSubject.setSongPos(newPage);
        mCoverSendingSubject.setDownloadProgress(percent);
        mPlayerCoverModel.sendPlayerSubject(mCoverSendingSubject);
    }

    @Override
    public void onShuffleStateChanged(boolean shuffle) {
        int id = shuffle ? R.drawable.player_shuffle_btn_selected : R.drawable.player_shuffle_btn;
        mShuffleBtn.setImageResource(id);
    }

    @Override
    public void onRepeatStateChanged(boolean repeat) {
        int id = repeat ? R.drawable.player_repeat_btn_selected : R.drawable.player_repeat_btn;
        mRepeatButton.setImageResource(id);
    }

    @OnClick(R.id.player_play_btn)
    public void onPlayClick() {
        if (PermissionManager.showMessageIfNeeded()) {
            return;
        }
        presenter.onPlayClick();
    }

    @OnClick(R.id.player_forward_btn)
    public void onNextClick() {
        if (PermissionManager.showMessageIfNeeded()) {
            return;
        }
        presenter.onNextClick();
    }

    @OnClick(R.id.player_back_btn)
    public void onPrevClick() {
        if (PermissionManager.showMessageIfNeeded()) {
            return;
        }
        presenter.onPrevClick();
    }

    @OnClick(R.id.shuffle_btn)
    public void onShuffleClick() {
        presenter.onShuffleClick();
    }

    @OnClick(R.id.repeat_btn)
    public void onRepeatClick() {
        presenter.onRepeatClick();
    }

    @OnClick(R.id.player_fav_btn)
    public void onFavoritesClick() {
        if (!Connectivity.isConnected(App.get())) {
            Log.i(TAG, "Fav button disabled - not connected.");
            return;
        }
        PlayerCoverClickListener clickListener = mPlayerCoverModel.getClickListener();
        if (clickListener != null) {
            clickListener.onFavClick(!isFav);
        }
    }

    @OnClick(R.id.player_offline_btn)
    public void onDownloadClick() {
        if (!Connectivity.isConnected(App.get())) {
            Log.i(TAG, "Download button disabled - not connected.");
            return;
        }
        if (PermissionManager.showMessageIfNeeded()) {
            return;
        }
        PlayerCoverClickListener clickListener = mPlayerCoverModel.getClickListener();
        if (clickListener != null) {
            clickListener.onDownloadClick(!isOffline);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (mQueueAdapter == null) {
            return;
        }
        if (fromPosition >= 0 && fromPosition < mQueueAdapter.getItemCount()
                && toPosition >= 0 && toPosition < mQueueAdapter.getItemCount()) {
            mQueueAdapter.onItemMove(fromPosition, toPosition);
            PlayerController playerController = PlayerController.getInstance();
            playerController.getPlayerQueue().onItemMove(fromPosition, toPosition);
            PlayerService playerService = PlayerService.getSharedService();
            playerService.onItemMove(fromPosition, toPosition);
            mPlayerCoverAdapter.notifyDataSetChanged();
            presenter.updateViewState();
        }
        mEditQueueView.onItemsMoved(fromPosition, toPosition);
    }

    @Override
    public void onEditModeChanged(boolean isInEditMode) {
        if (mQueueAdapter != null) {
            mQueueAdapter.setDrugable(isInEditMode);
        }
    }

    @Override
    public void removeItems(List<Integer> itemsToDelete) {
        if (mQueueAdapter != null) {
            mQueueAdapter.removeItems(itemsToDelete);
        }
        presenter.removeItems(itemsToDelete);
        // sync pagers
        presenter.updateViewState();
        if (mQueueAdapter.getItemCount() == 0) {
            coreActivity.onBackPressed();
        }
    }

    @Override
    public void hideQueue() {
        changePlayerMode(0);
    }

    @Override
    public void setLyricsText(String text) {
        mLyricsView.attachText(text);
    }

    @Override
    public void hideLyrics() {
        changePlayerMode(0);
    }

    /**
     * Switch to the queue or lyrics panel; hideQueue and hideLyrics both return to the covers.
     */
    public void showQueue() {
        changePlayerMode(1);
    }

    public void showLyrics() {
        changePlayerMode(2);
    }

    @Override
    public void openTutorialPage() {
        new TutorialCreator().createPlayer(mFavBtn, mOfflineBtn, mShuffleBtn, mRepeatButton);
    }

    /**
     * Last favorite and offline states pushed by the cover model, kept for the click handlers to
     * invert.
     */
    private boolean isFav;
    private boolean isOffline;
    /**
     * Only a canceled download affects this screen: it resets the offline button to not-offline,
     * while every other event is ignored.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {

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
        public void onDownloaded(List<ICheckableSong> items) {

        }

        @Override
        public void onDownloadStarted() {

        }

        @Override
        public void onDownloading(ISong song, int songPos) {

        }

        @Override
        public void onDownloadedAll() {

        }

        @Override
        public void onDownloadCanceling() {
            mPlayerCoverModel.updateOfflineState(false);
        }

        @Override
        public void onDownloadCanceled() {

        }
    };
    /**
     * Set by setLyrics for the current song.
     */
    private boolean mIsLyricsMissing;

    @Override
    public void onFavClick(boolean isFav) {
        PlayerController playerController = PlayerController.getInstance();
        ISong selectedItem = playerController.getSelectedItem();
        if (selectedItem == null) {
            return;
        }
        boolean oldState = FavUtil.getInstance().isInFav(selectedItem);
        if (oldState != isFav) {
            FavAddUtil.getInstance().toggle(selectedItem);
        } else {
            mPlayerCoverModel.updateFavState(oldState);
        }
    }

    @Override
    public void onDownloadClick(boolean isOffline) {
        PlayerController playerController = PlayerController.getInstance();
        ISong selectedItem = playerController.getSelectedItem();
        if (selectedItem == null) {
            return;
        }
        boolean oldState = DownloadUtil.getInstance().isInOffline(selectedItem);
        if (oldState != isOffline) {
            boolean isAdding = DownloadAddUtil.getInstance().toggle(selectedItem);
            mPlayerCoverModel.updateOfflineState(isAdding);
        } else {
            mPlayerCoverModel.updateOfflineState(oldState);
        }
    }

    @Override
    public void onSongOffline(ISong song, boolean isOffline) {
        updateStateButtons(song);
    }


    @Override
    public void onNetworkAvailable() {
        setPlayerButtonsEnabled(true);
    }

    @Override
    public void onNetworkUnavailable() {
        PlayerController playerController = PlayerController.getInstance();
        ArrayList<ISong> catalogSongs = playerController.getCatalogSongs();
        if (catalogSongs == null || catalogSongs.size() == 0) {
            return;
        }
        // downloaded songs can still be played without network
        if (playerController.getPlayerQueue().isDownloadedSongsPlayedOnly()) {
            return;
        }
        setPlayerButtonsEnabled(false);
    }

    /**
     * Fav, offline, shuffle, repeat, previous and next are enabled together and drawn at full
     * alpha when connected, or disabled at half alpha otherwise; play is left untouched.
     */
    private void setPlayerButtonsEnabled(boolean isConnected) {
        mFavBtn.setEnabled(isConnected);
        mOfflineBtn.setEnabled(isConnected);
        mShuffleBtn.setEnabled(isConnected);
        mRepeatButton.setEnabled(isConnected);
        mPrevButton.setEnabled(isConnected);
        mNextButton.setEnabled(isConnected);
        float alpha = isConnected ? 1.0f : 0.5f;
        mFavBtn.setAlpha(alpha);
        mOfflineBtn.setAlpha(alpha);
        mShuffleBtn.setAlpha(alpha);
        mRepeatButton.setAlpha(alpha);
        mPrevButton.setAlpha(alpha);
        mNextButton.setAlpha(alpha);

    }
}
