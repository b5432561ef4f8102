package il.co.calvano.musix.UI.models.promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.models.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper of the menu and of package pages: the items under "Content" and the total
 * count. The "Status" and "Message" keys beside them are not read.
 */
public class PromotionsAnswer {

    /**
     * A mutable list; page adapters drop the rows they cannot show from it.
     */
    @SerializedName("Content")
    @Expose
    private List<Content> content = new ArrayList<>();
    @SerializedName("TotalCount")
    @Expose
    private int totalCount;

    public List<Content> getContent() {
        return content;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
