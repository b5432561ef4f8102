/*
 * Moves offline content from the old database into the new repositories once. It runs only when
 * the old data has not been cleared and the old database file exists. Songs, playlists and albums
 * are each read from an old repository and added to the new one. Before songs are added, their old
 * file names are stored in OldSongPreference and missing images are downloaded. When all three
 * streams have emitted, the old offline database is cleaned on the main thread; errors are only
 * logged.
 */
package il.co.calvano.musix.UI.syncManagers;

import android.text.TextUtils;
import android.util.Log;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.db.old.repositories.OldOfflineAlbumRepository;
import il.co.calvano.musix.UI.db.old.repositories.OldOfflinePlaylistRepository;
import il.co.calvano.musix.UI.db.old.repositories.OldOfflineSongRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineAlbumRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflinePlaylistRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineSongRepository;
import il.co.calvano.musix.UI.downloadOffline.downloadService.OfflineDownloadService;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.old.OldAppCleaner;
import il.co.calvano.musix.UI.util.old.OldSongPreference;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;
import il.co.calvano.musix.UI.util.rx.RxSchedulers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IOfflineEntity;

public class OldOfflineSyncManager {
    private RxSchedulers rxSchedulers = AppRxSchedulers.getInstance();

    private OldOfflinePlaylistRepository oldPlaylistRepository = new OldOfflinePlaylistRepository();
    private OfflinePlaylistRepository offlinePlaylistRepository = new OfflinePlaylistRepository();

    private OldOfflineSongRepository oldSongRepository = new OldOfflineSongRepository();
    private OfflineSongRepository offlineSongRepository = new OfflineSongRepository();

    private OldOfflineAlbumRepository oldOfflineAlbumRepository = new OldOfflineAlbumRepository();
    private OfflineAlbumRepository offlineAlbumRepository = new OfflineAlbumRepository();

    /**
     * Moves offline songs, playlists and albums from the old database into the new tables,
     * then cleans the old database.
     */
    public void doOfflineSync() {
        // The cleared flag or a missing database file means there is nothing left to migrate.
        if (MainPreferences.getInstance().isOldOfflineCleared() || !OldAppCleaner.doesDatabaseExist(App.get())) {
            return;
        }

        Observable<?> songObservable = oldSongRepository
                .getAllElements()
                // Save locally for clean Database local data
                .doOnNext(songsFromOldDB -> {
                    if (songsFromOldDB != null) {
                        List<String> oldOfflineFileNames = new ArrayList<>();
                        for (OfflineSong oldOfflineSong : songsFromOldDB) {
                            oldOfflineFileNames.add(oldOfflineSong.getOfflineFile());
                        }
                        // The old file names are stored before the rows move, so the old local
                        // data can still be found after the old database is cleaned.
                        OldSongPreference.getInstance().putFileNames(oldOfflineFileNames);
                    }
                })
                .flatMap(list -> saveImageForOldItems(list))
                // Save to new table
                .flatMap(songs -> offlineSongRepository.addElements(songs));

        Observable<?> playlistObservable = oldPlaylistRepository
                .getAllElements()
                .flatMap(playlists -> offlinePlaylistRepository.addElements(playlists));

        Observable<?> albumObservable = oldOfflineAlbumRepository
                .getAllElements()
                .flatMap(albums -> offlineAlbumRepository.addElements(albums));

        // zip emits only once all three sources have emitted, and the combiner ignores the values;
        // if any source completes without emitting or fails, the cleanup never runs.
        Observable.zip(songObservable, playlistObservable, albumObservable, (songsList, playlistsList, albumsList) -> true)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(
                        isFinished -> OldAppCleaner.cleanOfflineDatabase(App.get()),
                        L::logException
                );

    }

    private static <K extends IOfflineEntity> Observable<List<K>> saveImageForOldItems(List<K> items) {
        return Observable.fromCallable(() -> {
            for (K item : items) {
                // Only items without an image file name get a download; items that already have
                // one keep it.
                if (TextUtils.isEmpty(item.getImageFileName())) {
                    DownloadAddUtil.saveImageByUrl(item.getImageURL(), new OfflineDownloadService.ImageDownloadCallback() {
                        @Override
                        public void onSuccess(String fileName) {
                            Log.i("ImageDownload", "Image for OLD song saved: " + fileName);
                            // The item's image file name is set only when the download reports
                            // success; on error it stays empty.
                            item.setImageFileName(fileName);
                        }

                        @Override
                        public void onError(String error) {
                            Log.e("ImageDownload", "Error: " + error);
                        }
                    }, false);
                }
            }
            // Returns the same list it was given, not a copy, with any image names already filled
            // in.
            return items;
        });

    }
}
