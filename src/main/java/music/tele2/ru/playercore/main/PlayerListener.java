/*
 * Callbacks for player events; PlayerController implements them and forwards each call to its
 * registered listeners.
 */
package music.tele2.ru.playercore.main;

import music.tele2.ru.playercore.model.ISong;

/**
 * Интерфейс для обновления UI состояния плеера
 */
public interface PlayerListener {
    void onSongChanged(ISong trackItems, int action);

    void onSendPlayerStatistics();

    void onPlayerPrepared();

    void onStateChanged(boolean isPlaying);

    void onSongPreparing();

    void onSongPrepared();
}
