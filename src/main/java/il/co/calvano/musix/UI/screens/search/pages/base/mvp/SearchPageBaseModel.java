/*
 * Base for a search page's data source. It keeps paging state across calls, for either the history
 * list or query results. Both getHistory and getItems reset the counters at offset 0. Once a page
 * has come back short and the offset has passed what was fetched, they return an empty list
 * without calling the backend. Otherwise they delegate to the subclass Impl method and count the
 * items received. The counters are shared, so every paging run must start at offset 0.
 */
package il.co.calvano.musix.UI.screens.search.pages.base.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.SearchItem;

import okhttp3.ResponseBody;

public abstract class SearchPageBaseModel<T extends SearchItem>
        extends BaseModel {

    /**
     * Fixed at construction; subclasses read it through isAllParentModel().
     */
    private boolean isAllParentModel = false;

    public SearchPageBaseModel(boolean isAllParentModel) {
        this.isAllParentModel = isAllParentModel;
    }

    protected boolean isAllParentModel() {
        return isAllParentModel;
    }

    /**
     * Items received since the last offset-0 call, compared against later offsets to tell whether
     * anything remains.
     */
    protected int mCountGettedElem = 0;
    /**
     * Non-backend header rows; getHistory subtracts them from the offset. This class resets it but
     * never raises it.
     */
    protected int mCountHeaders = 0;

    /**
     * Set once a page returns fewer items than the limit.
     */
    protected boolean mIsInputFinished = false;

    public Observable<List<SearchItem>> getHistory(int offset, int limit) {
        if (offset == 0) {
            mCountGettedElem = 0;
            mCountHeaders = 0;
            mIsInputFinished = false;
        } else  {
            offset -= mCountHeaders;

            // Example: with limit 20, pages of 20 and then 7 give mCountGettedElem 27 and mark
            // input finished. Any request at offset 27 or more then returns an empty list.
            if (mIsInputFinished && offset >= mCountGettedElem) {
                return Observable.just(new ArrayList<>());
            }
        }

        return getHistoryImpl(offset, limit).map(inputData -> {
            mCountGettedElem += inputData.size();

            // An empty page also ends the input, since 0 is below any positive limit.
            if (limit > inputData.size())
                mIsInputFinished = true;

            return inputData;
        });
    }

    public Observable<List<SearchItem>> getItems(int offset, int limit, String request) {
        if (offset == 0) {
            mCountGettedElem = 0;
            mCountHeaders = 0;
            mIsInputFinished = false;
        } else {
            if (mIsInputFinished && offset >= mCountGettedElem) {
                return Observable.just(new ArrayList<>());
            }
        }
        // offset is turned into a 1-based page number of 50 items
        return getItemsImpl(offset / 50 + 1, limit, request).map(inputData -> {
            mCountGettedElem += inputData.size();

            if (limit > inputData.size())
                mIsInputFinished = true;

            return inputData;
        });
    }

    protected abstract Observable<List<SearchItem>> getHistoryImpl(int offset, int limit);

    protected abstract Observable<List<SearchItem>> getItemsImpl(int offset, int limit, String pattern);

    /**
     * Sends the chosen item to the backend; the presenter discards the response body.
     */
    public abstract Observable<ResponseBody> addRsItem(T item);

}
