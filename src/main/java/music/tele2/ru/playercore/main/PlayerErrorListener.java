/*
 * Receives an exception reported as a playback error.
 */
package music.tele2.ru.playercore.main;

public interface PlayerErrorListener {
    void onPlayerError(final Exception e);
}
