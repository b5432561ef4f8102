package il.co.calvano.musix.UI.screens.player;

/**
 * Callback for the lyrics panel; its only event comes from the close button.
 */
public interface PlayerLyricsEventListener {
    /**
     * Hides the lyrics view
     */
    void hideLyrics();
}
