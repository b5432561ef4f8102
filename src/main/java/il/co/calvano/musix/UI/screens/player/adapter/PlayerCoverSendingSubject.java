/*
 * Carries one progress update for a player cover: the absolute playlist position it targets, plus
 * download and playing progress values. PlayerCoverModel publishes these, and each cover
 * subscription only receives updates whose song position matches its own.
 */
package il.co.calvano.musix.UI.screens.player.adapter;

public class PlayerCoverSendingSubject {

    /**
     * Absolute position in the playlist, not an adapter index; it must equal the holder's adapter
     * index plus the adapter's start position to be delivered.
     */
    private int songPos;
    private int downloadProgress;
    private int playingProgress;

    public PlayerCoverSendingSubject() {

    }

    public PlayerCoverSendingSubject(int songPos, int downloadProgress, int playingProgress) {
        this.songPos = songPos;
        this.downloadProgress = downloadProgress;
        this.playingProgress = playingProgress;
    }

    public void setSongPos(int songPos) {
        this.songPos = songPos;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setPlayingProgress(int playingProgress) {
        this.playingProgress = playingProgress;
    }

    public int getSongPos() {
        return this.songPos;
    }

    public int getDownloadProgress() {
        return this.downloadProgress;
    }

    public int getPlayingProgress() {
        return this.playingProgress;
    }
}
