/*
 * Decides, from two static flags and PlayerFragment.sIsVisible, whether a request to show the
 * player opens the full player page or only the mini player. The flags are static, so every
 * activity shares them. init resets both flags and marks the player delegate as initialized.
 */
package il.co.calvano.musix.UI.screens.player;

import android.util.Log;

import il.co.calvano.musix.UI.CoreActivity;

import music.tele2.ru.playercore.main.PlayerController;

public class PlayerOpenDelegate {
    private static boolean isPlayerFragmentStarted;
    private static boolean isOpenMiniPlayer;

    public static void openPlayerIfNeeded(CoreActivity activity, boolean forsePlayerOpen) {
        Log.i("PLAYER_DEBUG", "PlayerOpenDelegate.openPlayerIfNeeded");
        if (activity == null || activity.isFinishing()) {
            Log.e("PLAYER_DEBUG", "PlayerOpenDelegate.openPlayerIfNeeded - RETURN");
            return;
        }
        Log.i("PLAYER_DEBUG", "PlayerOpenDelegate.openPlayerIfNeeded:\n" +
                "isOpenMiniPlayer: " + isOpenMiniPlayer + "\n" +
                "isPlayerFragmentStarted: " + isPlayerFragmentStarted + "\n" +
                "forceShow: " + forsePlayerOpen + "\n" +
                "PlayerFragment.sIsVisible: " + PlayerFragment.sIsVisible);
        // The mini player wins when three things hold: the page was opened before or
        // forceOpenMiniPlayer was called, forsePlayerOpen is false, and the page is not showing.
        // For example, after init the first call opens the page, and a later unforced call while
        // the page is hidden opens the mini player. If the page is visible, nothing happens.
        if ((isOpenMiniPlayer || isPlayerFragmentStarted) && !forsePlayerOpen && !PlayerFragment.sIsVisible) {
            Log.i("PLAYER_DEBUG", "PlayerOpenDelegate.openPlayerIfNeeded - MINIPLAYER");
            activity.openMiniPlayer();
        } else if (!PlayerFragment.sIsVisible) {
            Log.i("PLAYER_DEBUG", "PlayerOpenDelegate.openPlayerIfNeeded - PLAYER PAGE");
            isPlayerFragmentStarted = true;
            activity.hideMiniPlayer();
            PlayerFragment.start(activity);
        }
    }

    public static void forceOpenMiniPlayer() {
        Log.i("PLAYER_DEBUG", "PlayerOpenDelegate.forceOpenMiniPlayer");
        isOpenMiniPlayer = true;
    }

    public static void init() {
        Log.i("PLAYER_DEBUG", "PlayerOpenDelegate.init");
        isPlayerFragmentStarted = false;
        isOpenMiniPlayer = false;
        PlayerController.sPlayerDelegateInitialized = true;
    }
}
