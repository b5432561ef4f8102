/*
 * Base fragment for pages that show a recycler list behind a progress bar, configured by arguments
 * that carry a page number, content id and title. start packs these into a Bundle and opens the
 * fragment either as the first screen or from the menu. onCreateView reads them back before
 * inflating, so page, contentId and title are already set when the layout is bound and the toolbar
 * is built. showProgress and hideProgress always make the list and the bar opposite in visibility.
 */
package il.co.calvano.musix.UI.base.dynamicPages;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.CoreFragment;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;

public abstract class BaseDynamicFragment<T extends BasePresenter> extends CoreFragment<T> {

    protected static final String TITLE_NAME = "title_name";
    private static final String PAGE_NUMBER = "page_number";
    private static final String CONTENT_ID = "content_id";

    @BindView(R.id.promotions_recycler)
    protected RecyclerView mHomeRecycler;
    @BindView(R.id.loading_bar)
    protected ProgressBar mProgress;

    protected int page;
    protected int contentId;
    protected String title;

    /**
     * A Bundle passed in is reused, so the caller's extras travel with the three keys. isFirst
     * picks which CoreFragment start helper runs.
     */
    protected static void start(CoreActivity mActivity, int page, int contentId, String title, boolean isFirst, Bundle data, BaseDynamicFragment fragment, String tag){
        fragment.setArguments(setArguments(data, page, contentId, title));
        if (isFirst){
            startFragmentFirst(mActivity, fragment, tag);
        } else {
            startFragmentFromMenu(mActivity, fragment, tag);
        }
    }

    /**
     * Writes into data itself. A null data yields a new Bundle holding only the three keys.
     */
    protected static Bundle setArguments(Bundle data, int page, int contentId, String title){
        if (data == null){
            data = new Bundle();
        }
        data.putInt(PAGE_NUMBER, page);
        data.putInt(CONTENT_ID, contentId);
        data.putString(TITLE_NAME, title);
        return data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getArgs();
        // getArgs runs first, so page already holds the argument value when it is copied into the
        // inherited pos field.
        pos = page;
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, v);
        updateMiniPlayerPadding(mHomeRecycler);
        return v;
    }

    @LayoutRes
    protected int getLayoutRes(){
        return R.layout.fragment_promotion;
    }

    /**
     * When no arguments were set, returns false and leaves page, contentId and title at 0, 0 and
     * null.
     */
    protected boolean getArgs() {
        Bundle args = getArguments();
        if (args != null) {
            page = args.getInt(PAGE_NUMBER);
            contentId = args.getInt(CONTENT_ID);
            title = args.getString(TITLE_NAME);
            return true;
        }
        return false;
    }

    @Override
    protected Toolbar initToolBar() {
        Toolbar toolbar = super.initToolBar();
        toolbar = createToolbar(toolbar);
        return toolbar;
    }

    protected Toolbar createToolbar(Toolbar toolbar) {
        return createStandartToolbar(toolbar, title);
    }

    public void showProgress(){
        mHomeRecycler.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress(){
        mHomeRecycler.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Resets to the list shown and the bar hidden as the view is torn down.
        hideProgress();
        super.onDestroyView();
    }
}
