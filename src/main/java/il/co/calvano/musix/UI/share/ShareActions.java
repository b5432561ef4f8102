/*
 * Maps the kind of item being shared, together with the ShareApp it is shared to, onto one
 * UserActions constant from the statistics package, with one constant for each pair.
 */
package il.co.calvano.musix.UI.share;

import il.co.calvano.musix.UI.statistics.UserActions;

public enum ShareActions {
    SONG,
    ALBUM,
    PLAYLIST,
    ARTIST,
    USER_PLAYLIST;



    /**
     * Picks the outer case by item and the inner case by app. For example, PLAYLIST with EMAIL
     * gives SHARE_EMAIL_PLAYLIST. Every pair of the shown constants has a case, so the final null
     * is reached only if a constant is added without one. A null item or app throws
     * NullPointerException from the switch.
     */
    public static UserActions parseAction(ShareApp inApp, ShareActions item) {
        switch (item) {
            case SONG:
                switch (inApp) {
                    case FACEBOOK:
                        return UserActions.SHARE_FACEBOOK_SONG;
                    case WHATSAPP:
                        return UserActions.SHARE_WHATSAPP_SONG;
                    case TWEETER:
                        return UserActions.SHARE_TWEETER_SONG;
                    case EMAIL:
                        return UserActions.SHARE_EMAIL_SONG;
                }
                // Reached only when the inner switch matched no app. Control then falls out to
                // return null.
                break;
            case ALBUM:
                switch (inApp) {
                    case FACEBOOK:
                        return UserActions.SHARE_FACEBOOK_ALBUM;
                    case WHATSAPP:
                        return UserActions.SHARE_WHATSAPP_ALBUM;
                    case TWEETER:
                        return UserActions.SHARE_TWEETER_ALBUM;
                    case EMAIL:
                        return UserActions.SHARE_EMAIL_ALBUM;
                }
                break;
            case PLAYLIST:
                switch (inApp) {
                    case FACEBOOK:
                        return UserActions.SHARE_FACEBOOK_PLAYLIST;
                    case WHATSAPP:
                        return UserActions.SHARE_WHATSAPP_PLAYLIST;
                    case TWEETER:
                        return UserActions.SHARE_TWEETER_PLAYLIST;
                    case EMAIL:
                        return UserActions.SHARE_EMAIL_PLAYLIST;
                }
                break;
            case USER_PLAYLIST:
                switch (inApp) {
                    case FACEBOOK:
                        return UserActions.SHARE_FACEBOOK_USER_PLAYLIST;
                    case WHATSAPP:
                        return UserActions.SHARE_WHATSAPP_USER_PLAYLIST;
                    case TWEETER:
                        return UserActions.SHARE_TWEETER_USER_PLAYLIST;
                    case EMAIL:
                        return UserActions.SHARE_EMAIL_USER_PLAYLIST;
                }
                break;
            case ARTIST:
                switch (inApp) {
                    case FACEBOOK:
                        return UserActions.SHARE_FACEBOOK_ARTIST;
                    case WHATSAPP:
                        return UserActions.SHARE_WHATSAPP_ARTIST;
                    case TWEETER:
                        return UserActions.SHARE_TWEETER_ARTIST;
                    case EMAIL:
                        return UserActions.SHARE_EMAIL_ARTIST;
                }
                break;
        }
        return null;
    }

    /**
     * Target apps a share can go to. Each one has a UserActions constant for every ShareActions
     * value.
     */
    public enum ShareApp {
        FACEBOOK,
        WHATSAPP,
        TWEETER,
        EMAIL
    }
}
