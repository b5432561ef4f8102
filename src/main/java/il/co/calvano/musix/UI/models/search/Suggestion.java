/*
 * Gson model for one search suggestion, holding its text under the JSON key Suggestion through a
 * plain getter and setter.
 */
package il.co.calvano.musix.UI.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Suggestion {

    @SerializedName("Suggestion")
    @Expose
    private String Suggestion;

    /**
     * @return The Suggestion
     */
    public String getSuggestion() {
        return Suggestion;
    }

    /**
     * @param Suggestion The Suggestion
     */
    public void setSuggestion(String Suggestion) {
        this.Suggestion = Suggestion;
    }

}
