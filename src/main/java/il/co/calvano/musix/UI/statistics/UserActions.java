/*
 * Lists the share actions reported for statistics, one per channel and shared entity kind. Each
 * entry carries a numeric code and an object name, read through code() and object().
 */
package il.co.calvano.musix.UI.statistics;

public enum UserActions {
    SHARE_FACEBOOK_SONG(43, "Song"),
    SHARE_FACEBOOK_ALBUM(43, "Album"),
    SHARE_FACEBOOK_ARTIST(43, "Artist"),
    SHARE_FACEBOOK_PLAYLIST(43, "RegularPlaylist"),
    SHARE_FACEBOOK_USER_PLAYLIST(43, "UserPublicPlaylist"),
    SHARE_WHATSAPP_SONG(47, "Song"),
    SHARE_WHATSAPP_ALBUM(47, "Album"),
    SHARE_WHATSAPP_ARTIST(47, "Artist"),
    SHARE_WHATSAPP_PLAYLIST(47, "RegularPlaylist"),
    SHARE_WHATSAPP_USER_PLAYLIST(47, "UserPublicPlaylist"),
    SHARE_EMAIL_SONG(49, "Song"),
    SHARE_EMAIL_ALBUM(49, "Album"),
    SHARE_EMAIL_ARTIST(49, "Artist"),
    SHARE_EMAIL_PLAYLIST(49, "RegularPlaylist"),
    SHARE_EMAIL_USER_PLAYLIST(49, "UserPublicPlaylist"),
    SHARE_TWEETER_SONG(45, "Song"),
    SHARE_TWEETER_ALBUM(45, "Album"),
    SHARE_TWEETER_ARTIST(45, "Artist"),
    SHARE_TWEETER_PLAYLIST(45, "RegularPlaylist"),
    SHARE_TWEETER_USER_PLAYLIST(45, "UserPublicPlaylist");

    /**
     * The code is the same for every entity kind of one channel, for example 43 for all five
     * SHARE_FACEBOOK_* entries, so only the object name tells them apart.
     */
    private int code;
    private String obj;

    UserActions(int code, String object) {
        this.code = code;
        this.obj = object;
    }

    public int code() {
        return code;
    }

    public String object() {
        return obj;
    }

}
