package music.tele2.ru.playercore.playercore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

import music.tele2.ru.playercore.main.PlayerService;

/**
 * Handles media button events and headphone unplugging (ACTION_AUDIO_BECOMING_NOISY).
 */

public class MediaBtnsInterceptor extends BroadcastReceiver {

    /**
     * These values equal the platform play and pause key codes; the pause case below uses this
     * constant.
     */
    public static final int KEYCODE_MEDIA_PLAY = 126;
    public static final int KEYCODE_MEDIA_PAUSE = 127;

    /**
     * Maps key-down media button events to play, pause, toggle, next or previous on the shared
     * PlayerService. It also pauses when audio becomes noisy. Each handled key aborts an ordered
     * broadcast, so later receivers don't see it. Key codes outside the switch are ignored and
     * passed on.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when no player service is running. Handled keys are still consumed then, but
        // nothing plays.
        final PlayerService service = PlayerService.getSharedService();

        String action = intent.getAction();
        Log.i("PLAYER_DEBUG", "MediaBtnsInterceptor.onReceive: " + action);

        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            final KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // A media button intent without a KeyEvent extra is ignored.
            if (key == null) {
                return;
            }
            final int keycode = key.getKeyCode();

            // Only key-down is acted on, so one press does not fire twice on key-up.
            if (key.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keycode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        Log.i("PLAYER_DEBUG", "MediaBtnsInterceptor.onReceive: KEYCODE_MEDIA_PLAY");
                        if (service != null) {
                            service.requestPlay();
                        }
                        abort();
                        break;

                    case KEYCODE_MEDIA_PAUSE:
                        Log.i("PLAYER_DEBUG", "MediaBtnsInterceptor.onReceive: KEYCODE_MEDIA_PAUSE");
                        if (service != null) {
                            service.requestPause();
                        }
                        abort();
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Play-pause and the headset hook button both toggle.
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        Log.i("PLAYER_DEBUG", "MediaBtnsInterceptor.onReceive: KEYCODE_MEDIA_PLAY_PAUSE || KEYCODE_HEADSETHOOK");
                        if (service != null) {
                            service.togglePlayPause();
                        }
                        abort();
                        break;

                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        Log.i("PLAYER_DEBUG", "MediaBtnsInterceptor.onReceive: KEYCODE_MEDIA_NEXT");

                        if (service != null) {
                            service.playNext();
                        }
                        abort();
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        Log.i("PLAYER_DEBUG", "MediaBtnsInterceptor.onReceive: KEYCODE_MEDIA_PREVIOUS");

                        if (service != null) {
                            service.playPrevious();
                        }
                        abort();
                        break;
                }
            }
        }

        // pause music when ACTION_AUDIO_BECOMING_NOISY received (unplugging headphones for instance)
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            // Checked apart from the media button branch, so it runs for this action whatever the
            // service state of earlier branches.
            if (service != null) {
                Log.i("PLAYER_DEBUG", "MediaBtnsInterceptor.onReceive: ACTION_AUDIO_BECOMING_NOISY");
                service.requestPause();
            }
        }
    }

    private void abort() {
        // abortBroadcast only applies to ordered broadcasts, so it is called only for those.
        if (isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
