/*
 * Drives a paged song list for one catalog item. It first loads the header item and total count,
 * hands the item to the view, and only then starts the inherited pagination, which asks the model
 * for songs by offset. totalCount is set only when the header arrives, so it reads 0 before that.
 * getAllSongs and provideMapper pass straight through to the model for callers that need the full
 * list or their own paging.
 */
package il.co.calvano.musix.UI.base.catalog.mvp;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import il.co.calvano.musix.UI.base.PaginationPresenter;
import il.co.calvano.musix.UI.custom.pagination.PaginationTool;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import music.tele2.ru.playercore.model.CatalogItemInterface;
import music.tele2.ru.playercore.model.ISong;

public class BaseCatalogPresenter<V extends BaseCatalogView<Item>, M extends BaseCatalogModel<Item>, Item extends CatalogItemInterface> extends PaginationPresenter<ISong, V, M> {
    private boolean firstLoad = true;

    private int contentId;
    private int totalCount;

    /**
     * emptyListCount is an inherited field, set here so the pagination base sees it before any
     * data loads.
     */
    public BaseCatalogPresenter(V view, M model, int id, int emptyListCount) {
        super(model, view);
        this.contentId = id;
        this.emptyListCount = emptyListCount;
    }

    @Override
    public void getData(RecyclerView recycler) {
        getData(recycler, false);
    }

    /**
     * With headerOnly true, this refreshes the view's item and totalCount without starting
     * pagination. The header is fetched on the io scheduler and handled on the main thread, and
     * the disposable joins the inherited subscriptions.
     */
    public void getData(RecyclerView recycler, boolean headerOnly) {
        Disposable disposable = model.getHeaderModel(contentId)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().io())
                .observeOn(AppRxSchedulers.getInstance().androidThread())
                .subscribe(pair -> {
                    if (view != null) {
                        view.attachModel(pair.first);
                    }
                    this.totalCount = pair.second;
                    if (headerOnly){
                        return;
                    }
                    // Pagination starts only after the header succeeds. If the header request
                    // fails, the error is logged and printed and no songs load.
                    super.getData(recycler);
                }, Throwable::printStackTrace);
       subscriptions.add(disposable);
    }

    @Override
    protected PaginationTool.Builder<List<ISong>> getPaginationObservable(RecyclerView recycler) {
        // Each page request pairs the offset supplied by PaginationTool with the content id fixed
        // at construction.
        return PaginationTool.buildPagingObservable(recycler, offset -> {
            return model.getSongs(contentId, offset);
        });
    }

    /**
     * Unlike getPaginationObservable, this uses the id passed in rather than contentId.
     */
    public SongPagingMapper provideMapper(int id){
        return paging -> model.getSongs(id, paging.offset);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ISong> getSongs(){
        return contentList;
    }

    public Observable<Pair<List<ISong>, Integer>> getAllSongs(int id){
        return model.getAllSongs(id);
    }
}
