/*
 * Host-supplied int image ids for notification controls, a song Uri conversion, and starting the
 * player service at a position.
 */
package music.tele2.ru.playercore.playercore;

import android.net.Uri;

public interface NotificationIconProvider {
    int playImage();
    int pauseImage();
    int prevImage();
    int nextImage();
    int closeImage();
    int statusImage();
    int placeholder();
    Uri getMusixSongUrl(Uri songUri);
    void startPlayerServiceAndSelectSong(int position);
}
