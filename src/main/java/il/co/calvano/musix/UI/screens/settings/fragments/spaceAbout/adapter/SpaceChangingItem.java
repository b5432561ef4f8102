package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter;

/**
 * A value update for one bar of a storage row. The type picks the row, the element number the bar
 * (0 the first, any other the second).
 */
public class SpaceChangingItem {

    // Read directly by SpaceAboutItemModel to route the update to its row.
    int type;
    private int numOfElement;
    private int progress;
    private String description;

    public void setType(@SpaceTypes int type) {
        this.type = type;
    }

    public int getNumOfElement() {
        return numOfElement;
    }

    public void setNumOfElement(int numOfElement) {
        this.numOfElement = numOfElement;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
