/*
 * Fetches the user's favorite ids and passes each entity type's id list to FavUtil, which builds
 * the matching favorites set. It is a lazily created singleton. syncInProgress stops a new request
 * from starting while one is still open. startRepeatSync runs a timer that calls syncAll every
 * SYNC_DELAY_MINUTES until stopRepeatSync disposes it.
 */
package il.co.calvano.musix.UI.syncManagers;

import android.util.Log;

import il.co.calvano.musix.UI.BuildConfig;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.api.CallbackWrapper;
import il.co.calvano.musix.UI.api.apiInterfaces.FavoritesApi;
import il.co.calvano.musix.UI.dynamicLists.ListTypes;
import il.co.calvano.musix.UI.models.BaseApiAnswer;
import il.co.calvano.musix.UI.models.favorites.FavRootIds;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;
import il.co.calvano.musix.UI.util.rx.RxSchedulers;
import il.co.calvano.musix.UI.utilsFav.FavUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FavSyncManager implements ListTypes {
    private static FavSyncManager instance;

    /**
     * Volatile because the timer thread reads this flag in syncIds while the callbacks write it on
     * the main thread.
     */
    private volatile boolean syncInProgress = false;

    private FavoritesApi favoritesApi;
    private RxSchedulers rxSchedulers;
    private MainPreferences mainPreferences;
    private FavUtil favUtil;
    private Disposable disposable;

    public static FavSyncManager getInstance() {
        if (instance == null) {
            instance = new FavSyncManager();
        }
        return instance;
    }

    private FavSyncManager() {
        this.favoritesApi = ApiModule.getFavoritesApi();
        this.rxSchedulers = AppRxSchedulers.getInstance();
        this.mainPreferences = MainPreferences.getInstance();
        this.favUtil = FavUtil.getInstance();
    }

    public FavSyncManager syncAll() {
        syncIds();
        return this;
    }

    private synchronized void syncIds() {
        if (syncInProgress) {
            Log.i("AUTH_DEBUG", "Fav Sync already in progress");
            return;
        }
        Log.i("AUTH_DEBUG", "Fav Sync start");
        syncInProgress = true;
        // Each answer's items are flattened into single FavRootIds, and entries with null ids are
        // dropped before they reach onSuccess.
        favoritesApi.getRootIds(mainPreferences.getUserId())
                .flatMapIterable(BaseApiAnswer::getItem)
                .filter(favRootIds -> favRootIds.getIds() != null)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribeWith(new CallbackWrapper<FavRootIds>() {

                    @Override
                    protected void onSuccess(FavRootIds favRootIds) {
                        syncInProgress = false;
                        // Entity types other than the four package names are ignored.
                        switch (favRootIds.getEntityType()) {
                            case "SongPackage":
                                favUtil.generateSongSet(favRootIds.getIds());
                                break;
                            case "AlbumPackage":
                                favUtil.generateAlbumSet(favRootIds.getIds());
                                break;
                            case "PlaylistPackage":
                                favUtil.generatePlaylistSet(favRootIds.getIds());
                                break;
                            case "ArtistPackage":
                                favUtil.generateArtistSet(favRootIds.getIds());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Resetting after super.onError keeps a failed request from blocking every
                        // later sync.
                        syncInProgress = false;
                    }

                    @Override
                    public void onComplete() {
                        // Cleared when the answer holds no ids either.
                        syncInProgress = false;
                    }
                });
    }

    public FavSyncManager startRepeatSync() {
        // A non-null disposable means a timer is running, so only one timer runs at a time.
        if (disposable != null) {
            // Already Running
            return this;
        }
        // Each cycle waits the configured minutes, then emits, and repeat restarts the wait, so
        // the first sync happens only after one full delay; with a value of 5 the syncs run at 5,
        // 10, 15 minutes and so on. delay moves each emission to RxJava's computation scheduler,
        // so syncAll is called off the main thread.
        disposable = Observable.just(true)
                .subscribeOn(rxSchedulers.io())
                .delay(BuildConfig.SYNC_DELAY_MINUTES.intValue(), TimeUnit.MINUTES)
                .repeat()
                .doOnError(L::logException)
                .subscribe(b -> syncAll(), Throwable::printStackTrace);
        return this;
    }

    public void stopRepeatSync() {
        // Nothing to stop when no timer was started or it was already disposed.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
        // Clearing the reference lets a later startRepeatSync start a new timer.
        disposable = null;
    }
}
