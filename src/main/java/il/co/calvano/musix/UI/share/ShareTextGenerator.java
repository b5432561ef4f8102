/*
 * Words the share message for one action. generateText chooses a format template by UserActions
 * value and fills a text builder, plus a title builder for the email actions. Callers then read
 * both builders through the getters and append the link themselves. Each call replaces the
 * builders, so one instance holds one message at a time.
 */
package il.co.calvano.musix.UI.share;

import il.co.calvano.musix.UI.statistics.UserActions;

import java.text.Bidi;

public class ShareTextGenerator {


    /**
     * This stays null until generateText runs; after that it holds the body, which may be empty.
     */
    private StringBuilder textBuilder;
    /**
     * Only the email cases write here; for every other action it stays empty.
     */
    private StringBuilder titleBuilder;

    /**
     * Templates with two %s take name and then subName; templates with one %s take subName alone.
     */
    private static final String TWITTER_SONG_ALBUM_TEXT = "שומע/ת את %s של %s ב  musix#\n";
    private static final String TWITTER_ARTIST_TEXT = "שמעתי את %s ב musix#";
    private static final String TWITTER_PLAYLIST_TEXT = "שומע/ת את הפלייליסט %s ב musix#";

    private static final String WHATSAPP_PLAYLIST = " כדאי לך לשמוע את %s פלייליסט ב musix ";
    private static final String WHATSAPP_ARTIST_TEXT = " כדאי לך לשמוע את %s ב musix ";
    private static final String WHATSAPP_SONG_ALBUM_TEXT = " \u05db\u05d3\u05d0\u05d9 \u05dc\u05da \u05dc\u05e9\u05de\u05d5\u05e2 \u05d0\u05ea %s \u202b\u202b-\u202b%s  \u05d1 musix";

    private static final String EMAIL_SONG_ALBUM_TITLE = "כדאי לך לשמוע את  %s של %s ב musix\n";
    private static final String EMAIL_SONG_ALBUM_TEXT = "\u202b\u202b\u202b\u202b\u202b\u202b\u202b\u202b %s \u05e9\u05dc %s \u05de\u05d7\u05db\u05d4 \u05dc\u05da \u05e2\u05db\u05e9\u05d9\u05d5 \u05d1 musix ";

    private static final String EMAIL_PLAYLIST_ARTIST_TEXT = " \u202b\u202b\u202b %s \u05de\u05d7\u05db\u05d4 \u05dc\u05da \u05e2\u05db\u05e9\u05d9\u05d5 \u05d1 musix  \n";
    private static final String EMAIL_PLAYLIST_ARTIST_TITLE = "כדאי לך לשמוע את  %s ב musix\n";

    public ShareTextGenerator() {
    }

    /**
     * String.format writes "null" for a null name or subName. A null userActions throws
     * NullPointerException at the switch, and any value without a case leaves both builders empty.
     */
    public void generateText(String name, String subName, String url, UserActions userActions) {

        textBuilder = new StringBuilder();
        titleBuilder = new StringBuilder();

        if (name != null) {
            new Bidi(name, Bidi.DIRECTION_LEFT_TO_RIGHT).isLeftToRight();
        }

        if (subName != null) {
            new Bidi(subName, Bidi.DIRECTION_LEFT_TO_RIGHT).isLeftToRight();
        }


        // Song and album actions fill both placeholders, while artist and playlist actions use
        // subName only. Facebook cases reuse the tweet templates, and user playlists share the
        // playlist templates. For example, SHARE_TWEETER_SONG with name "X" and subName "Y" puts X
        // in the first %s and Y in the second, and leaves the title empty.
        switch (userActions) {

            case SHARE_TWEETER_SONG:
                textBuilder.append(String.format(TWITTER_SONG_ALBUM_TEXT, name, subName));
                break;
            case SHARE_WHATSAPP_SONG:
                textBuilder.append(String.format(WHATSAPP_SONG_ALBUM_TEXT, name, subName));
                break;
            // The email cases are the only ones that also write a title, which ShareHelper uses as
            // the mail subject.
            case SHARE_EMAIL_SONG:
                textBuilder.append(String.format(EMAIL_SONG_ALBUM_TEXT, name, subName));
                titleBuilder.append(String.format(EMAIL_SONG_ALBUM_TITLE, name, subName));
                break;
            case SHARE_EMAIL_ALBUM:
                textBuilder.append(String.format(EMAIL_SONG_ALBUM_TEXT, name, subName));
                titleBuilder.append(String.format(EMAIL_SONG_ALBUM_TITLE, name, subName));
                break;
            case SHARE_TWEETER_ALBUM:
                textBuilder.append(String.format(TWITTER_SONG_ALBUM_TEXT, name, subName));
                break;
            case SHARE_WHATSAPP_ALBUM:
                textBuilder.append(String.format(WHATSAPP_SONG_ALBUM_TEXT, name, subName));
                break;
            case SHARE_FACEBOOK_SONG:
                textBuilder.append(String.format(TWITTER_SONG_ALBUM_TEXT, name, subName));
                break;
            case SHARE_FACEBOOK_ALBUM:
                textBuilder.append(String.format(TWITTER_SONG_ALBUM_TEXT, name, subName));
                break;
            case SHARE_TWEETER_ARTIST:
                textBuilder.append(String.format(TWITTER_ARTIST_TEXT, subName));
                break;
            case SHARE_WHATSAPP_ARTIST:
                textBuilder.append(String.format(WHATSAPP_ARTIST_TEXT, subName));
                break;
            case SHARE_EMAIL_ARTIST:
                textBuilder.append(String.format(EMAIL_PLAYLIST_ARTIST_TEXT, subName));
                titleBuilder.append(String.format(EMAIL_PLAYLIST_ARTIST_TITLE, subName));
                break;
            case SHARE_FACEBOOK_ARTIST:
                textBuilder.append(String.format(TWITTER_ARTIST_TEXT, subName));
                break;
            case SHARE_TWEETER_PLAYLIST:
                textBuilder.append(String.format(TWITTER_PLAYLIST_TEXT, subName));
                break;
            case SHARE_TWEETER_USER_PLAYLIST:
                textBuilder.append(String.format(TWITTER_PLAYLIST_TEXT, subName));
                break;
            case SHARE_WHATSAPP_USER_PLAYLIST:
                textBuilder.append(String.format(WHATSAPP_PLAYLIST, subName));
                break;
            case SHARE_WHATSAPP_PLAYLIST:
                textBuilder.append(String.format(WHATSAPP_PLAYLIST, subName));
                break;
            case SHARE_EMAIL_USER_PLAYLIST:
                textBuilder.append(String.format(EMAIL_PLAYLIST_ARTIST_TEXT, subName));
                titleBuilder.append(String.format(EMAIL_PLAYLIST_ARTIST_TITLE, subName));
                break;
            case SHARE_EMAIL_PLAYLIST:
                textBuilder.append(String.format(EMAIL_PLAYLIST_ARTIST_TEXT, subName));
                titleBuilder.append(String.format(EMAIL_PLAYLIST_ARTIST_TITLE, subName));
                break;
            case SHARE_FACEBOOK_USER_PLAYLIST:
                textBuilder.append(String.format(TWITTER_PLAYLIST_TEXT, subName));
                break;
            case SHARE_FACEBOOK_PLAYLIST:
                textBuilder.append(String.format(TWITTER_PLAYLIST_TEXT, subName));
                break;
        }
    }

    /**
     * Returns the live builder, so text a caller appends lands in this instance's message.
     */
    public StringBuilder getTextBuilder() {
        return textBuilder;
    }

    public StringBuilder getTitleBuilder() {
        return titleBuilder;
    }
}
