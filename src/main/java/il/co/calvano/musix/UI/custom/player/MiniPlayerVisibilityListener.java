package il.co.calvano.musix.UI.custom.player;

/**
 * Notifies when mini player will dissapear
 * So some views on screen stop overlapping it
 */

public interface MiniPlayerVisibilityListener
{
    /**
     * True when the mini player becomes visible, false otherwise.
     */
    void onMiniPlayerVisible(boolean visible);
}
