/*
 * Gson fills the lyrics from the "Text" key; getText returns null when that key is missing.
 */
package il.co.calvano.musix.UI.models.song;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The lyrics of one song.
 */
public class LyricsText {

    @SerializedName("Text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }

}
