/*
 * Callbacks the player presenter drives to mirror controller state on screen: the song list and
 * selection, play and prepare state, shuffle and repeat flags, current position with duration,
 * buffered percentage and lyrics text.
 */
package il.co.calvano.musix.UI.screens.player.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseView;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public interface PlayerView extends BaseView {
    void attachSongs(List<ISong> songs, int i);

    void onSongChanged(ISong song, int position);
    void onStateChanged(boolean isPlaying);

    void onSongPrepared();
    void onSongPreparing();

    void onShuffleStateChanged(boolean isEnabled);
    void onRepeatStateChanged(boolean isEnabled);
    void positionChanged(long currentPosition, long duration, int currentSongPosition);
    void bufferPositionChanged(int currentBuffer, int currentSongPosition);
    int getSongsListSize();
    int getSongsSizeStartPos();
    void removeSongs(int minValue, int maxValue);
    void addSongs(List<ISong> songs, int position);

    void setLyricsText(String text);
}
