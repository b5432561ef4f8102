/*
 * RecyclerView adapter for a search page. It shows a flat list in which header items and result
 * items are mixed. Each item's search type chooses one of three layouts: a history header with a
 * clear button, a plain section header, or a result row. Pagination is handled by the base class,
 * which reads the data through getData. New pages arrive as the whole list, and only the part
 * added since the last update is reported as inserted. One click-listener wrapper is shared by all
 * holders, so clear() detaches the page from every row at once.
 */
package il.co.calvano.musix.UI.screens.search.pages.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.ClearableAdapter;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.screens.search.adapter.SearchHolderInterface;
import il.co.calvano.musix.UI.screens.search.pages.base.SearchBaseItemClickListener;
import il.co.calvano.musix.UI.screens.search.pages.base.SearchClickListenerWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import music.tele2.ru.playercore.model.SearchAdapterItemType;
import music.tele2.ru.playercore.model.SearchItem;

@SuppressWarnings({"unused", "unchecked"})
public class SearchAdapter extends PaginationAdapter<List<SearchItem>, RecyclerView.ViewHolder> implements ClearableAdapter {
    // These view types are internal layout choices. They are separate from the header codes below,
    // which are compared against SearchItem.getSearchType().
    private static final int HEADER_TYPE = 0;
    private static final int HISTORY_HEADER_TYPE = 1;
    private static final int CHILD_TYPE = 2;

    // Header codes that items carry as their search type; isHeader lists which of them count as
    // headers. ARTIST_TITLE is the label passed when top-rated results are turned into items.
    public static final int SONG_HEADER = 7;
    public static final int ARTIST_HEADER = 10;
    public static final int ALBUM_HEADER = 8;
    public static final int PLAYLIST_HEADER = 9;

    public static final int TOP_ALBUM_HEADER = 4;
    public static final int TOP_ARTIST_HEADER = 3;
    public static final int TOP_PLAYLIST_HEADER = 5;
    public static final int TOP_SONG_HEADER = 6;
    public static final int TOP_RESULT_HEADER = 2;

    public static final String ARTIST_TITLE = "Artist";

    private List<SearchItem> searchItems = new ArrayList<>();
    private SearchClickListenerWrapper clickListenerWrapper;

    public SearchAdapter(SearchBaseItemClickListener clickListener) {
        clickListenerWrapper = new SearchClickListenerWrapper(clickListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Result rows get their own layout. Every other type uses a header holder, whose layout
        // depends on whether it is the history header.
        if (viewType == CHILD_TYPE) {
            View view =  inflater.inflate(R.layout.holder_search_item, parent, false);
            return new SearchItemHolder(view);
        }

        View view;

        if (viewType == HISTORY_HEADER_TYPE) {
            view = inflater.inflate(R.layout.holder_search_history_header, parent, false);
        } else {
            view = inflater.inflate(R.layout.holder_search_header, parent, false);
        }

        return new SearchHeaderHolder(view);
    }

    @Override
    protected void onBindViewHolderInternal(RecyclerView.ViewHolder holder, int position) {
        // Each holder must implement SearchHolderInterface. The holder also receives the item's
        // search type, so header holders can choose their title.
        SearchItem item = searchItems.get(position);
        ((SearchHolderInterface) holder).bind(item, item.getSearchType(), clickListenerWrapper);
    }

    @Override
    protected Collection getData() {
        return searchItems;
    }

    @Override
    public void updateData(List<SearchItem> items) {
        // Keeps the caller's list itself, not a copy. prevPos holds the old end: going from 10 to
        // 25 items notifies 15 items inserted at 10, then sets prevPos to 25.
        searchItems = items;
        notifyItemRangeInserted(prevPos, searchItems.size() - prevPos);
        prevPos = searchItems.size();
    }

    @Override
    protected int getItemViewTypeInternal(int position) {
        // The history header is checked first, so it gets the layout with the clear button rather
        // than the plain header layout.
        if (searchItems.get(position).getSearchType() == SearchAdapterItemType.HISTORY_HEADER) return HISTORY_HEADER_TYPE;

        return isHeader(searchItems.get(position).getSearchType()) ? HEADER_TYPE : CHILD_TYPE;
    }

    @Override
    public void clearData() {
        // A new list replaces the old one instead of emptying it, because updateData keeps the
        // caller's list. Resetting prevPos to 0 makes the next update report all of its items as
        // inserted.
        searchItems = new ArrayList<>();
        prevPos = 0;
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        clickListenerWrapper.clear();
    }

    // Any code not listed here, such as a plain result's type, is treated as a child row.
    public static boolean isHeader(int type) {
        return type == SONG_HEADER ||
                type == ARTIST_HEADER ||
                type == ALBUM_HEADER ||
                type == PLAYLIST_HEADER ||
                type == TOP_RESULT_HEADER ||
                type == TOP_SONG_HEADER ||
                type == TOP_ALBUM_HEADER ||
                type == TOP_ARTIST_HEADER ||
                type == TOP_PLAYLIST_HEADER;
    }
}
