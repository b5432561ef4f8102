/*
 * Callbacks that report offline download progress: a start, a per-song percent, completion of a
 * song, playlist, album or checked song list, completion of everything, and the two cancel steps,
 * canceling and canceled.
 */
package il.co.calvano.musix.UI.downloadOffline;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public interface DownloadListener {

    void onDownloadStarted();

    void onDownloading(ISong song, int downloadPercent);
    void onDownloaded(ISong song);
    void onDownloaded(Playlist playlist);
    void onDownloaded(Album album);

    void onDownloaded(List<ICheckableSong> checkableSongs);

    void onDownloadedAll();

    void onDownloadCanceling();

    void onDownloadCanceled();
}
