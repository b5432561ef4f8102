/*
 * Holds one seek request from a cover's arc: the progress value the user dragged to and the id of
 * the song it targets.
 */
package il.co.calvano.musix.UI.screens.player.adapter;

public class PlayerSeekSubject {

    private int seekPos;
    private int mSongId;

    public PlayerSeekSubject(int progress, int songId) {
        this.seekPos = progress;
        this.mSongId = songId;
    }

    public int getSeekPos() {
        return seekPos;
    }

    public int getSongId() {
        return mSongId;
    }
}
