package music.tele2.ru.playercore.main;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Buffering policy of the ExoPlayer inside a MusicPlayer. The player is built with this load
 * control and only then assigned to it (MusicPlayer.createInnerPlayer), so the policy can look at
 * the player's state. The player's own defaults are kept: the whole song is buffered.
 */
public class CustomLoadControl implements LoadControl {

    SimpleExoPlayer player;

    public CustomLoadControl() {
    }
}
