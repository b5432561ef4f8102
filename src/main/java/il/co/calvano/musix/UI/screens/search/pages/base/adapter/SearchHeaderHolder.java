/*
 * Header row for a search page: it shows a localized section title chosen by the item's search
 * type. For the search-history header it also shows an underlined clear-history button. A tap on
 * that button goes through the shared listener wrapper to the page's clearAll. If the wrapper has
 * been cleared, the tap does nothing.
 */
package il.co.calvano.musix.UI.screens.search.pages.base.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.search.adapter.SearchHolderInterface;
import il.co.calvano.musix.UI.screens.search.pages.base.SearchClickListenerWrapper;

import music.tele2.ru.playercore.model.SearchAdapterItemType;
import music.tele2.ru.playercore.model.SearchItem;

public class SearchHeaderHolder extends RecyclerView.ViewHolder implements SearchHolderInterface {
    @BindView(R.id.search_title) TextView mTitle;
    /**
     * Only the history header layout has a clear_all view, so this field is null in plain headers.
     */
    @Nullable @BindView(R.id.clear_all) TextView mDeleteButton;

    private SearchItem mItem;
    private SearchClickListenerWrapper clickListenerWrapper;
    private int mType;

    public SearchHeaderHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(SearchItem item, int type, SearchClickListenerWrapper clickListenerWrapper) {
        // The wrapper is kept for onClearClick. A recycled holder takes the wrapper, type and item
        // of its newest bind.
        mItem = item;
        mType = type;
        this.clickListenerWrapper = clickListenerWrapper;

        // type 1 is the search history header
        if (mType == SearchAdapterItemType.HISTORY_HEADER && mDeleteButton != null) {
            // The underline span covers the whole localized text, from 0 to its length.
            SpannableString content = new SpannableString(Localization.getInstance().getAndroidSearchBtnClearHistory());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            mDeleteButton.setText(content);

            mTitle.setText(Localization.getInstance().getAndroidSearchTitleRecentSearches());
        } else if (mType == SearchAdapter.TOP_RESULT_HEADER)
            mTitle.setText(Localization.getInstance().getAndroidSearchTitleTopResults());
        else if (mType == SearchAdapter.TOP_ALBUM_HEADER)
            mTitle.setText(Localization.getInstance().getAndroidSearchTitleTopAlbumResults());
        else if (mType == SearchAdapter.TOP_ARTIST_HEADER)
            mTitle.setText(Localization.getInstance().getAndroidSearchTitleTopArtistResults());
        else if (mType == SearchAdapter.TOP_PLAYLIST_HEADER)
            mTitle.setText(Localization.getInstance().getAndroidSearchTitleTopPlaylistResults());
        else if (mType == SearchAdapter.TOP_SONG_HEADER)
            mTitle.setText(Localization.getInstance().getAndroidSearchTitleTopSongResults());
        else if (mType == SearchAdapter.ARTIST_HEADER)
            mTitle.setText(Localization.getInstance().getAndroidSearchBtnArtists());
        else if (mType == SearchAdapter.SONG_HEADER)
            mTitle.setText(Localization.getInstance().getAndroidSearchBtnSongs());
        else if (mType == SearchAdapter.PLAYLIST_HEADER)
            mTitle.setText(Localization.getInstance().getAndroidSearchBtnPlaylists());
        else if (mType == SearchAdapter.ALBUM_HEADER) mTitle.setText(Localization.getInstance().getAndroidSearchBtnAlbums());
    }

    @Optional
    @OnClick(R.id.clear_all)
    public void onClearClick() {
        // The listener is null after the page's view is destroyed and the adapter has cleared the
        // wrapper.
        if (clickListenerWrapper.getClickListener() != null) {
            clickListenerWrapper.getClickListener().clearAll();
        }
    }
}
