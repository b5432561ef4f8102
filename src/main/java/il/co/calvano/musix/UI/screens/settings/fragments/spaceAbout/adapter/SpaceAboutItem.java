/*
 * Plain data holder for one storage row: each field is set and read on its own, with no checks or
 * links between fields.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter;

/**
 * One storage row: its title, the optional switch and the titles of its two bars. The type is one
 * of SpaceTypes.
 */
public class SpaceAboutItem {

    /**
     * Until set, the flags are false, the strings null and type 0.
     */
    private boolean pushNeeded;
    private boolean pushEnabled;
    private String pushTitle;
    private String title;
    private String firstTitle;
    private String secondTitle;
    private int type;

    /**
     * The two flags are independent, so one may be true while the other is false.
     */
    public boolean isPushNeeded() {
        return pushNeeded;
    }

    public void setPushNeeded(boolean pushNeeded) {
        this.pushNeeded = pushNeeded;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    @SpaceTypes
    public int getType() {
        return type;
    }

    public void setType(@SpaceTypes int type) {
        this.type = type;
    }
}
