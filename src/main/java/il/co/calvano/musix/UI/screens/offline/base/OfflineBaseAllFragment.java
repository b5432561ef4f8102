/*
 * Base list screen for offline content: it hosts a RecyclerView with a pagination adapter, a
 * search field and a sort button. Typing restarts a 300 ms timer, and when it fires the search
 * word goes to the presenter, both lists are cleared and data is requested again. Choosing another
 * sort column takes the same reload path. The text listener is attached in onResume and removed in
 * onPause, with pending reloads cancelled, so no search runs while the screen is paused.
 */
package il.co.calvano.musix.UI.screens.offline.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.dynamicPages.BaseMSCatalogFragment;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.songs.CheckableSongWrapper;
import il.co.calvano.musix.UI.sortMenu.SortContextFragment;
import il.co.calvano.musix.UI.sortMenu.SortMenuListener;
import il.co.calvano.musix.UI.util.toolbar.ToolbarRightButton;

import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;

public abstract class OfflineBaseAllFragment<T extends OfflineBasePresenter, M extends PaginationAdapter, S> extends BaseMSCatalogFragment<T> implements OfflineBaseView<S>, SortMenuListener {

    @BindView(R.id.btn_search_sort)
    ImageButton btnSearchSort;
    @BindView(R.id.search_edit_text)
    EditText editTextSearch;
    protected M adapter;

    /**
     * A single watcher instance is kept so that onPause removes the same object that onResume
     * added.
     */
    private TextWatcherImpl textWatcher = new TextWatcherImpl();

    private class TextWatcherImpl implements TextWatcher {
        Handler handler;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The Handler is created lazily on the first keystroke, so it binds to the thread
            // delivering text events, which is the UI thread.
            if (handler == null) {
                handler = new Handler();
            } else {
                // Passing null removes every pending callback, so each keystroke restarts the
                // delay and only the last edit within 300 ms triggers a reload.
                handler.removeCallbacksAndMessages(null);
            }
            // debounce search input before reloading the list
            handler.postDelayed(OfflineBaseAllFragment.this::clearDataAndSendRequest, 300L);
        }

        /**
         * Cancels a reload that is still waiting, without dropping the handler, so typing after a
         * resume reuses it.
         */
        public void clear() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter must be set on the recycler before the presenter starts loading into it.
        initList();
        // Switches the selection view to offline mode for this screen.
        selectView.setOfflineMode(true);
        presenter.getData(mRecycler);
        return view;
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_offline;
    }

    @Override
    protected ToolbarRightButton getToolbarRightButton() {
        return new ToolbarRightButton(null, null);
    }

    @Override
    protected Toolbar createToolbar(Toolbar toolbar) {
        return createToolbar(toolbar, getTitle(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToolbarHeader(false);
        // The listener is added here and not at creation, so text restored into the field before
        // resume does not start a search.
        editTextSearch.addTextChangedListener(textWatcher);
    }

    protected void updateToolbarHeader() {
        updateToolbarHeader(true);
    }

    protected void updateToolbarHeader(boolean needCount) {
        // With needCount true the title gets the database count appended, for example "Albums
        // (12)"; onResume passes false, so the count appears only when a subclass asks for it.
        updateToolbar(getTitle() + (needCount ? " (" + presenter.getCount() + ")" : ""), null);
    }

    @Override
    public void onPause() {
        super.onPause();

        editTextSearch.removeTextChangedListener(textWatcher);
        // Removing the listener does not stop a reload already posted, so the pending callback is
        // cancelled as well.
        textWatcher.clear();
    }

    protected void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(App.get());
        mRecycler.setLayoutManager(manager);
        // The adapter is created only once and survives view recreation, so loaded items are not
        // rebuilt when the view is inflated again.
        if (adapter == null) {
            adapter = getAdapter();
        }
        mRecycler.setAdapter(adapter);
    }

    protected abstract String getTitle();


    @Override
    public void attachData(List<S> songs) {
        hideProgress();
        // The whole data set is replaced and redrawn, which matches the presenter loading
        // everything in a single request.
        adapter.updateData(songs);
        adapter.notifyDataSetChanged();
    }

    protected abstract M getAdapter();

    /**
     * The order matters: the search word must be stored before the request is built, and both the
     * adapter and the presenter's list are emptied so results are not appended to the old ones.
     */
    private void clearDataAndSendRequest() {
        presenter.setSearchWord(editTextSearch.getText().toString());
        adapter.clearData();
        presenter.clearList();
        presenter.getData(mRecycler);
    }

    @OnClick(R.id.btn_search_sort)
    public void clickSort() {
        // The current column is passed so the sort menu can show the active choice; the result
        // comes back through changeSortType.
        SortContextFragment.start(coreActivity, this, presenter.getSortColumn());
    }

    @Override
    public void changeSortType(String sort) {
        if (sort != presenter.getSortColumn()) {
            presenter.setSortColumn(sort);
            clearDataAndSendRequest();
        }
    }

    @Override
    protected void onChangeMode(boolean isEdit) {

    }

    @Override
    public List<ICheckableSong> getAllSongs() {
        return null;
    }

    @Override
    public void onCreatePlaylistFromItemsClick(List<CheckableSongWrapper> checked) {
    }

    @Override
    public void onAddToQueueItemsClick(List<CheckableSongWrapper> checked) {

    }

    @Override
    public void onDownloadItemsClick(List<CheckableSongWrapper> checked) {
    }

    @Override
    public void onPlayItemsClick(List<CheckableSongWrapper> checked) {
    }

    @Override
    public void onSelectAllClick(boolean isAllSelected) {
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        // Exposes the same adapter the recycler uses, so the pagination logic updates the visible
        // list.
        return adapter;
    }
}
