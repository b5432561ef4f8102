package il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.adapter;

/**
 * One row of the About list. Type 1 is a regular row with a subtitle; any other type is a header.
 */
public class VersionAboutItem {

    private String title;
    private String subTitle;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
