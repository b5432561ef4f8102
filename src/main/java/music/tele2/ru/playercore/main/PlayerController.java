/*
 * Process-wide singleton that keeps the play queue, the selected position, repeat and shuffle
 * flags, and a set of PlayerListener observers. Static play methods put a copy of a song list into
 * the PlayerQueue, clear the selection, and ask PlayerInitializer's notification icon provider to
 * start the player service and select a song. Control methods such as next, previous, toggle and
 * seek forward to PlayerService.getSharedService() and do nothing when it returns null. The class
 * implements PlayerListener itself and fans each callback out to the registered listeners while
 * holding syncObject. Position, duration and buffer queries return -1 when no service or music
 * player exists.
 */
package music.tele2.ru.playercore.main;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import music.tele2.ru.playercore.PlayerInitializer;
import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;
import music.tele2.ru.playercore.model.PlayerQueue;
import music.tele2.ru.playercore.model.PlayerQueueInfo;

public class PlayerController implements PlayerListener {
    /**
     * Sentinel for no selected song; queue positions start at 0.
     */
    public final static int NOT_SELECTED_POSITION = -1;

    public final static int NONE = -1;

    /**
     * Guards adding, removing and iterating listeners, so a fan-out never runs at the same time as
     * a change from another thread.
     */
    private final Object syncObject = new Object();

    /**
     * Built lazily by getInstance and dropped by removeInstance; the next getInstance then creates
     * a fresh, empty controller.
     */
    private static PlayerController playerController = null;

    /**
     * Cleared whenever the queue or the shuffle order changes, so the next song is prepared again.
     */
    private boolean isNextPrepared = false;
    private int selectedPosition = NOT_SELECTED_POSITION;
    private PlayerQueue playerQueue = new PlayerQueue();
    /**
     * Last real selection; it never takes the NOT_SELECTED_POSITION value.
     */
    private int previousSelectedPosition = NOT_SELECTED_POSITION;

    private boolean isRepeat = false;

    /**
     * Backed by ConcurrentHashMap, so adding the same listener twice keeps one entry and adding
     * null throws.
     */
    private Set<PlayerListener> listenerSet = Collections.newSetFromMap(new ConcurrentHashMap<PlayerListener, Boolean>());
    private IDownloadStatusChecker downloadStatusChecker;

    /**
     * Static, so it outlives removeInstance; playSong sets it and resetPlaySongOnClickState clears
     * it.
     */
    private static boolean playSongOnClick;

    /**
     * removeInstance sets it back to false.
     */
    public static boolean sPlayerDelegateInitialized = false;

    private PlayerController() {
    }

    public static PlayerController getInstance() {
        if (playerController == null) {
            Log.i("PLAYER_DEBUG", "PlayerController CREATE INSTANCE");
            playerController = new PlayerController();
        }
        return playerController;
    }

    public PlayerQueue getPlayerQueue() {
        return playerQueue;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void resetPosition() {
        setSelectedPosition(NOT_SELECTED_POSITION);
    }

    public void setSelectedPosition(int position) {
        // Example: selected 5, resetPosition gives previous 5 and selected -1; then selecting 2
        // leaves previous at 5, because -1 is never saved.
        if (selectedPosition != NOT_SELECTED_POSITION) {
            previousSelectedPosition = selectedPosition;
        }
        this.selectedPosition = position;
    }

    public int getPreviousSelectedPosition() {
        return previousSelectedPosition;
    }

    public ISong getSelectedItem() {
        // The bounds check turns a position left over after the queue shrank into null.
        if ((selectedPosition >= 0) && (selectedPosition < getCatalogSongs().size()))
            return getCatalogSongs().get(selectedPosition);
        return null;
    }

    public void addCatalogSongs(List<ISong> catalogSongs) {
        getPlayerQueue().addCatalogSongs(catalogSongs);
    }

    public ArrayList<ISong> getCatalogSongs() {
        return playerQueue.getCatalogSongs();
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        Log.i("PLAYER_DEBUG", "PlayerController.setRepeat: " + repeat);
        isRepeat = repeat;
    }

    public boolean isNextPrepared() {
        return isNextPrepared;
    }

    public void setNextPrepared(boolean nextPrepared) {
        Log.i("PLAYER_DEBUG", "PlayerController.setNextPrepared: " + nextPrepared);
        isNextPrepared = nextPrepared;
    }

    public void setDownloadStatusChecker(IDownloadStatusChecker checker) {
        this.downloadStatusChecker = checker;
    }

    public IDownloadStatusChecker getDownloadStatusChecker() {
        return downloadStatusChecker;
    }

    public static boolean isPlaySongOnClick() {
        return playSongOnClick;
    }

    public static void resetPlaySongOnClickState() {
        playSongOnClick = false;
    }

    /**
     * The one-argument form always counts as a click.
     */
    public static void playSong(int position) {
        Log.e("PLAYER_DEBUG", "PlayerController.playSong 1");
        playSong(position, true);
    }

    public static void playSong(int position, boolean playSongOnClick) {
        Log.i("PLAYER_DEBUG", "PlayerController.static.playSong 2");
        PlayerController.playSongOnClick = playSongOnClick;
        // The position is passed on as given; no range check is made here.
        PlayerInitializer.getPlayerInitializer().getNotificationIconProvider().startPlayerServiceAndSelectSong(position);
    }

    public static void playNext() {
        Log.e("PLAYER_DEBUG", "PlayerController.static.playNext");
        PlayerService playerService = PlayerService.getSharedService();
        if (playerService == null) {
            Log.e("PLAYER_DEBUG", "PlayerController.static.playNext: playerService == null");
            return;
        } else {
            Log.i("PLAYER_DEBUG", "PlayerController.static.playSong: playService.playNext");
            playerService.playNext();
        }
    }

    public static void playPrev() {
        Log.e("PLAYER_DEBUG", "PlayerController.static.playPrev");
        PlayerService playerService = PlayerService.getSharedService();
        if (playerService == null) {
            Log.e("PLAYER_DEBUG", "PlayerController.static.playPrev: playerService == null");
            return;
        } else {
            Log.i("PLAYER_DEBUG", "PlayerController.static.playSong: playService.playPrevious");
            playerService.playPrevious();
        }
    }

    public void setShuffle(boolean shuffle) {
        Log.i("PLAYER_DEBUG", "PlayerController.setShuffle: " + shuffle);
        getPlayerQueue().setShuffle(shuffle);
        // The old next song was chosen under the previous order, so it is marked stale and
        // regenerated if a service is running.
        setNextPrepared(false);
        PlayerService serviceShared = PlayerService.getSharedService();
        if (serviceShared != null) {
            serviceShared.tryToGenerateNext();
        }
    }

    public boolean isShuffle() {
        return getPlayerQueue().isShuffle();
    }

    private static void playSong(List<ISong> catalogSongs, int position) {
        Log.e("PLAYER_DEBUG", "PlayerController.playSong 3");
        // A null list is ignored.
        if (catalogSongs != null) {
            PlayerController.getInstance().setCatalogSongsAndPlay(catalogSongs, position);
        }
    }

    private void setCatalogSongsAndPlay(List<ISong> catalogSongs, int position) {
        if (catalogSongs == null) return;

        // The copy keeps later changes to the caller's list out of the queue.
        getPlayerQueue().setCatalogSongs(new ArrayList<>(catalogSongs), position);
        // Clearing the selection moves the current one into previousSelectedPosition.
        setSelectedPosition(NOT_SELECTED_POSITION);
        PlayerInitializer.getPlayerInitializer().getNotificationIconProvider().startPlayerServiceAndSelectSong(position);
    }

    public static void playCheckableSong(List<ICheckableSong> checkableSongList, int position, PlayerQueueInfo playerQueueInfo) {
        Log.e("PLAYER_DEBUG", "PlayerController.playCheckableSong");
        // A null or empty list does nothing; otherwise the songs keep their order, so position
        // still points at the same song.
        if ((checkableSongList != null) && (checkableSongList.size() != 0)) {
            List<ISong> songList = new ArrayList<>();
            for (ICheckableSong item : checkableSongList) {
                songList.add(item.getSong());
            }
            playSong(songList, position, playerQueueInfo);
        }
    }

    public static void playSong(List<ISong> songList, int position, PlayerQueueInfo playerQueueInfo) {
        Log.e("PLAYER_DEBUG", "PlayerController.playSong 4");
        PlayerService serviceShared = PlayerService.getSharedService();
        // With no running service, the queue info is dropped and only the songs are set.
        if (serviceShared != null) {
            serviceShared.setPlayerQueueInfo(playerQueueInfo);
        }
        playSong(songList, position);
    }

    public static void togglePlayPause() {
        PlayerService serviceShared = PlayerService.getSharedService();
        if (serviceShared == null) {
            Log.e("PLAYER_DEBUG", "PlayerController.togglePlayPause - PlayerService null");
            return;
        }
        serviceShared.togglePlayPause();
    }

    public static boolean isPlaying() {
        PlayerService playerService = PlayerService.getSharedService();
        return playerService != null && playerService.isPlaying();
    }

    /**
     * Compares the selected song by equals, so it is also true while that song is paused.
     */
    public static boolean isPlaying(ISong selectedItem) {
        ISong currentItem = getInstance().getSelectedItem();
        return currentItem != null && currentItem.equals(selectedItem);
    }

    public void addListener(PlayerListener listener) {
        synchronized (syncObject) {
            listenerSet.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        synchronized (syncObject) {
            listenerSet.remove(listener);
        }
    }

    public void removeAllListeners() {
        synchronized (syncObject) {
            listenerSet.clear();
        }
    }

    public long getCurrentPosition() {
        PlayerService playerService = PlayerService.getSharedService();
        // -1 stands for no running service or player; the two queries below use the same sentinel.
        if (playerService == null) {
            return -1;
        }

        MusicPlayer player = playerService.getMusicPlayer();
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return -1;
        }
    }

    public int getBufferedPercentage() {
        PlayerService playerService = PlayerService.getSharedService();
        if (playerService == null) {
            return -1;
        }

        MusicPlayer player = playerService.getMusicPlayer();
        if (player != null) {
            return player.getBufferedPercentage();
        } else {
            return -1;
        }
    }

    public long getDuration() {
        PlayerService playerService = PlayerService.getSharedService();
        if (playerService == null) {
            return -1;
        }

        MusicPlayer player = playerService.getMusicPlayer();
        if (player != null) {
            return player.getDuration();
        } else {
            return -1;
        }
    }

    public boolean isPreparing() {
        PlayerService playerService = PlayerService.getSharedService();
        // 4 - состояние подготовки в PlayerService
        return playerService != null && playerService.getPrepareState() == 4;
    }

    public void release() {
        Log.i("PLAYER_DEBUG", "PlayerController.release");
        // Only the listeners are cleared; the queue, selection and flags stay.
        removeAllListeners();
    }

    /**
     * Only the static reference is dropped; the old instance keeps its listeners.
     */
    public static void removeInstance() {
        Log.i("PLAYER_DEBUG", "PlayerController.removeInstance");
        playerController = null;
        sPlayerDelegateInitialized = false;
    }

    @Override
    public void onSongChanged(ISong item, int position) {
        // A null song is logged and not passed on to any listener.
        if (item == null) {
            Log.e("PLAYER_DEBUG", "PlayerController.onSongChanged: item == null");
            return;
        }
        // Listeners run while the lock is held; Java monitors are re-entrant, so a listener may
        // add or remove listeners on the same thread, while other threads wait.
        synchronized (syncObject) {
            for (PlayerListener listener : listenerSet) {
                if (listener == null) continue;
                listener.onSongChanged(item, position);
            }
        }
    }

    @Override
    public void onSendPlayerStatistics() {
        synchronized (syncObject) {
            for (PlayerListener listener : listenerSet) {
                if (listener == null) continue;
                listener.onSendPlayerStatistics();
            }
        }
    }

    @Override
    public void onPlayerPrepared() {
        Log.i("PLAYER_DEBUG", "PlayerController.onPlayerPrepared");
        synchronized (syncObject) {
            for (PlayerListener listener : listenerSet) {
                if (listener == null) continue;
                listener.onPlayerPrepared();
            }
        }
    }

    @Override
    public void onStateChanged(boolean isPlaying) {
        synchronized (syncObject) {
            for (PlayerListener listener : listenerSet) {
                if (listener == null) continue;
                listener.onStateChanged(isPlaying);
            }
        }
    }

    @Override
    public void onSongPreparing() {
        Log.i("PLAYER_DEBUG", "PlayerController.onSongPreparing");
        synchronized (syncObject) {
            for (PlayerListener listener : listenerSet) {
                if (listener == null) continue;
                listener.onSongPreparing();
            }
        }
    }

    @Override
    public void onSongPrepared() {
        Log.i("PLAYER_DEBUG", "PlayerController.onSongPrepared");
        synchronized (syncObject) {
            for (PlayerListener listener : listenerSet) {
                if (listener == null) continue;
                listener.onSongPrepared();
            }
        }
    }

    public void seekSong(long time) {
        PlayerService playerService = PlayerService.getSharedService();
        // Without a service the seek is dropped.
        if (playerService == null) {
            return;
        }
        playerService.seekTo(time, false);
    }

    public void removeSongs(List<Integer> listPosition) {
        PlayerService playerService = PlayerService.getSharedService();
        if (playerService == null) {
            return;
        }
        playerService.removeSongsByPositions(listPosition);
        // Once the queue is empty, the service is asked to stop before it is released.
        if (getCatalogSongs().size() == 0) {
            playerService.requestStop();
            Log.i("PLAYER_DEBUG", "PlayerController.removeSongs -> PlayerService.release FALSE");
            PlayerService.release();
        }
    }

    public void setCatalogSongs(List<ISong> catalogSongs) {
        // A null list throws from the ArrayList constructor; unlike the play methods, this does
        // not start the service.
        getPlayerQueue().setCatalogSongs(new ArrayList<>(catalogSongs));
        setSelectedPosition(NOT_SELECTED_POSITION);
        setNextPrepared(false);
    }
}
