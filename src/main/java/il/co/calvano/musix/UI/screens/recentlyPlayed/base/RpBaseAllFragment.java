/*
 * Base fragment for the recently played list screens. It sets up a linear list with the adapter
 * from getAdapter, shows getTitle in the toolbar, and opens the sort menu from the sort button.
 * Typing in the search box is debounced and handed to the presenter, which filters and sorts its
 * loaded list in memory. The text watcher is attached only between onResume and onPause.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.BasePaginationFragment;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.screens.recentlyPlayed.album.RpAllAlbumFragment;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBasePresenter;
import il.co.calvano.musix.UI.sortMenu.SortContextFragment;
import il.co.calvano.musix.UI.sortMenu.SortMenuListener;

import java.util.List;

public abstract class RpBaseAllFragment<T extends RpBasePresenter, S, M extends PaginationAdapter> extends
        BasePaginationFragment<T, S> implements SortMenuListener {
    public static final String TAG = RpAllAlbumFragment.class.getName();
    @BindView(R.id.btn_search_sort)
    ImageButton btnSearchSort;
    @BindView(R.id.search_edit_text)
    EditText editTextSearch;

    private M adapter;
    /**
     * Main-thread handler used only to delay search filtering and to cancel it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Cancelling the pending run before posting a new one means only the last keystroke
            // counts: typing "abc" quickly filters once, 300 ms after the "c".
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> clearDataAndSendRequest(true), 300);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        updateToolbarHeader();
        // The watcher is registered here and removed in onPause, so each resume adds it once and
        // no text change is handled while paused.
        editTextSearch.addTextChangedListener(textWatcher);
    }


    protected void updateToolbarHeader() {
        updateToolbar(getTitle(), null);
    }

    @Override
    public void onPause() {
        super.onPause();
        editTextSearch.removeTextChangedListener(textWatcher);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_recently_played_list;
    }


    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @OnClick(R.id.btn_search_sort)
    public void clickSort() {
        SortContextFragment.start(coreActivity, this, presenter.getSortColumn());
    }

    @Override
    protected void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.get());
        mHomeRecycler.setLayoutManager(layoutManager);
        // Keeps the existing adapter when the list is set up again, so loaded items are not
        // replaced by a new empty adapter.
        if (adapter == null) {
            adapter = getAdapter();
        }
        mHomeRecycler.setAdapter(adapter);
    }

    @Override
    public void attachData(List<S> data) {
        // Hides the progress indicator, swaps in the given list as a whole, then redraws every
        // row.
        hideProgress();
        adapter.updateData(data);
        adapter.notifyDataSetChanged();
    }

    protected abstract M getAdapter();

    protected abstract String getTitle();

    private void clearDataAndSendRequest(boolean isFilterLocally) {
        // The presenter stores the search word. With isFilterLocally true, the loaded list is
        // filtered and sorted in memory. Otherwise the adapter and the presenter list are cleared
        // and the data is fetched again.
        presenter.setSearchWord(editTextSearch.getText().toString());

        if (isFilterLocally)
            filterDataLocally();
        else {
            adapter.clearData();
            presenter.clearList();
            presenter.getData(mHomeRecycler);
        }
    }

    private void filterDataLocally() {
        presenter.filterDataLocally();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void changeSortType(String sortType) {
        if (sortType != presenter.getSortColumn()) {
            presenter.setSortColumn(sortType);
            clearDataAndSendRequest(true);
        }
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return adapter;
    }
}
