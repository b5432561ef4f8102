/*
 * Gson model pairing a track's position with its song, read from the JSON keys TrackNumber and
 * Song.
 */
package il.co.calvano.musix.UI.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.models.song.Song;

public class Track {

    /**
     * Boxed so a missing or null TrackNumber stays null; unboxing it to int would then throw
     * NullPointerException.
     */
    @Expose
    @SerializedName("TrackNumber")
    private Integer TrackNumber;
    /**
     * Parsed by Gson as a nested Song object.
     */
    @Expose
    @SerializedName("Song")
    private Song song;

    /**
     * 
     * @return
     *     The TrackNumber
     */
    public Integer getTrackNumber() {
        return TrackNumber;
    }

    /**
     * 
     * @param TrackNumber
     *     The TrackNumber
     */
    public void setTrackNumber(Integer TrackNumber) {
        this.TrackNumber = TrackNumber;
    }

    /**
     * 
     * @return
     *     The song
     */
    public Song getSong() {
        return song;
    }

    /**
     * 
     * @param song
     *     The Song
     */
    public void setSong(Song song) {
        this.song = song;
    }

}
