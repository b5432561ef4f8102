/*
 * Runs music playback as an Android service that holds two ExoPlayer-backed MusicPlayer instances:
 * the one in use and one pre-loaded with the next queue entry, so a track change can swap them
 * instead of loading from scratch. Commands arrive as intent actions or a "SongPosition" extra and
 * are routed to PlayerCore.handleAction, while public methods such as onPlayerStart, onPlayerPause
 * and requestStop apply state changes and report them to PlayerCore, the notification and the
 * PlayerListener. The queue, selection, shuffle and repeat state live in the PlayerController
 * singleton, which this class reads and writes when choosing songs. ExoPlayer callbacks drive
 * progress: STATE_READY reports preparation, while STATE_ENDED and errors advance through
 * playNext.
 */
package music.tele2.ru.playercore.main;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.Loader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.AppStreamApplication;
import music.tele2.ru.playercore.PlayerInitializer;
import music.tele2.ru.playercore.model.ISong;
import music.tele2.ru.playercore.model.PlayerQueue;
import music.tele2.ru.playercore.model.PlayerQueueInfo;
import music.tele2.ru.playercore.playercore.KillNotificationService;
import music.tele2.ru.playercore.playercore.KillReciever;
import music.tele2.ru.playercore.playercore.PlaybackNotifier;
import music.tele2.ru.playercore.playercore.PlayerCore;

public class PlayerService extends Service implements ExoPlayer.EventListener {

    /**
     * Codes kept in mCurrentState and passed to PlayerCore.updatePlaybackState; only STATE_PLAYING
     * makes isPlaying() return true, so the notification shows every other state as paused.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    /**
     * Share the numbering of the state codes above; prepareState starts at STATE_NONE (0) and is
     * set to PREPARED only in prepared().
     */
    public static final int PREPARING = 4;
    public static final int PREPARED = 5;

    /**
     * Action strings handed to PlayerCore.handleAction through performAction; requestPlay and
     * requestPause send ACTION_PLAY and ACTION_PAUSE the same way.
     */
    public static final String ACTION_STOP = "action_stop";
    public static final String ACTION_PLAY = "action_play";
    public static final String ACTION_PAUSE = "action_pause";
    public static final String ACTION_PLAY_PAUSE = "action_play_pause";
    public static final String ACTION_NEXT = "action_next";
    public static final String ACTION_PREVIOUS = "action_previous";
    public static final String ACTION_CLOSE = "action_close";

    /**
     * Set by the first onCreate and cleared in onDestroy or when a restart follows task removal;
     * the static release() works only through this reference and does nothing while it is null.
     */
    private static PlayerService sharedService;
    public static PlayerService getSharedService() {
        return sharedService;
    }
    private int prepareState = PlayerService.STATE_NONE;

    private int mCurrentState = STATE_NONE;
    private PlaybackNotifier mNotifier;
    private PlayerListener mPlayerListener;
    private PlayerErrorListener playerErrorListener;
    /**
     * currentPlayer is the player in use; nextPlayer holds the pre-loaded following entry, and
     * playGapless swaps the two so the old one can be reset and reused for the next preload.
     */
    private MusicPlayer currentPlayer;
    private MusicPlayer nextPlayer;

    private NoisyAudioStreamReceiver mNoisyAudioStreamReceiver;
    /**
     * The binder is built around this service, so bound clients reach the same instance that
     * sharedService points to.
     */
    private final IBinder mBinder = new KillNotificationService.KillBinder(this);
    private class NoisyAudioStreamReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system sends this broadcast when audio is about to switch to the loudspeaker,
            // for example when headphones are unplugged; playback is paused so it does not
            // continue out loud.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                Log.i("PLAYER_DEBUG", "NoisyAudioStreamReceiver.onReceive");
                PlayerService.this.requestPause();
            }
        }
    }

    /**
     * isPausing and isPlayStarting are true only while requestPause or onPlayerStart runs, so
     * onPlayerStateChanged can ignore a STATE_ENDED raised during those calls.
     * isPausedPreviousState remembers a pause made through togglePlayPause, so moving to another
     * song with checkPrevPausedState keeps it paused.
     */
    private boolean isPausing = false;
    private boolean isPlayStarting = false;
    private boolean isPausedPreviousState = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        Log.i("PLAYER_DEBUG", "PlayerService.onStartCommand: flags - " + flags + "; startId - " + startId);

        // After the task was removed, a sticky restart of the service is turned into an immediate
        // stop: the shared instance and flag are cleared and START_NOT_STICKY keeps the system
        // from restarting it again.
        if (KillReciever.isTaskRemoved) {
            Log.w("PLAYER_DEBUG", "PlayerService.onStartCommand -> KillReceiver.isTaskRemoved");
            sharedService = null;
            KillReciever.isTaskRemoved = false;
            stopSelf();
            return START_NOT_STICKY;
        }

        // The intent is null when the system recreates a sticky service. A named action takes
        // priority; otherwise a "SongPosition" extra selects that queue entry, and the default -1
        // means no extra was given.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null)
                performAction(action);
            else {
                int position = intent.getIntExtra("SongPosition", -1);
                if (position != -1)
                    selectSong(position);
            }
        }
        // START_STICKY asks the system to recreate the service if its process is killed, which is
        // the restart case handled by the task-removed check above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("PLAYER_DEBUG", "PlayerService.onCreate START");
        // Only the first instance sets up the notifier and listener; if sharedService is still
        // set, those are skipped, but the channel, core, noisy-audio receiver and phone listener
        // are set up on every create.
        if (sharedService == null) {
            Log.i("PLAYER_DEBUG", "PlayerService.onCreate: INIT service");
            sharedService = this;
            mNotifier = new PlaybackNotifier(this);
            PlayerController controller = PlayerController.getInstance();
            setPlayerListener(controller);
        }

        // Notification channels exist only from Android O on; the channel uses low importance, so
        // playback notifications make no sound.
        initNotificationChannel();
        PlayerCore.getInstance().initCore();

        mNoisyAudioStreamReceiver = new NoisyAudioStreamReceiver();
        registerReceiver(mNoisyAudioStreamReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

        Log.i("PLAYER_DEBUG", "PlayerService.onCreate - registerPhoneStateListener");
        PlayerInitializer.getContext().registerPhoneStateListener();

        Log.i("PLAYER_DEBUG", "PlayerService.onCreate END");
    }

    private void initNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel androidChannel = new NotificationChannel("ChannelPlayBackNotifications", "Musix Playback Notifications",
                    NotificationManager.IMPORTANCE_LOW);

            if (notificationManager != null)
                notificationManager.createNotificationChannel(androidChannel);

        }
    }

    @Override
    public void onDestroy() {
        Log.w("PLAYER_DEBUG", "PlayerService - onDestroy");
        // Each teardown step is guarded on its own so a failure in one does not skip the rest;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        try {
            PlayerInitializer.getContext().unregisterPhoneStateListener();
            Log.i("PLAYER_DEBUG", "PlayerService.onPlayerPause - unregisterPhoneStateListener called");
        } catch (Exception e) {
            Log.e("PLAYER_DEBUG", "PlayerService.onDestroy Exception: " + e.getMessage());
        }

        try {
            unregisterReceiver(mNoisyAudioStreamReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("PLAYER_DEBUG", "PlayerService.onDestroy IllegalArgumentException: " + e.getMessage());
        }

        // Both players are released here before release() runs, so release() finds them null and
        // does the remaining reset of queue, selection, state and notification.
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }

        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }

        mPlayerListener = null;
        playerErrorListener = null;
        mNoisyAudioStreamReceiver = null;
        // release() must run while sharedService still points to this instance, since it returns
        // early on null; clearing the reference is therefore left until after it.
        release();

        PlayerCore.BasePlayerCore core = PlayerCore.getInstance();
        if (core != null)
            core.release();

        PlayerController controller = PlayerController.getInstance();
        if (controller != null)
            controller.release();

        sharedService = null;

        super.onDestroy();


    }

    /**
     * Runs when the user removes the app's task: the foreground notification is removed, a playing
     * song is stopped, a kill broadcast is sent, the queue is emptied and the service stops, after
     * which the process exits.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        Log.e("PLAYER_DEBUG", "PlayerService.onTaskRemoved - stopForeground");
        stopForeground(true);
        Context mContext = getApplicationContext();
        if (mContext != null) {
            Log.w("PLAYER_DEBUG", "PlayerService.onTaskRemoved - cancel notification");
            NotificationManager nMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(AppStreamApplication.NOTIFY_ID_PLAYING);
        }

        // requestStop is reached only when the state is STATE_PLAYING; a paused or stopped service
        // skips the stop call.
        if (isPlaying()) {
            Log.w("PLAYER_DEBUG", "PlayerService.onTaskRemoved - requestStop");
            requestStop();
        }

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("il.co.calvano.musix.UI.KILL");
        broadcastIntent.putExtra("Status", true);
        sendBroadcast(broadcastIntent);
        Log.w("PLAYER_DEBUG", "PlayerService.onTaskRemoved - stopSelf");
        PlayerService.this.stopSelf();
        PlayerController controller = PlayerController.getInstance();
        // The queue is emptied and the position reset on the controller directly, since that
        // singleton is still held after this service stops.
        controller.getPlayerQueue().setCatalogSongs(new ArrayList<>());
        controller.resetPosition();

        // The Handler binds to the main looper, on which service callbacks run, so System.exit
        // runs 500 ms after this callback returns, letting work already queued on that thread go
        // first.
        new Handler().postDelayed(()->{
            Log.w("PLAYER_DEBUG", "Exit 6");
            System.exit(0);

        },500);
    }

    /**
     * All named actions pass through here to PlayerCore, whether they come from an intent in
     * onStartCommand or from requestPlay and requestPause.
     */
    private void performAction(String action) {
        Log.i("PLAYER_DEBUG", "PlayerService.performAction: " + action);
        PlayerCore.getInstance().handleAction(action);
    }

    /**
     * Starts the current player and reports STATE_PLAYING; it does nothing when no player has been
     * loaded. If playNext flagged the player at the end of the queue, it first seeks to 0, so
     * pressing play restarts the last song, and that seek to 0 also sends statistics.
     */
    public void onPlayerStart() {
        Log.i("PLAYER_DEBUG", "PlayerService.onPlayerStart");

        if (currentPlayer == null) return;

        // The flag covers the start() call below, so a STATE_ENDED event raised during it does not
        // trigger playNext.
        isPlayStarting = true;

        Log.i("PLAYER_DEBUG", "PlayerService.onPlayerStart - starting");

        if (currentPlayer.isNeedResetSeekPosition()) {
            Log.i("PLAYER_DEBUG", "PlayerService.onPlayerStart - need reset seek position");
            seekTo(0, false);
            currentPlayer.setNeedResetSeekPosition(false);
        }
        currentPlayer.start();
        mCurrentState = STATE_PLAYING;
        Log.i("PLAYER_DEBUG", "PlayerService.onPlayerStart - playing");
        PlayerCore.getInstance().updatePlaybackState(mCurrentState);
        updateNotification();
        Log.i("PLAYER_DEBUG", "PlayerService.onPlayerStart - updateNotification called");
        if (mPlayerListener != null) {
            mPlayerListener.onStateChanged(true);
        }

        isPlayStarting = false;
        Log.i("PLAYER_DEBUG", "PlayerService.onPlayerStart - started");
    }

    /**
     * Reports STATE_PAUSED even when there is no player, so the core, notification and listener
     * always leave the playing state.
     */
    public void onPlayerPause() {
        Log.i("PLAYER_DEBUG", "PlayerService.onPlayerPause");
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
        mCurrentState = STATE_PAUSED;
        Log.i("PLAYER_DEBUG", "PlayerService.onPlayerPause - paused");
        PlayerCore.getInstance().updatePlaybackState(mCurrentState);
        updateNotification();
        Log.i("PLAYER_DEBUG", "PlayerService.onPlayerPause - updateNotification called");
        if (mPlayerListener != null) {
            mPlayerListener.onStateChanged(false);
        }
    }

    /**
     * Pausing and hiding the notification happen only when a player exists, but the catalog is
     * emptied and the app-close hook called in every case.
     */
    public void onNotificationClose() {
        Log.i("PLAYER_DEBUG", "PlayerService.onNotificationClose");
        if (currentPlayer != null) {
            currentPlayer.pause();
            mCurrentState = STATE_PAUSED;
            PlayerCore.getInstance().updatePlaybackState(mCurrentState);
            if (mPlayerListener != null) {
                mPlayerListener.onStateChanged(false);
            }
            if (mNotifier != null) {
                mNotifier.hideNotification();
            }
        }
        PlayerController.getInstance().setCatalogSongs(new ArrayList<>());
        PlayerInitializer.getPlayerInitializer().getNotifIntentCreator().appClose();
    }

    public MusicPlayer getMusicPlayer() {
        return currentPlayer;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * The notification is refreshed before the action is dispatched, so it reflects the state as
     * it was before the play request.
     */
    public void requestPlay() {
        Log.w("PLAYER_DEBUG", "PlayerService.requestPlay");
        updateNotification();
        performAction(PlayerService.ACTION_PLAY);
    }

    /**
     * isPausing is true only for the duration of the synchronous performAction call, which is the
     * window during which an ENDED event is ignored.
     */
    public void requestPause() {
        Log.w("PLAYER_DEBUG", "PlayerService.requestPause");

        isPausing = true;
        performAction(PlayerService.ACTION_PAUSE);
        isPausing = false;
    }

    public boolean isPauseInProgress() {return isPausing;}
    public boolean isPlayStartInProgress() {return isPlayStarting;}

    /**
     * Stops the current player, reports STATE_STOPPED and resets the controller position; the
     * listener then gets a null song with the position as it stands after that reset.
     */
    public void requestStop() {
        Log.w("PLAYER_DEBUG", "PlayerService.requestStop");
        currentPlayer.stop();
        mCurrentState = STATE_STOPPED;
        PlayerCore.getInstance().updatePlaybackState(mCurrentState);
        PlayerController.getInstance().resetPosition();
        if (mPlayerListener != null) {
            mPlayerListener.onSongChanged(null, getSelectedPosition());
        }
    }

    private int getSelectedPosition() {
        return PlayerController.getInstance().getSelectedPosition();
    }

    public void setSelectedPosition(int position) {
        PlayerController.getInstance().setSelectedPosition(position);
    }

    public void setPlayerListener(PlayerListener listener) {
        mPlayerListener = listener;
    }

    /**
     * Send prepared event
     */
    public void prepared() {
        Log.i("PLAYER_DEBUG", "PlayerService.prepared - start");
        if (mPlayerListener != null) {
            mPlayerListener.onPlayerPrepared();
            Log.i("PLAYER_DEBUG", "PlayerService.mPlayerListener.onPlayerPrepared");
        }

        if (mPlayerListener != null) {
            prepareState = PREPARED;
            mPlayerListener.onSongPrepared();
            Log.i("PLAYER_DEBUG", "PlayerService.mPlayerListener.onSongPrepared");
        }
    }

    /**
     * A direct selection clears the remembered pause, so the chosen song always starts playing.
     */
    public void selectSong(int position) {
        Log.i("PLAYER_DEBUG", "PlayerService.selectSong - position " + position);

        isPausedPreviousState = false;
        selectSong(position, false);
    }

    /**
     * A playing player is reset before anything else. Position -1 stops here; a position at or
     * past the end of the queue only reports onPlayerPrepared. For a valid position the selection
     * is stored and the listener told before loading, even if the item is null.
     */
    public void selectSong(int position, boolean checkPrevPausedState) {
        Log.i("PLAYER_DEBUG", "PlayerService.selectSong - position: " + position + "; checkPrevPausedState: " + checkPrevPausedState);
        if (currentPlayer != null) {
            if (isPlaying()) {
                currentPlayer.reset(this);
            }
        }

        if (position == -1) {
            Log.i("PLAYER_DEBUG", "PlayerService.selectSong: position NOT selected");
            return;
        }

        PlayerController controller = PlayerController.getInstance();
        PlayerQueue playerQueue = controller.getPlayerQueue();
        if (position < playerQueue.getCatalogSongs().size()) {
            Log.i("PLAYER_DEBUG", "PlayerService.selectSong: setSelectedPosition");
            setSelectedPosition(position);

            ISong item = playerQueue.get(position);
            if (mPlayerListener != null) {
                mPlayerListener.onSongChanged(item, position);
            }
            if (item == null) {
                Log.e("PLAYER_DEBUG", "PlayerService.selectSong: item == null");
            }
            else {
                Log.i("PLAYER_DEBUG", "selectSong: " + item.getId());

                // The pre-loaded player is used only when it is marked prepared, holds this exact
                // position and carries the same song id; the id check catches queue edits made
                // after the preload began.
                if (controller.isNextPrepared() && nextPlayer != null
                        && nextPlayer.getPosition() == position &&
                        item.getId().equals(nextPlayer.getSongItem().getId())) {

                    Log.i("PLAYER_DEBUG", "PlayerService.selectSong: playGapless");
                    playGapless(checkPrevPausedState);
                    controller.setNextPrepared(false);
                }
                else {
                    Log.i("PLAYER_DEBUG", "PlayerService.selectSong: playSong");
                    playSong(item, checkPrevPausedState);
                }

                PlayerCore.onSongChanged(item);
            }
        }
        else if (mPlayerListener != null) {
            Log.i("PLAYER_DEBUG", "PlayerService.selectSong: mPlayerListener.onPlayerPrepared");
            mPlayerListener.onPlayerPrepared();
        }
    }

    /**
     * Pre-loads the following song only once a current player exists.
     */
    public void tryToGenerateNext() {
        if (currentPlayer != null) {
            generateNextSongMp();
        }
    }

    /**
     * Prepare next music player for gapless audio
     */
    private void generateNextSongMp() {
        PlayerController controller = PlayerController.getInstance();
        PlayerQueue playerQueue = controller.getPlayerQueue();
        int selectedPosition = controller.getSelectedPosition();
        int nextPosition = selectedPosition + 1;
        int songsCount = playerQueue.getCatalogSongs().size();

        Log.i("PLAYER_DEBUG", "PlayerService.generateNextSongMp: " + nextPosition + "/" + songsCount);

        if (nextPosition < songsCount) {

            Log.i("PLAYER_DEBUG", "PlayerService.generateNextSongMp: true");
            // The flag is cleared before loading, so selectSong will not use the old preload while
            // the new one is still loading.
            controller.setNextPrepared(false);

            if (playerQueue.isShuffle()) {
                int indexHistoryCurrentPosition = playerQueue.getIndexShufflePosition(selectedPosition);
                int indexHistoryNextPosition = indexHistoryCurrentPosition + 1;
                boolean isLast = indexHistoryNextPosition == songsCount;
                if (isLast) {
                    indexHistoryNextPosition = 0;
                }

                if (indexHistoryNextPosition >= 0) {
                    nextPosition = playerQueue.getShufflePosition(indexHistoryNextPosition);
                }
            }

            initNextPlayer(nextPosition);
        } else {
            Log.i("PLAYER_DEBUG", "PlayerService.generateNextSongMp: false");
        }
    }

    /**
     * Reuses the given player after reset(this) or creates one, then sets position, stream type
     * and song and starts loading the stream URL. The mp parameter is a local copy; the field that
     * should hold the player is assigned only inside the callback.
     */
    private void setupPlayer(MusicPlayer mp, int position, ISong item, boolean isNext, MusicPlayer.OnDataSourceReadyCallback callback) {
        Log.i("PLAYER_DEBUG", "PlayerService.setupPlayer");
        if (mp == null) {
            mp = new MusicPlayer(this);
        } else {
            mp.reset(this);
        }
        mp.setDownloadStatusChecker(PlayerController.getInstance().getDownloadStatusChecker());
        mp.setPosition(position);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setSongItem(item);
        mp.setDataSource(item.getStreamUrl(), callback, isNext);
    }

    /**
     * Registers this service for ExoPlayer events on the loaded player; only the current player,
     * not the next one, announces onSongPreparing. pause() comes before prepare(), and nothing
     * here starts playback: that is left to requestPlay or to playGapless.
     */
    private void onDataSourceLoaded(MusicPlayer mp, boolean isNext) {
        Log.i("PLAYER_DEBUG", "PlayerService.onDataSourceLoaded");
        mp.setEventListener(this);
        if (!isNext && mPlayerListener != null) {
            mPlayerListener.onSongPreparing();
        }
        mp.pause();
        mp.prepare();
    }

    /**
     * The prepared flag becomes true only inside the load callback. A position at or past the end
     * of the queue releases any existing next player and leaves the flag false.
     */
    private void initNextPlayer(int nextPosition) {
        Log.i("PLAYER_DEBUG", "PlayerService.initNextPlayer: " + nextPosition);
        PlayerController controller = PlayerController.getInstance();
        PlayerQueue playerQueue = controller.getPlayerQueue();
        int songsCount = playerQueue.getCatalogSongs().size();

        if (songsCount > nextPosition) {
            ISong item = playerQueue.get(nextPosition);
            setupPlayer(nextPlayer, nextPosition, item, true,
                    (mp, isNext) -> {
                        nextPlayer = mp;
                        onDataSourceLoaded(nextPlayer, isNext);
                        controller.setNextPrepared(true);
                        Log.i("PLAYER_DEBUG", "PlayerService.initNextPlayer: prepared");
                    });

            return;
        } else if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }

        controller.setNextPrepared(false);
        Log.e("PLAYER_DEBUG", "PlayerService.initNextPlayer: NOT prepared");
    }

    /**
     * Only a move of the current song matters: its stored position follows the move and the entry
     * after its new place is pre-loaded in queue order. Example: moving the current song from 2 to
     * 5 pre-loads position 6, or releases the next player if the queue has no index 6.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        if (currentPlayer != null && fromPosition == currentPlayer.getPosition()) {
            currentPlayer.setPosition(toPosition);
            int nextPosition = toPosition + 1;

            PlayerController.getInstance().setNextPrepared(false);
            initNextPlayer(nextPosition);
        }
    }

    /**
     * Sets the current position of song.
     * @param position position to seek to
     */
    public void seekTo(long position, boolean isNeedRestart) {
        if (currentPlayer != null) {
            currentPlayer.seekTo(position);
            if (isNeedRestart) currentPlayer.start();

            if (mPlayerListener != null) {
                if (position == 0) {
                    mPlayerListener.onSendPlayerStatistics();
                }
            }
        }
    }

    public void setVolume(float v) {
    }

    /**
     * Advances to the next entry in queue or shuffle order. Linear example: 5 songs with the
     * current at 4 gives 5 >= 5, the end of the queue; with repeat it restarts at 0, without it
     * the player is flagged to rewind and, if not playing, a pause is requested so play shows
     * again. Only a chosen song leads to the notification update at the end.
     */
    public void playNext() {
        Log.i("PLAYER_DEBUG", "PlayerService.playNext");
        PlayerController controller = PlayerController.getInstance();
        PlayerQueue playerQueue = controller.getPlayerQueue();
        int currentPosition = controller.getSelectedPosition();
        int songCount = playerQueue.getCatalogSongs().size();
        boolean isShuffle = playerQueue.isShuffle();

        // In linear mode the end of the queue is reached here. With repeat, setting the selection
        // to -1 makes the recursive call select index 0; an empty queue has nothing to repeat.
        if (!isShuffle && currentPosition + 1 >= songCount) {

            if (controller.isRepeat() && songCount > 0) {
                Log.i("PLAYER_DEBUG", "PlayerService.playNext - isRepeat TRUE");
                setSelectedPosition(-1);
                playNext();
            }
            else {
                Log.i("PLAYER_DEBUG", "PlayerService.playNext - isRepeat FALSE");
                if (currentPlayer != null) {
                    currentPlayer.setNeedResetSeekPosition(true);
                    Log.i("PLAYER_DEBUG", "Last song played in queue - check play button");
                    if (!currentPlayer.isPlaying()) {
                        Log.i("PLAYER_DEBUG", "Last song played in queue - play button displayed");
                        requestPause();
                    }
                }
            }
            return;
        }
        else {
            int nextPosition;

            // Shuffle example: with 5 songs and the current at shuffle place 4, place 5 is not
            // below the count, so repeat wraps to place 0 and no repeat stops the same way as the
            // linear end.
            if (isShuffle) {
                int playedSongCount = songCount;
                int indexHistoryPrevPosition = playerQueue.getIndexShufflePosition(currentPosition) + 1;
                Log.i("PLAYER_DEBUG", "PlayerService.playNext - isShuffle TRUE: indexHistoryPrevPosition " + indexHistoryPrevPosition);

                if (indexHistoryPrevPosition >= playedSongCount) {
                    Log.i("PLAYER_DEBUG", "PlayerService.playNext - isShuffle TRUE: indexHistoryPrevPosition >= songsCount");
                    if (controller.isRepeat()) {
                        indexHistoryPrevPosition = 0;
                    }
                    else {

                        Log.i("PLAYER_DEBUG", "PlayerService.playNext - isShuffle TRUE: !isRepeat");
                        if (currentPlayer != null) {
                            currentPlayer.setNeedResetSeekPosition(true);
                            Log.i("PLAYER_DEBUG", "Last shuffle song played in queue - check play button");
                            if (!currentPlayer.isPlaying()) {
                                Log.i("PLAYER_DEBUG", "Last shuffle song played in queue - play button displayed");
                                requestPause();
                            }
                        }

                        return;
                    }
                }

                if (indexHistoryPrevPosition >= 0) {
                    nextPosition = playerQueue.getShufflePosition(indexHistoryPrevPosition);
                    Log.i("PLAYER_DEBUG", "PlayerService.playNext - isShuffle TRUE: shufflePosition " + nextPosition);
                    // checkPrevPausedState true keeps a pause made with togglePlayPause, so
                    // skipping while paused does not start the new song.
                    selectSong(nextPosition, true);
                }
            }
            else {
                nextPosition = currentPosition + 1;
                Log.i("PLAYER_DEBUG", "PlayerService.playNext - isShuffle FALSE: selectSong nextPosition - " + nextPosition);
                selectSong(nextPosition, true);
            }
        }
        updateNotification();
        Log.i("PLAYER_DEBUG", "PlayerService.playNext - updateNotification called");
    }

    /**
     * Moves back one entry. In linear order the first song is a hard stop that only refreshes the
     * notification; in shuffle order place 0 wraps to the last place, so with 5 songs place -1
     * becomes 4.
     */
    public void playPrevious() {
        Log.i("PLAYER_DEBUG", "PlayerService.playPrevious");
        PlayerController controller = PlayerController.getInstance();
        PlayerQueue playerQueue = controller.getPlayerQueue();
        int songCount = playerQueue.getCatalogSongs().size();

        int currentPosition = controller.getSelectedPosition();

        if (!playerQueue.isShuffle()) {
            int previousPosition = currentPosition - 1;
            if (previousPosition < 0 || previousPosition >= songCount) {
                updateNotification();
                Log.i("PLAYER_DEBUG", "PlayerService.playPrevious - updateNotification called");
                return;
            }
        }

        if (playerQueue.isShuffle()) {
            int playedSongCount = songCount;
            int indexHistoryPrevPosition = playerQueue.getIndexShufflePosition(currentPosition) - 1;
            Log.i("PLAYER_DEBUG", "PlayerService.playPrevious - isShuffle TRUE: indexHistoryPrevPosition " + indexHistoryPrevPosition);

            if (indexHistoryPrevPosition < 0) {
                Log.i("PLAYER_DEBUG", "PlayerService.playPrevious - isShuffle TRUE: indexHistoryPrevPosition < 0");
                indexHistoryPrevPosition = playedSongCount - 1;
            }

            if (indexHistoryPrevPosition >= 0) {
                int shufflePosition = playerQueue.getShufflePosition(indexHistoryPrevPosition);
                Log.i("PLAYER_DEBUG", "PlayerService.playPrevious - isShuffle TRUE: shufflePosition " + shufflePosition);
                selectSong(shufflePosition, true);
            }

        }
        else {
            int previousPosition = currentPosition - 1;
            Log.i("PLAYER_DEBUG", "PlayerService.playPrevious - isShuffle FALSE: previousPosition " + previousPosition);
            selectSong(previousPosition, true);
        }

        updateNotification();
        Log.i("PLAYER_DEBUG", "PlayerService.playPrevious - updateNotification called");
    }

    /**
     * Records the pause made here, so next and previous keep the service paused until play is
     * chosen again.
     */
    public void togglePlayPause() {
        if (isPlaying()) {
            Log.i("PLAYER_DEBUG", "PlayerService.togglePlayPause");
            requestPause();
            isPausedPreviousState = true;
        }
        else {
            requestPlay();
            isPausedPreviousState = false;
        }
    }

    /**
     * Shows the controller's selected song, or hides the notification when none is selected; any
     * state other than STATE_PLAYING is shown as paused.
     */
    public void updateNotification() {
        Log.i("PLAYER_DEBUG", "PlayerService.updateNotification");
        if (mNotifier == null) {
            Log.i("PLAYER_DEBUG", "PlayerService.updateNotification: mNotifier == null");
            return;
        }

        ISong song = PlayerController.getInstance().getSelectedItem();
        if (song == null) {
            Log.i("PLAYER_DEBUG", "PlayerService.updateNotification: song == null; hideNotification");
            mNotifier.hideNotification();
        }
        else {
            Log.i("PLAYER_DEBUG", "PlayerService.updateNotification: showNotification");
            mNotifier.showNotification(song, !isPlaying());
        }
    }

    public void closeNotification() {
        Log.i("PLAYER_DEBUG", "PlayerService.closeNotification");

        if (mNotifier == null) {
            Log.e("PLAYER_DEBUG", "PlayerService.closeNotification: mNotifier == null");
        }
        else {
            Log.i("PLAYER_DEBUG", "PlayerService.closeNotification: hideNotification");
            mNotifier.hideNotification();
        }
    }

    /**
     * A direct request forgets any earlier pause, so the song plays once loaded.
     */
    public void playSong(ISong item) {
        isPausedPreviousState = false;
        playSong(item, false);
    }

    /**
     * Loads the song into the current player at the controller's selected position, so the
     * selection must be set first, as selectSong does. After loading it plays unless
     * checkPrevPausedState is set and the user had paused, then pre-loads the following song.
     */
    public void playSong(ISong item, boolean checkPrevPausedState) {
        setupPlayer(currentPlayer, PlayerController.getInstance().getSelectedPosition(), item, false,
                (mp, isNext) -> {
                    currentPlayer = mp;
                    onDataSourceLoaded(currentPlayer, isNext);
                    if (checkPrevPausedState && !isPausedPreviousState)
                        requestPlay();
                    else if (!checkPrevPausedState)
                        requestPlay();

                    generateNextSongMp();
                });
    }

    /**
     * Resets the outgoing player and swaps the pair, so the pre-loaded one becomes current and the
     * old one waits as nextPlayer to be reset and reused by the next setupPlayer. Play follows the
     * same paused-state rule as playSong.
     */
    private void playGapless(boolean checkPrevPausedState) {
        if (currentPlayer != null) {
            currentPlayer.reset(this);
        }
        MusicPlayer temp = currentPlayer;
        currentPlayer = nextPlayer;
        nextPlayer = temp;
        if (checkPrevPausedState && !isPausedPreviousState)
            requestPlay();
        else if (!checkPrevPausedState)
            requestPlay();
    }

    public void setPlayerQueueInfo(PlayerQueueInfo playerQueueInfo) {
        PlayerController.getInstance().getPlayerQueue().setPlayerQueueInfo(playerQueueInfo);
    }

    public PlayerQueueInfo getPlayerQueueInfo() {
        return PlayerController.getInstance().getPlayerQueue().getPlayerQueueInfo();
    }


    @Override
    public void onSeekProcessed() {
        Log.i("PLAYER_DEBUG", "PlayerService.onSeekProcessed");
    }

    /**
     * Both players report here. ENDED is ignored while a start or pause is in progress and
     * otherwise advances only when playWhenReady is set; READY calls prepared().
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.i("PLAYER_DEBUG", "PlayerService.onPlayerStateChanged: " + playWhenReady + ", " + playbackState);

        switch (playbackState) {
            case ExoPlayer.STATE_ENDED:
                if (isPlayStartInProgress() || isPauseInProgress()) return;

                if (playWhenReady) {
                    Log.i("PLAYER_DEBUG", "PlayerService.onPlayerStateChanged STATE_ENDED playWhenReady");
                    playNext();
                }
                break;
            case ExoPlayer.STATE_READY:
                prepared();
                break;
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) { }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.i("PLAYER_DEBUG", "PlayerService.onTracksChanged");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.i("PLAYER_DEBUG", "PlayerService.onLoadingChanged: " + isLoading);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

        Log.e("PLAYER_DEBUG", "PlayerService.onPlayerError: " + error.getMessage());

        // Only the failed player is idle: when it is the pre-loaded next one, the current song
        // plays on and the next song is loaded again when its turn comes.
        if (nextPlayer != null && !nextPlayer.isInit() && currentPlayer != null && currentPlayer.isInit()) {
            PlayerController.getInstance().setNextPrepared(false);
            return;
        }

        // HTTP and unexpected loader errors on the source mark the current player for restoring
        // and are passed to the error listener. getSourceException throws IllegalStateException
        // when the error is not a source error, which is caught and logged. Every error that
        // reaches this point ends in playNext.
        boolean isError = false;
        try {
            IOException sourceError = error.getSourceException();
            if (sourceError != null) {

                if (sourceError instanceof HttpDataSource.HttpDataSourceException ||
                    sourceError instanceof Loader.UnexpectedLoaderException) {
                    Log.e("PLAYER_DEBUG", "PlayerService.onPlayerError: Source exception - " + sourceError.getMessage());
                    isError = true;
                    if (currentPlayer != null) {
                        currentPlayer.setNeedToRestore(true);
                        if (playerErrorListener != null) {
                            playerErrorListener.onPlayerError(sourceError);
                        }
                    }
                }
            }
        } catch(IllegalStateException e) {
            Log.e("PLAYER_DEBUG", "PlayerService.onPlayerError: print stack 2 - " + e.getMessage());
            isError = true;
            e.printStackTrace();
        }

        if (!isError) {
            Log.e("PLAYER_DEBUG", "PlayerService.onPlayerError: print stack 1");
            error.printStackTrace();
        }

        Log.e("PLAYER_DEBUG", "PlayerService.onPlayerError: playNext - see error above");

        playNext();
    }

    public void setPlayerErrorListener(PlayerErrorListener listener) {
        this.playerErrorListener = listener;
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * Works on the shared instance, not a given one, and does nothing when it is null. Empties the
     * queue, sets selection -1 and STATE_STOPPED, releases both players, hides and detaches the
     * notifier, leaves the foreground and stops the service.
     */
    public static void release() {

        Log.i("PLAYER_DEBUG", "PlayerService.release");
        PlayerService player = PlayerService.getSharedService();
        if (player == null)
            return;

        PlayerController.getInstance().getPlayerQueue().clear();
        player.setSelectedPosition(-1);
        player.mCurrentState = PlayerService.STATE_STOPPED;
        PlayerCore.getInstance().updatePlaybackState(player.mCurrentState);

        if (player.currentPlayer != null) {
            player.currentPlayer.release();
            player.currentPlayer = null;
        }

        if (player.nextPlayer != null) {
            player.nextPlayer.release();
            player.nextPlayer = null;
        }

        player.closeNotification();

        if (player.mNotifier != null) {
            player.mNotifier.setService(null);
            player.mNotifier = null;
        }

        player.stopForeground(true);
        player.stopSelf();



    }

    public int getPrepareState() {
        return prepareState;
    }

    /**
     * Removes songs by queue index one at a time, so each position indexes the list as it stands
     * after earlier removals in the loop. A removed song that is pre-loaded drops the preload; one
     * that is playing triggers playNext after the loop.
     */
    public void removeSongsByPositions(List<Integer> selectedPositions) {
        PlayerController controller = PlayerController.getInstance();
        PlayerQueue playerQueue = controller.getPlayerQueue();
        if (playerQueue == null || selectedPositions == null || selectedPositions.size() == 0)
            return;
        ArrayList<ISong> songs = playerQueue.getCatalogSongs();
        if (songs == null || songs.size() == 0) return;
        boolean isNeedNext = false;
        for (int position : selectedPositions) {
            ISong deletedSong = songs.get(position);

            if (nextPlayer != null && deletedSong.getId().equals(nextPlayer.getSongItem().getId())) {
                nextPlayer.release();
                nextPlayer = null;
                controller.setNextPrepared(false);
            }

            // Removing the current song pauses it and moves the selection back one, so playNext
            // lands on the song that took its place: with the current at 3 removed, selection 2
            // makes playNext pick index 3.
            if (currentPlayer != null && deletedSong.getId().equals(currentPlayer.getSongItem().getId())) {
                currentPlayer.pause();
                setSelectedPosition(getSelectedPosition() - 1);
                isNeedNext = true;
            } else if (position < getSelectedPosition()) {
                // A song before the current one moves the current one down a place.
                setSelectedPosition(getSelectedPosition() - 1);
            }
            songs.remove(position);
            playerQueue.onSongDeleted(deletedSong);

        }

        if (isNeedNext) {
            playNext();
        }
    }
}
