/*
 * Shared loading logic for offline lists. When the device is online it fetches the full API list
 * and the full local list, then keeps only API items whose id also exists locally. When offline it
 * reads the local database: a plain page, or a search when a search word or sort column is set.
 * Each load is one very large request, after which pagination is stopped.
 */
package il.co.calvano.musix.UI.screens.offline.base;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.base.BasePaginationPresenter;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagination;
import il.co.calvano.musix.UI.util.connection.Connectivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IEntity;

public abstract class OfflineBasePresenter<T extends IEntity, V extends OfflineBaseView<T>, M extends OfflineBaseModel<T>> extends BasePaginationPresenter<T, V, M> {
    /**
     * Used as the page size for every request, so a single call returns up to 100000 items.
     */
    protected int limit = 100000;

    protected OfflineBasePresenter(M model, V view) {
        super(model, view);
    }

    @Override
    protected Observable<Pair<List<T>, Integer>> getRequest(int offset, int limit) {
        // The instance limit replaces the limit argument; online, the offset argument is also
        // replaced by 0.
        int l = this.limit;
        if (Connectivity.isConnected(App.get())) {

            return getRequestFromAPI(0,l) // get all items from api
                    .flatMap(i -> { // keep unique api items that also exist in local db
                        List<T> items = i.first;
                        return getOfflineItemsFromLocalDB(0,l)
                                .map(j -> {
                                    List<T> items2 = j.first;
                                    List<T> result = new ArrayList<>();
                                    // Computes the intersection by id in API order, dropping
                                    // repeated ids. For example, API ids [5, 3, 5] against local
                                    // ids [3, 5] give [5, 3]. The nested scans cost about API size
                                    // times (local size plus result size).
                                    for (T item1 : items) {
                                        for (T item2 : items2) {
                                            if (item1.getId().equals(item2.getId())) {
                                                boolean existed = false;
                                                for (T item : result) {
                                                    if (item.getId().equals(item1.getId())) {
                                                        existed = true;
                                                        break;
                                                    }
                                                }
                                                if (!existed) {
                                                    result.add(item1);
                                                }

                                            }
                                        }
                                    }
                                    // The total is the size of the merged list, not the server's
                                    // count.
                                    return new Pair<>(result, result.size());
                                });

                    });
        } else {
            // Offline, the caller's offset is kept, but the limit is still the instance value.
            return getOfflineItemsFromLocalDB(offset, l);
        }
    }
    private Observable<Pair<List<T>, Integer>> getOfflineItemsFromLocalDB(int offset, int limit) {
        if (isPaginationFromDb()) {
            // Unfiltered reads report the database count as the total. Search results report -1,
            // as set by the model's search method.
            return model.getElementsFromDb(offset, limit).map(songs -> new Pair<>(songs, model.getElementsCountDb()));
        } else {
            return model.searchFromDb(searchWord, offset, limit);
        }
    }
    protected abstract Observable<Pair<List<T>, Integer>> getRequestFromAPI(int offset, int limit);

    /**
     * Plain database paging is used only when both the search word and the sort column are empty;
     * otherwise the search query runs.
     */
    protected final boolean isPaginationFromDb() {
        return TextUtils.isEmpty(searchWord) && TextUtils.isEmpty(sortColumn);
    }

    @Override
    protected void attachData(List<T> data) {
        super.attachData(data);
        // All items arrive in one response, so pagination is stopped to avoid requests for further
        // pages.
        SongPagination.getInstance().stopPagination();
    }

    @Override
    public void getData(RecyclerView recycler) {
        // Loads through the one-shot path instead of paged loading; the fragment calls this again
        // after clearing the list.
        super.getDataOnce(recycler, true);
    }

    /**
     *
     * @return count of elements in db
     */
    public int getCount() {
        return model.getElementsCountDb();
    }
}
