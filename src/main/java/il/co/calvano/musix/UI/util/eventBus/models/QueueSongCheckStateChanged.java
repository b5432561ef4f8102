/*
 * Event sent on the bus when a checkable song in the queue changes its checked state, carrying the
 * song and its position in the queue.
 */
package il.co.calvano.musix.UI.util.eventBus.models;

import music.tele2.ru.playercore.model.ICheckableSong;

public class QueueSongCheckStateChanged {

    private ICheckableSong songWrapper;
    private int position;

    public QueueSongCheckStateChanged(ICheckableSong songWrapper, int position) {
        this.songWrapper = songWrapper;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public ICheckableSong getSongWrapper() {
        return songWrapper;
    }

    public void setSongWrapper(ICheckableSong songWrapper) {
        this.songWrapper = songWrapper;
    }
}
