/*
 * Shows a paged grid of radio items for one content id. The fragment builds the grid and its
 * adapter, then asks RadioListPresenter to load data, passing the recycler so the presenter can
 * page as the user scrolls. Each loaded page comes back through attachData, which hides the
 * progress indicator and hands the items to the adapter. The span count comes from
 * RadioListFragment_ViewBinding, and the tutorial hook opens the radio tutorial for the same
 * content id.
 */
package il.co.calvano.musix.UI.screens.radioList;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import il.co.calvano.musix.UI.dynamicLists.radio.RadioAdapter;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.screens.radioList.mvp.RadioListPresenter;
import il.co.calvano.musix.UI.screens.radioList.mvp.RadioListView;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;

import java.util.ArrayList;
import java.util.List;

public class RadioListFragment extends BaseDynamicFragment<RadioListPresenter> implements RadioListView,
        MvpFragment.ITutorialFragment {

    public static final String TAG = RadioListFragment.class.getName();

    /**
     * Opens a new instance under TAG, passing null for the one extra argument the base start
     * accepts.
     */
    public static void start(CoreActivity activity, int contentId, int pageId, String packageName, boolean isParent) {
        start(activity, contentId, pageId, packageName, isParent, null,  new RadioListFragment(), TAG);
    }

    /**
     * Column count of the grid, set from resources by the view binding; it must be set before
     * initList runs, since both the layout manager and the spacing use it.
     */
    @BindInt(R.integer.grid_number)
    int moodSpanCount;

    RadioAdapter mRadioAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call must come first, since it creates the view that mHomeRecycler belongs to.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The list and adapter must exist before getData, because the presenter pages through this
        // recycler and returns items through attachData into the adapter.
        initList();
        showProgress();
        presenter.getData(mHomeRecycler);

        return view;
    }

     private void initList() {

        // Vertical, non-reversed grid with moodSpanCount columns.
        RTLGridLayoutManager layoutManager = new RTLGridLayoutManager(getActivity(), moodSpanCount, RecyclerView.VERTICAL, false);
        mHomeRecycler.setLayoutManager(layoutManager);

        // One spacing in pixels, taken from the grid margin dimension, is given to the decoration
        // together with the same span count as the layout manager so the gaps line up with the
        // columns.
        int custom_spacing = App.get().getResources().getDimensionPixelSize(R.dimen.grid_list_default_margin);
        RecyclerView.ItemDecoration decoration = new LtrGridSpacingDecoration
                (moodSpanCount, custom_spacing, true);
        mHomeRecycler.addItemDecoration(decoration);


        // Starts empty; rows appear only when attachData delivers a page.
        mRadioAdapter = new RadioAdapter(new ArrayList<>());
        mHomeRecycler.setAdapter(mRadioAdapter);
    }

    /**
     * Each delivered page hides the progress indicator, even when the adapter is not yet built and
     * the data is dropped.
     */
    @Override public void attachData(List<Content> data) {
        hideProgress();
        if (mRadioAdapter != null)
            mRadioAdapter.updateData(data);
    }

    /**
     * Null until initList has run.
     */
    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return mRadioAdapter;
    }

    @Override
    protected RadioListPresenter initPresenter() {
        // The presenter is bound to the content id this fragment was started with.
        return new RadioListPresenter(this,contentId);
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The tutorial is built for the same content id as the list.
     */
    @Override
    public void openTutorialPage() {
        new TutorialCreator().createRadio(contentId);
    }
}
