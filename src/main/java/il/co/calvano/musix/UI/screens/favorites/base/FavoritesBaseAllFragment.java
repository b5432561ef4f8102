/*
 * Provides the shared screen for favorites lists: a paginated RecyclerView with a search box, a
 * sort button and a shuffle button, all driven by a FavoritesBasePresenter. Typing restarts a 300
 * ms timer on a main-thread Handler. When the timer fires, the search word goes to the presenter,
 * the adapter and presenter lists are emptied, and the first page is requested again. A sort
 * change from SortContextFragment takes the same reload path. Subclasses supply the adapter
 * through getAdapterInternal, which is created once and then reused. The presenter pushes pages
 * back through attachData and shuffled songs through attachShuffleSongs.
 */
package il.co.calvano.musix.UI.screens.favorites.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.BasePaginationFragment;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBasePresenter;
import il.co.calvano.musix.UI.screens.player.PlayerOpenDelegate;
import il.co.calvano.musix.UI.sortMenu.SortContextFragment;
import il.co.calvano.musix.UI.sortMenu.SortMenuListener;

import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ISong;

public abstract class FavoritesBaseAllFragment<T extends FavoritesBasePresenter, S, M extends PaginationAdapter>
        extends BasePaginationFragment<T, S>
        implements SortMenuListener{

    public static final String TAG = FavoritesBaseAllFragment.class.getName();

    @BindView(R.id.btn_search_sort)
    ImageButton btnSearchSort;

    @BindView(R.id.search_edit_text)
    EditText editTextSearch;

    @BindView(R.id.fav_shuffle_image)
    protected ImageButton btnShuffle;

    private M adapter;
    /**
     * Bound to the main looper, so the delayed reload runs on the UI thread, where it touches the
     * views and the adapter.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // Debounces search input before reloading the list
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Dropping every pending callback means only the last keystroke within 300 ms causes a
            // reload. For example, three letters typed 100 ms apart fire one request, 300 ms after
            // the third letter.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> clearDataAndSendRequest(),300);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The watcher is attached only between onResume and onPause, so edits made while the
        // screen is paused start no reload.
        editTextSearch.addTextChangedListener(textWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        editTextSearch.removeTextChangedListener(textWatcher);
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @OnClick(R.id.btn_search_sort)
    public void clickSort() {
        SortContextFragment.start(coreActivity,this,presenter.getSortColumn());
    }

    @OnClick(R.id.fav_shuffle_image)
    public void clickShuffle() {
        presenter.getShuffleSongs();
        // The icon switches to its selected image at once, before the shuffled list has arrived.
        btnShuffle.setImageResource(R.drawable.ic_action_fav_shuffle_btn_selected);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_favorites_list;
    }

    @Override
    protected void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.get());
        mHomeRecycler.setLayoutManager(layoutManager);
        // Goes through getAdapter rather than the field, so the adapter is created here if it does
        // not exist yet.
        mHomeRecycler.setAdapter(getAdapter());
    }

    @Override
    public void attachData(List<S> data) {
        hideProgress();
        adapter.updateData(data);
        adapter.notifyDataSetChanged();
    }

    protected abstract M getAdapterInternal();

    /**
     * Lazily creates the adapter on first use. After that, initList, getPaginationAdapter and the
     * adapter field all refer to the same instance.
     */
    protected M getAdapter() {
        if(adapter == null) {
            adapter = getAdapterInternal();
        }
        return adapter;
    }

    /**
     * The search word is set first, so the getData call below already uses the new filter. The
     * adapter is emptied so that old rows do not stay on screen next to the new results.
     */
    private void clearDataAndSendRequest() {
        presenter.setSearchWord(editTextSearch.getText().toString());
        adapter.clearData();
        presenter.clearList();
        presenter.getData(mHomeRecycler);
    }

    @Override
    public void changeSortType(String sortName) {
        if(sortName != presenter.getSortColumn()) {
            // The column is stored before the reload, so the new first page comes back in the new
            // order.
            presenter.setSortColumn(sortName);
            clearDataAndSendRequest();
        }
    }

    public void attachShuffleSongs(List<ISong> songs) {
        // Playback starts at index 0 of the list that was shuffled in the presenter, so the first
        // song played is the first one after shuffling.
        PlayerOpenDelegate.forceOpenMiniPlayer();
        PlayerController.playSong(songs,0,null);
    }

    @Override
    public void showProgress() {
        mHomeRecycler.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mHomeRecycler.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return getAdapter();
    }
}
