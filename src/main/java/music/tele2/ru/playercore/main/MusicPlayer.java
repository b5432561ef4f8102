/*
 * Wraps one SimpleExoPlayer and chooses a media source for each song: an old-format offline copy,
 * a downloaded file, or a network URL resolved in a background task. Callers call setSongItem,
 * then setDataSource, and in the OnDataSourceReadyCallback call prepare and start. The mediaSource
 * field hands the chosen source from setDataSource to prepare. isNeedToRestore and the saved
 * position let start re-prepare a player that went idle. After release the inner player is null,
 * so only release may be called again.
 */
package music.tele2.ru.playercore.main;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

import music.tele2.ru.playercore.PlayerInitializer;
import music.tele2.ru.playercore.model.ISong;

public class MusicPlayer {
    public static final String TAG = "music.tele2.ru.playercore.main.MusicPlayer";
    /**
     * Read only by the public setDataSource; while null, downloaded files are never chosen.
     */
    private IDownloadStatusChecker downloadStatusChecker;
    private ISong songItem;

    /**
     * The silent flag given to setDataSource comes back unchanged, so the receiver can tell which
     * request is ready.
     */
    public interface OnDataSourceReadyCallback {
        void onReady(MusicPlayer player, boolean silent);
    }

    private SimpleExoPlayer player;
    private DataSource.Factory dataSourceFactory;
    /**
     * Holds at most one pending URL lookup; setDataSource and release cancel it before anything
     * else.
     */
    private MusixUrlAsyncTask musixUrlAsyncTask;
    /**
     * Stored for callers only; nothing in this class reads it.
     */
    private int position;
    /**
     * Lets the inner task pass the outer player to the callback.
     */
    private MusicPlayer thisPlayer = this;
    /**
     * Written by each source path and read by prepare; prepare before any source is set passes
     * null.
     */
    private MediaSource mediaSource;

    /**
     * Resolves a song URI to a playable URL off the main thread; the source is built and the
     * callback fired in onPostExecute. A null URL never calls the callback: the current song is
     * skipped, a song pre-loaded as next is loaded again in its turn. A cancelled task skips
     * onPostExecute, so only the latest request can set the source.
     */
    private class MusixUrlAsyncTask extends AsyncTask<Uri, Void, Uri> {
        private OnDataSourceReadyCallback callback;
        private boolean silent;

        MusixUrlAsyncTask(OnDataSourceReadyCallback callback, boolean silent) {
            this.callback = callback;
            this.silent = silent;
        }

        @Override
        protected Uri doInBackground(Uri... params) {
            // Only the first URI is used.
            Uri uri = params[0];
            Log.i("PLAYER_DEBUG", "MusicPlayer.setDataSource: load url from " + uri.toString());
            // The blocking URL lookup runs here, off the main thread.
            uri = PlayerInitializer.getPlayerInitializer().getNotificationIconProvider().getMusixSongUrl(uri);
            if (uri == null) {
                Log.e("PLAYER_DEBUG", "MusicPlayer.setDataSource failed: null");
                return null;
            } else {
                Log.i("PLAYER_DEBUG", "MusicPlayer.setDataSource: loaded url " + uri.toString());
            }
            return uri;
        }

        @Override
        protected void onPostExecute(Uri uri) {
            if (uri == null) {
                // Only a non-silent request moves the queue on, so a failed pre-load does not skip
                // the playing song.
                PlayerService service = PlayerService.getSharedService();
                if (!silent && service != null) {
                    service.playNext();
                }
                return;
            }
            // Network sources reuse the factory built in the constructor.
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            callback.onReady(thisPlayer, silent);
        }
    }

    /**
     * Set through setNeedToRestore; start clears it once used, and reset and release clear it too.
     */
    private boolean isNeedToRestore;
    /**
     * Stored for callers; reset sets it back to true, and this class never reads it otherwise.
     */
    private boolean isNeedResetSeekPosition = true;

    public MusicPlayer(Context context) {
        // Passing null as the listener means no bandwidth meter is attached.
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "musix"), null);
        createInnerPlayer(context);
    }

    public void prepare() {
        player.prepare(mediaSource);
    }

    public void start() {
        // Restores only when the player went idle, for example after stop, and a restore was asked
        // for. Seeking to the current position before re-preparing the same source resumes there
        // instead of at the start.
        if (player.getPlaybackState() == Player.STATE_IDLE && isNeedToRestore) {
            isNeedToRestore = false;
            seekTo(player.getCurrentPosition());
            prepare();
        }
        // Playback begins as soon as the player is ready; if it already is, it begins at once.
        player.setPlayWhenReady(true);
    }

    public void stop() {
        player.stop();
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    /**
     * The listener is removed before stop, so it gets no event for the stop.
     */
    public void reset(ExoPlayer.EventListener listener) {
        isNeedToRestore = false;
        setNeedResetSeekPosition(true);
        player.removeListener(listener);
        stop();
    }

    public void setDownloadStatusChecker(IDownloadStatusChecker checker) {
        this.downloadStatusChecker = checker;
    }

    private void createInnerPlayer(Context context) {
        CustomLoadControl loadControl = new CustomLoadControl();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultRenderersFactory(context), trackSelector, loadControl);
        // The load control gets its player reference only after the player exists, because the
        // player needs the load control to be built.
        loadControl.player = player;
    }


    private long mLastPosition;
    private boolean mLastPlayReadyStatus;

    /**
     * mLastPosition becomes -1 so getLastSavedPositionOnError reports no saved position.
     */
    public void release() {
        if (musixUrlAsyncTask != null) {
            musixUrlAsyncTask.cancel(true);
            musixUrlAsyncTask = null;
        }
        isNeedToRestore = false;
        mLastPosition = -1;
        // The null check makes a second release leave the player alone.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setAudioStreamType(int type) {
    }

    public void setEventListener(ExoPlayer.EventListener eventListener) {
        player.addListener(eventListener);
    }

    public void removeEventListener(ExoPlayer.EventListener eventListener) {
        player.removeListener(eventListener);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    /**
     * cancel(true) also keeps the old task's onPostExecute from running, so an earlier, slower
     * lookup cannot replace the newer source.
     */
    private void setDataSource(Uri dataSource, OnDataSourceReadyCallback callback, boolean silent) {
        if (musixUrlAsyncTask != null) {
            musixUrlAsyncTask.cancel(true);
            musixUrlAsyncTask = null;
        }
        musixUrlAsyncTask = new MusixUrlAsyncTask(callback, silent);
        musixUrlAsyncTask.execute(dataSource);
    }

    /**
     * Chooses the source in this order: old-format offline copy, then a downloaded file (only when
     * a checker is set and reports the song downloaded), then the network URL. The first two call
     * back at once; the network path calls back later, or never if the URL cannot be resolved
     * (see MusixUrlAsyncTask).
     * setSongItem must be called first; a null song throws.
     */
    public void setDataSource(@NonNull String oldUrl, OnDataSourceReadyCallback callback, boolean silent) {
        if (musixUrlAsyncTask != null) {
            musixUrlAsyncTask.cancel(true);
            musixUrlAsyncTask = null;
        }
        // Returns a URL string, or null when no old-format copy exists.
        String oldOfflineUrl = songItem.isOfflineOldExists();
        if (oldOfflineUrl != null) {
            setOldOfflineDataSource(oldOfflineUrl, songItem);
            callback.onReady(this, silent);
            return;
        }
        if (downloadStatusChecker != null && downloadStatusChecker.isSongDownloaded(songItem)) {
            // When the checker reports the song downloaded but no file is found, control falls
            // through to the network path.
            File offlineFile = songItem.isOfflineExists();
            if (offlineFile != null) {
                setOfflineDataSource(Uri.parse(offlineFile.getAbsolutePath()));
                callback.onReady(this, silent);
                return;
            }
        }

        setDataSource(Uri.parse(oldUrl), callback, silent);
    }

    private void setOldOfflineDataSource(String oldOfflineUrl, ISong songItem) {
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The Uri comes from getOfflinePath, while the data source is built from the old URL and
        // the song.
        mediaSource = new ExtractorMediaSource(Uri.parse(songItem.getOfflinePath()),
                PlayerInitializer.getPlayerInitializer().provideDataSourceOld(oldOfflineUrl, songItem),
                extractorsFactory, null, null);
    }

    /**
     * The file is opened here and closed again, and the factory always returns this same instance.
     */
    private void setOfflineDataSource(Uri offlinePath) {
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DataSpec dataSpec = new DataSpec(offlinePath);

        final FileDataSource fileDataSource = new FileDataSource();
        // An open failure is only printed; the media source is still built below.
        try {
            fileDataSource.open(dataSpec);
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        mediaSource = new ExtractorMediaSource(offlinePath,
                (DataSource.Factory) () -> fileDataSource,
                extractorsFactory, null, null);
    }

    public boolean isPlaying() {
        // True only while ready and set to play; buffering or paused returns false.
        return player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    public boolean isPrepared() {
        // Ready state alone, whether playing or paused.
        return player.getPlaybackState() == Player.STATE_READY;
    }

    public boolean isInit() {
        // True in buffering, ready and ended states.
        return player.getPlaybackState() != Player.STATE_IDLE;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSongItem(ISong songItem) {
        this.songItem = songItem;
    }

    public ISong getSongItem() {
        return songItem;
    }

    public boolean isNeedToRestore() {
        return isNeedToRestore;
    }

    public void setNeedToRestore(boolean isNeedToRestore) {
        this.isNeedToRestore = isNeedToRestore;
        // Snapshots playback; for example, at 42000 ms getLastSavedPositionOnError returns 42000
        // until the flag is set false, when it returns -1.
        if (isNeedToRestore) {
            this.mLastPosition = getCurrentPosition();
            this.mLastPlayReadyStatus = player.getPlayWhenReady();
        } else {
            mLastPosition = -1;
            mLastPlayReadyStatus = false;
        }
    }

    public boolean isNeedResetSeekPosition() {
        return isNeedResetSeekPosition;
    }

    public void setNeedResetSeekPosition(boolean isNeedResetSeekPosition) {
        this.isNeedResetSeekPosition = isNeedResetSeekPosition;
    }

    /**
     * -1 means no snapshot is held.
     */
    public long getLastSavedPositionOnError() {
        return mLastPosition;
    }
}
