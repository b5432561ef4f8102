package music.tele2.ru.playercore.playercore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import music.tele2.ru.playercore.PlayerInitializer;
import music.tele2.ru.playercore.main.PlayerService;
import music.tele2.ru.playercore.model.ISong;
import music.tele2.ru.playercore.utils.PlayerUtilities;

/**
 * Connects PlayerService to the system: the service's actions, and a media session that carries
 * the playback state and the current song and receives the media buttons.
 */
public class PlayerCore {

    private static BasePlayerCore instance;

    public static BasePlayerCore getInstance() {
        if (instance == null) {
            instance = new BasePlayerCore();
        }
        return instance;
    }

    /**
     * Publishes title, artist and length of the new song on the media session.
     */
    public static void onSongChanged(ISong song) {
        MediaSessionCompat mediaSession = getInstance().mediaSession;
        if (mediaSession == null || song == null) return;

        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getName())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArtistName())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, PlayerUtilities.durationToMilliseconds(song.getDuration()))
                .build());
    }

    public static class BasePlayerCore {

        private static final long SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | PlaybackStateCompat.ACTION_STOP;

        private MediaSessionCompat mediaSession;

        /**
         * Creates the media session once; later calls keep the existing one. Media buttons that
         * reach the session are handled by MediaBtnsInterceptor, which also receives them as a
         * broadcast while no session is active.
         */
        public void initCore() {
            if (mediaSession != null) return;
            Log.i("PLAYER_DEBUG", "PlayerCore.initCore");

            final Context context = PlayerInitializer.getContext();
            ComponentName mediaButtonReceiver = new ComponentName(context, MediaBtnsInterceptor.class);
            mediaSession = new MediaSessionCompat(context, "PlayerCore", mediaButtonReceiver, null);
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                    new MediaBtnsInterceptor().onReceive(context, mediaButtonEvent);
                    return true;
                }

                @Override
                public void onPlay() {
                    handleAction(PlayerService.ACTION_PLAY);
                }

                // requestPause, as for the pause key, keeps a pause from skipping to the next song.
                @Override
                public void onPause() {
                    PlayerService service = PlayerService.getSharedService();
                    if (service != null) service.requestPause();
                }

                @Override
                public void onSkipToNext() {
                    handleAction(PlayerService.ACTION_NEXT);
                }

                @Override
                public void onSkipToPrevious() {
                    handleAction(PlayerService.ACTION_PREVIOUS);
                }

                // requestStop needs a loaded player.
                @Override
                public void onStop() {
                    PlayerService service = PlayerService.getSharedService();
                    if (service != null && service.getMusicPlayer() != null) service.requestStop();
                }
            });
            mediaSession.setActive(true);
        }

        public void release() {
            Log.i("PLAYER_DEBUG", "PlayerCore.release");
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
                mediaSession = null;
            }
        }

        /**
         * Runs the action on the shared PlayerService before returning; PlayerService.requestPause
         * relies on that.
         */
        public void handleAction(String action) {
            PlayerService service = PlayerService.getSharedService();
            if (service == null) {
                Log.e("PLAYER_DEBUG", "PlayerCore.handleAction: " + action + "; service == null");
                return;
            }

            switch (action) {
                case PlayerService.ACTION_PLAY:
                    service.onPlayerStart();
                    break;
                case PlayerService.ACTION_PAUSE:
                    service.onPlayerPause();
                    break;
                case PlayerService.ACTION_PLAY_PAUSE:
                    service.togglePlayPause();
                    break;
                case PlayerService.ACTION_NEXT:
                    service.playNext();
                    break;
                case PlayerService.ACTION_PREVIOUS:
                    service.playPrevious();
                    break;
                case PlayerService.ACTION_STOP:
                    service.requestStop();
                    break;
                case PlayerService.ACTION_CLOSE:
                    service.onNotificationClose();
                    break;
                default:
                    Log.e("PLAYER_DEBUG", "PlayerCore.handleAction: unknown action " + action);
                    break;
            }
        }

        /**
         * Takes PlayerService.STATE_STOPPED, STATE_PAUSED or STATE_PLAYING.
         */
        public void updatePlaybackState(int state) {
            if (mediaSession == null) return;

            int sessionState;
            switch (state) {
                case PlayerService.STATE_PLAYING:
                    sessionState = PlaybackStateCompat.STATE_PLAYING;
                    break;
                case PlayerService.STATE_PAUSED:
                    sessionState = PlaybackStateCompat.STATE_PAUSED;
                    break;
                default:
                    sessionState = PlaybackStateCompat.STATE_STOPPED;
                    break;
            }
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setActions(SESSION_ACTIONS)
                    .setState(sessionState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                    .build());
        }
    }
}
