/*
 * Shows genres or moods of one content type as a paginated grid. start packs the type into the
 * arguments, and getArgs reads it back before initPresenter hands it, with contentId, to the
 * presenter. onCreateView builds the grid and empty adapter before asking the presenter for data.
 * attachData then feeds each result into that adapter. getPaginationAdapter exposes the same
 * adapter, so it is null until initList has run.
 */
package il.co.calvano.musix.UI.screens.genreMoodList;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindInt;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicFragment;
import il.co.calvano.musix.UI.custom.RTLGridLayoutManager;
import il.co.calvano.musix.UI.custom.lists.LtrGridSpacingDecoration;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.mood.GenreMoodAdapter;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.screens.genreMoodList.mvp.GenreMoodListPresenter;
import il.co.calvano.musix.UI.screens.genreMoodList.mvp.GenreMoodListView;

import java.util.ArrayList;
import java.util.List;

public class GenreMoodListFragment extends BaseDynamicFragment<GenreMoodListPresenter> implements GenreMoodListView {

    private static final String TAG = GenreMoodListFragment.class.getSimpleName();
    public static final String CONTENT_TYPE = "content_type";

    private String mContentType;
    private GenreMoodAdapter mGenreMoodAdapter;

    /**
     * Column count for the grid, filled from the grid_number integer resource by the view binding.
     * It stays 0 until that binding has run.
     */
    @BindInt(R.integer.grid_number) int moodSpanCount;

    public static void start(CoreActivity activity, int containerId, int position, String title, String type, boolean isStartPlayer) {
        Bundle args = new Bundle();
        args.putString(CONTENT_TYPE, type);
        start(activity, containerId, position, title, isStartPlayer, args, new GenreMoodListFragment(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Progress stays visible until the first attachData call hides it.
        showProgress();
        // Must run before getData, so that the adapter and layout exist when results and
        // pagination callbacks arrive.
        initList();
        presenter.getData(mHomeRecycler);
        return view;
    }

    private void initList() {
        // The third and fourth arguments give a vertical, non-reversed layout with moodSpanCount
        // columns.
        RTLGridLayoutManager layoutManager = new RTLGridLayoutManager(getActivity(), moodSpanCount, RTLGridLayoutManager.VERTICAL, false);
        mHomeRecycler.setLayoutManager(layoutManager);
        int margin = App.get().getResources().getDimensionPixelSize(R.dimen.grid_list_default_margin);
        LtrGridSpacingDecoration itemDecoration = new LtrGridSpacingDecoration(moodSpanCount, margin, true);
        // Added on every onCreateView call, on the newly inflated RecyclerView.
        mHomeRecycler.addItemDecoration(itemDecoration);

        // Starts empty, and every view creation gets a new adapter, so reloaded data fills a fresh
        // list.
        mGenreMoodAdapter = new GenreMoodAdapter(new ArrayList<>());
        mHomeRecycler.setAdapter(mGenreMoodAdapter);
    }

    @Override
    protected boolean getArgs() {
        if (!super.getArgs()) return false;
        // Null if the type was never put under CONTENT_TYPE, and initPresenter passes it on
        // unchanged.
        mContentType = getArguments().getString(CONTENT_TYPE);
        return true;
    }

    @Override
    public void attachData(List<Content> data) {
        hideProgress();
        // Guards against data arriving before initList has created the adapter.
        if (mGenreMoodAdapter != null) {
            mGenreMoodAdapter.updateData(data);
        }
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return mGenreMoodAdapter;
    }

    @Override
    protected GenreMoodListPresenter initPresenter() {
        return new GenreMoodListPresenter(this, contentId, mContentType);
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
