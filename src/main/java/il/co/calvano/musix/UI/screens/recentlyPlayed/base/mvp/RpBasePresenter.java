/*
 * Shared presenter for recently played lists. Pages come from the subclass's getRequestFromApi,
 * and once a list is loaded, search and sort run in memory. filterDataLocally keeps the first
 * loaded list as originalSource and rebuilds the shown list from it on each call, so narrowing and
 * then widening the search never loses items. Subclasses supply the name, the prefix match and the
 * comparison used for filtering and ordering.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import il.co.calvano.musix.UI.base.BasePaginationPresenter;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagination;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class RpBasePresenter<T, S extends RpBaseView<T>, M extends RpBaseModel<T>> extends BasePaginationPresenter<T, S, M> {

    /**
     * Names starting with one of these punctuation or symbol characters form the group placed
     * between the Hebrew names and all other names.
     */
    private final String SPECIAL_LETTER_REGEX = "^[-!@#$%^&*()_=+,<.>/?;:'\"{}`~\\[\\]].*$";
    private final String HEBREW_LETTER_REGEX = "^[\\u0590-\\u05fe].*$";
    private final Comparator<T> COMPARATOR = (o1, o2) -> compareItem(o1, o2);

    private List<T> originalSource = null;


    public RpBasePresenter(M model, S baseView) {
        super(model, baseView);
    }

    @Override
    protected Observable<Pair<List<T>, Integer>> getRequest(int offset, int limit) {
        return getRequestFromApi(offset, limit);
    }

    @Override
    protected void attachData(List<T> list) {
        // filterDataLocally calls back into this method with its result. By then originalSource is
        // set, so the check below does not run a second time.
        super.attachData(list);
        SongPagination.getInstance().stopPagination();
        // A search word or sort chosen before the list arrived is applied to it now.
        if (originalSource == null && (!TextUtils.isEmpty(searchWord) || sortColumn != null)) filterDataLocally();
    }

    @Override
    public void getData(RecyclerView recyclerView) {
        super.getDataOnce(recyclerView, true);
    }

    protected abstract Observable<Pair<List<T>, Integer>> getRequestFromApi(int offset, int limit);

    protected abstract boolean isMatchSearchWord(T content, String searchWord);

    protected abstract String getItemNameLowerCase(T content);

    protected abstract int compareItem(T content1, T content2);

    public void filterDataLocally() {
        boolean isSortByDate = sortColumn == null;
        Log.i("RpBasePresenter", "Filter data: sort by date - " + isSortByDate + "; searchTerm - " + searchWord);

        // The first call captures the loaded list as the full source; later calls filter from it
        // rather than from the list already filtered.
        if (originalSource == null)
            originalSource = contentList;
        // Nothing to filter before the list has arrived.
        if (originalSource == null) return;

        contentList = null;
        List<T> filteredContentList = new ArrayList<>();
        String searchTerm = null;
        // A null or empty search word means no filtering; otherwise the word is lowercased once
        // for the subclass prefix test.
        if (searchWord != null && !searchWord.equals(""))
            searchTerm = searchWord.toLowerCase();

        // A null sortColumn means date order: matching items keep the order in which they arrived.
        if (isSortByDate) {
            for (T content : originalSource) {
                if (searchTerm == null || isMatchSearchWord(content, searchTerm)) {
                    filteredContentList.add(content);
                }
            }
        } else {
            List<T> originalSourceFull = new ArrayList<>(originalSource);

            List<T> hebrewItems = new ArrayList<>();
            List<T> specialLetterItems = new ArrayList<>();
            List<T> englishLetterItems = new ArrayList<>();

            for (T content : originalSourceFull) {
                if (searchTerm == null || isMatchSearchWord(content, searchTerm)) {

                    String name = getItemNameLowerCase(content);

                    // Groups each item by the first character of its lowercased name; digits and
                    // letters outside these sets fall into the last group.
                    if (name.matches(HEBREW_LETTER_REGEX)) {
                        hebrewItems.add(content);
                    } else if (name.matches(SPECIAL_LETTER_REGEX)) {
                        specialLetterItems.add(content);
                    } else {
                        englishLetterItems.add(content);
                    }
                }
            }

            // Each group is sorted on its own and appended in this order, so "zed", "!x", "alpha"
            // become "!x", "alpha", "zed".
            Collections.sort(hebrewItems, COMPARATOR);
            filteredContentList.addAll(hebrewItems);

            Collections.sort(specialLetterItems, COMPARATOR);
            filteredContentList.addAll(specialLetterItems);

            Collections.sort(englishLetterItems, COMPARATOR);
            filteredContentList.addAll(englishLetterItems);
        }

        attachData(filteredContentList);
    }
}
