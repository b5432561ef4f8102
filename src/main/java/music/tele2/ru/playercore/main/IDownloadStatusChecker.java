package music.tele2.ru.playercore.main;

import android.support.annotation.NonNull;

import music.tele2.ru.playercore.model.ISong;

/**
 * Интерфейс для проверки того, скачана ли песня
 */
public interface IDownloadStatusChecker {
    /**
     * Checked before offline playback; false makes the player stream the song instead.
     */
    boolean isSongDownloaded(@NonNull ISong item);
}
