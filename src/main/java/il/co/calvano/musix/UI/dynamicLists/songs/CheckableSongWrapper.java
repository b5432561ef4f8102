/*
 * Pairs a song with a checked flag and turns song lists into such pairs, reusing pairs from an
 * earlier list so their flags survive a refresh. Equality goes by song id, which lets a wrapper
 * match a Song or another wrapper.
 */
package il.co.calvano.musix.UI.dynamicLists.songs;

import il.co.calvano.musix.UI.models.song.Song;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class CheckableSongWrapper implements ICheckableSong{

    private ISong song;
    private boolean isChecked;

    public CheckableSongWrapper(ISong song, boolean isChecked){
        this.song = song;
        this.isChecked = isChecked;
    }

    @Override
    public ISong getSong() {
        return song;
    }

    @Override
    public void setSong(ISong song) {
        this.song = song;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    /**
     * Compares song ids with a Song or another wrapper; any other object falls back to identity
     * comparison.
     */
    @Override
    public boolean equals(Object obj) {

        if(obj instanceof Song){
            return song.getId().equals(((Song) obj).getId());
        } else if( obj instanceof CheckableSongWrapper){
            return song.getId().equals(((CheckableSongWrapper) obj).getSong().getId());
        }

        return super.equals(obj);
    }


    public static <T extends ISong> List<ICheckableSong> fromSongList(List<T> songList){
        return fromSongList(songList, null);
    }

    public static <T extends ISong> List<ICheckableSong> fromSongList(List<T> songList, List<ICheckableSong> existingList){
        return fromSongList(songList, existingList, false);
    }

    /**
     * With no existing list, every song gets a new wrapper carrying isChecked; output order always
     * follows songList.
     */
    public static <T extends ISong> List<ICheckableSong> fromSongList(List<T> songList, List<ICheckableSong> existingList, boolean isChecked){
        List<ICheckableSong> m = new ArrayList<>();
        for(ISong song : songList){
            ICheckableSong s;
            if(existingList == null){
                s = new CheckableSongWrapper(song, isChecked);
            } else{
                // indexOf calls the song's own equals with each wrapper, so a wrapper is reused
                // only if that song type treats a wrapper as equal; a reused wrapper keeps its old
                // checked state.
                int index = existingList.indexOf(song);
                if(index != -1){
                    s = existingList.get(index);
                } else {
                    s = new CheckableSongWrapper(song, isChecked);
                }
            }
            m.add(s);
        }
        return m;
    }
}
