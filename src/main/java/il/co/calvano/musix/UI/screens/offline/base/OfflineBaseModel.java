package il.co.calvano.musix.UI.screens.offline.base;

import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.api.apiInterfaces.OfflineApi;
import il.co.calvano.musix.UI.db.repositories.base.BaseDbRepository;
import il.co.calvano.musix.UI.util.mvp.BaseModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.List;

/**
 * Shared model for offline lists. The offline API, the repository of T and the preferences are all
 * obtained at construction.
 */
public  abstract class OfflineBaseModel<T> extends BaseModel {
    protected OfflineApi offlineApi;
    protected BaseDbRepository<T> repository;
    private MainPreferences preferences;
    protected OfflineBaseModel(BaseDbRepository<T> repository) {
        this.offlineApi = ApiModule.getOfflineApi();
        this.repository = repository;
        preferences = MainPreferences.getInstance();
    }

    /**
     * @param offset - offset for getting part of all data
     * @param limit - count of elements in return value
     * @return observable list of elements
     */
    public Observable<List<T>> getElementsFromDb(int offset, int limit) {
        // The repository takes limit before offset, the reverse order of this method's parameters.
        return repository.getElements(limit, offset);
    }

    /**
     *
     * @param word - searching word
     * @param offset - offset for getting part of all data
     * @param limit - count of elements in return value
     * @return observable list searching elements
     */
    public Observable<Pair<List<T>,Integer>> searchFromDb(String word, int offset, int limit) {
        // Search pairs always carry -1 as the total count; only the page itself is returned.
        return repository.search(word, limit, offset).map(i -> new Pair<>(i, -1));
    }

    /**
     *
     * @return count of elements in db
     */
    public abstract int getElementsCountDb();

    /**
     *
     * @return userId from preferences
     */
    public String getUserId() {
        // Read from preferences on every call.
        return preferences.getUserId();
    }
}
