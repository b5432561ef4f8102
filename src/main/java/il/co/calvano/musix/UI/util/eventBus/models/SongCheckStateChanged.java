/*
 * Event sent on the bus when a checkable song changes its checked state, carrying only the song.
 * Unlike the queue variant, it has no position.
 */
package il.co.calvano.musix.UI.util.eventBus.models;

import music.tele2.ru.playercore.model.ICheckableSong;

public class SongCheckStateChanged {

    private ICheckableSong songWrapper;

    public SongCheckStateChanged(ICheckableSong songWrapper) {
        this.songWrapper = songWrapper;
    }

    public ICheckableSong getSongWrapper() {
        return songWrapper;
    }

    public void setSongWrapper(ICheckableSong songWrapper) {
        this.songWrapper = songWrapper;
    }
}
