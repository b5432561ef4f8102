/*
 * Connects the app to the external player library. init registers a notification-intent creator,
 * an offline data-source factory, this object as icon provider, and storage paths with external
 * storage turned off. The library then calls back here to start the player service, to turn a
 * song's internal play URI into a playable URL from the song-token API, and to load artwork for
 * the playback notification. These callbacks read App.get() and MainPreferences, so both must be
 * usable whenever the player runs.
 */
package il.co.calvano.musix.UI.player;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.songToken.SongTokenRequest;
import il.co.calvano.musix.UI.models.songToken.SongTokenResponse;
import il.co.calvano.musix.UI.player.dataSourceFileOffline.OldOfflineDataSourceFactory;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import java.io.File;
import java.util.List;

import music.tele2.ru.playercore.PlayerInitializer;
import music.tele2.ru.playercore.main.PlayerService;
import music.tele2.ru.playercore.model.ISong;
import music.tele2.ru.playercore.playercore.NotificationIconProvider;
import music.tele2.ru.playercore.playercore.PlaybackNotifier;

public class PlayerConfig implements NotificationIconProvider {
    /**
     * With a 200 ms pause after each failed attempt, one song can spend about 10 × 200 ms = 2
     * seconds in sleeps before getting a URL or giving up.
     */
    private static final int MAX_RETRY_COUNT = 10;
    private static final String MAIN_CACHE_PATH = File.separator + "files";
    /**
     * Combined with MAIN_CACHE_PATH this gives <external
     * storage>/Android/data/il.co.calvano.musix.UI/files.
     */
    private static final String MAIN_FILES = File.separator + "Android/data/il.co.calvano.musix.UI";
    /**
     * Joined with MAIN_CACHE_PATH, this gives <app files dir>/pel/files as internal storage.
     */
    private static final String MAIN_INTERNAL = File.separator + "pel";
    /**
     * Notification callbacks for the player. The latest song and notifier are kept in fields so
     * the asynchronous image target can reach them after loading finishes.
     */
    private PlayerInitializer.NotifIntentCreator notifIntentCreator = new PlayerInitializer.NotifIntentCreator() {

        private PlaybackNotifier playbackNotifier;
        private ISong streamSong;

        @Override
        public PendingIntent createPendingIntent() {
            PlayerService playerService = PlayerService.getSharedService();
            Intent appIntent = new Intent(playerService, CoreActivity.class);
            appIntent.putExtra("player_flag", true);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(playerService);
            stackBuilder.addParentStack(CoreActivity.class);
            stackBuilder.addNextIntent(appIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
            // extras. The stack places CoreActivity's declared parent activities beneath it.
            return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        @Override
        public void loadImageWhenSongChanged(ISong song, PlaybackNotifier notifier) {
            // These are stored before the null checks, so a bitmap that arrives later is handed to
            // the notifier from the most recent call.
            streamSong = song;
            playbackNotifier = notifier;
            Log.i("PLAYER_DEBUG", "loadImageWhenSongChanged");
            if (song == null) {
                Log.e("PLAYER_DEBUG", "loadImageWhenSongChanged: streamSong == null");
                return;
            }
            if (notifier == null) {
                Log.e("PLAYER_DEBUG", "loadImageWhenSongChanged: playbackNotifier == null");
                return;
            }
            // The connectivity state decides which image URL the song returns. An empty URL means
            // no artwork is requested at all.
            String imageUrl = song.getOfflineImageUrlIfDisconnected(Connectivity.isConnected(App.get()));
            if (TextUtils.isEmpty(imageUrl)) {
                Log.e("PLAYER_DEBUG", "loadImageWhenSongChanged: no image");
                return;
            }
            Log.i("PLAYER_DEBUG", "loadImageWhenSongChanged: " + imageUrl);
            // The URL first goes through ImageResizer.resizePx with 150 and then through the
            // song's loadOnceResizedImageURL, and the result is delivered to bitmapTarget.
            Picasso.with(App.get())
                    .load(song.loadOnceResizedImageURL(ImageResizer.resizePx(imageUrl, 150)))
                    .into(bitmapTarget);

        }

        // Held in a field because Picasso keeps only a weak reference to a Target, so a local one
        // could be collected before the bitmap arrives. A failed load is only logged.
        private Target bitmapTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.i("PLAYER_DEBUG", "loadImageWhenSongChanged: onBitmapLoaded " + streamSong.getId());
                playbackNotifier.onBitmapLoaded(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Log.i("PLAYER_DEBUG", "loadImageWhenSongChanged: onBitmapFailed " + streamSong.getId());
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        @Override
        public void appClose() {
            App.get().close();
        }
    };

    public void init(App app) {
        initStreamLibrary(app);
    }

    private void initStreamLibrary(App app) {
        // Each builder call returns the initializer until getStorageUtils, so the storage settings
        // must come after that call.
        PlayerInitializer.getPlayerInitializer().init(app)
                .setNotifIntentCreator(notifIntentCreator)
                .setOldOfflineDataSourceCreator(OldOfflineDataSourceFactory::new)
                .setNotificationIconProvider(this)
                .getStorageUtils()
                .setUseExternalIfPossible(false)
                .setExternalStoragePath(getExternalPath())
                .setInternalStoragePath(getInternalPath(app));
    }

    private String getExternalPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + MAIN_FILES + MAIN_CACHE_PATH;
    }

    private String getInternalPath(App app) {
        return app.getFilesDir().getAbsolutePath() + MAIN_INTERNAL + MAIN_CACHE_PATH;
    }

    @Override
    public void startPlayerServiceAndSelectSong(int songPosition) {
        Log.i("PLAYER_DEBUG", "AppStreamApplication.startPlayerService");
        Context context = App.get();
        Intent intent = new Intent(context, PlayerService.class);
        intent.putExtra("SongPosition", songPosition);
        // From Android 8.0 (API 26), a service started this way must call startForeground soon
        // after it starts. Older versions use plain startService. The song index travels in the
        // "SongPosition" extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public Uri getMusixSongUrl(Uri songPlayUri) {
        if (songPlayUri == null) {
            Log.e("PLAYER_DEBUG", "PlayerConfig.getMusixSongUrl: null");
            return null;
        }

        // Path is expected as /<songId>/<mediaFileName>
        List<String> segments = songPlayUri.getPathSegments();
        // Needs at least two path segments. For example, /123/track.mp3 gives song id "123" and
        // media file "track.mp3", while a shorter path throws IndexOutOfBoundsException.
        String sourceSongId = segments.get(0);
        String sourceMediaFileName = segments.get(1);
        String sourceDataInfo = "SongId: " + sourceSongId + "; MediaFileName: " + sourceMediaFileName;

        final MainPreferences preferences = MainPreferences.getInstance();
        // The mbox token is sent with each request as getToken's second argument, and the user
        // token goes inside the request body.
        String mBoxHeader = preferences.getMboxToken();

        SongTokenRequest tokenRequest = new SongTokenRequest();
        tokenRequest.setMediaFileName(sourceMediaFileName);
        tokenRequest.setSongId(sourceSongId);
        tokenRequest.setUserId(preferences.getUserToken());

        Uri tokenSongPlayUri = null;
        Exception requestError = null;

        // Each attempt waits for the token API's reply on the calling thread. A null body or an
        // exception counts as a failure, and success breaks out with the parsed URL. An exception
        // raised after the player service is gone ends the loop at once with null.
        for (int i = 0; i < MAX_RETRY_COUNT; i++) {
            Log.i("PLAYER_DEBUG", "PlayerConfig.getMusixSongUrl: Attempt " + (i + 1));
            try {
                SongTokenResponse body = ApiModule.getSongTokenApi()
                        .getToken(tokenRequest, mBoxHeader)
                        .execute()
                        .body();
                if (body == null) {
                    requestError = new Exception("Null response from GetToken API: " + sourceDataInfo);
                } else {
                    tokenSongPlayUri = Uri.parse(body.getUrl());
                    requestError = null;
                }
            } catch (Exception e) {
                requestError = e;
                if (PlayerService.getSharedService() == null) {
                    Log.e("PLAYER_DEBUG", "PlayerService killed that is why exception occurs.");
                    return null;
                }
            }
            if (requestError == null) {
                break;
            } else {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Log.e("PLAYER_DEBUG", "Thread.sleep failed - anyway continue");
                }
            }
        }
        // Once every attempt has failed, the last error and its cause's message are logged and
        // reported through L.logException, and the player receives null.
        if (requestError != null) {
            String message = "Request failed: " + requestError.getMessage();
            Throwable cause = requestError.getCause();
            if (cause != null) {
                message += "; Cause: " + cause.getMessage();
            }
            Log.e("REQUEST_DEBUG", message);
            L.logException(new Exception("MP3 ERROR: GetToken API failed: " + requestError.getMessage(), requestError));
            return null;
        }
        return tokenSongPlayUri;
    }

    /**
     * Drawable resource ids that the player library uses for its notification buttons, placeholder
     * image and status-bar icon.
     */
    @Override
    public int closeImage() {
        return R.drawable.ic_clear_white_24dp;
    }

    @Override
    public int nextImage() {
        return R.drawable.player_forward_btn;
    }

    @Override
    public int pauseImage() {
        return R.drawable.player_stop_btn;
    }

    @Override
    public int placeholder() {
        return R.drawable.mini_player_base_img;
    }

    @Override
    public int playImage() {
        return R.drawable.player_play_btn;
    }

    @Override
    public int prevImage() {
        return R.drawable.player_backward_btn;
    }

    @Override
    public int statusImage() {
        return R.drawable.ic_status_bar;
    }

}
