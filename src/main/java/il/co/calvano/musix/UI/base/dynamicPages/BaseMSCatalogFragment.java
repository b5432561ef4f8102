/*
 * Base fragment for catalog lists with a multi-select mode. It reads page, content id and title
 * from its arguments, inflates a subclass layout holding a list, progress bar, select-all button
 * and bottom bar, and starts in the loading state. A CatalogSelectView wraps the button and bar.
 * It is created once and reattached to newly bound views on later onCreateView calls. A toolbar
 * button flips isSelectMode, which updates the button text, the select view and the subclass
 * through onChangeMode. In landscape, an optional header list is hidden while loading and while
 * selecting.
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
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreFragment;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.catalog.CatalogListViewListener;
import il.co.calvano.musix.UI.base.catalog.CatalogSelectView;
import il.co.calvano.musix.UI.base.catalog.IAllSelectableFragment;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;
import il.co.calvano.musix.UI.util.toolbar.ToolbarRightButton;

public abstract class BaseMSCatalogFragment<T extends BasePresenter> extends CoreFragment<T> implements CatalogListViewListener, IAllSelectableFragment {

    public static final String TITLE_NAME = "title_name";
    private static final String PAGE_NUMBER = "page_number";
    private static final String CONTENT_ID = "content_id";

    @BindView(R.id.catalog_list)
    protected RecyclerView mRecycler;
    @Nullable
    @BindView(R.id.catalog_header_list_land)
    protected RecyclerView mLandHeaderList;
    @BindView(R.id.catalog_progress)
    protected ProgressBar mProgress;
    @BindView(R.id.select_all_button)
    protected Button selectAllButton;
    @BindView(R.id.catalog_bottom)
    protected View bottomSelectView;
    protected CatalogSelectView selectView;

    /**
     * Read by the toolbar button, the select view and hideProgress, and changed only through
     * changeMode.
     */
    protected boolean isSelectMode = false;
    protected int page;
    protected int contentId;
    protected String title;

    /**
     * Writes the three keys into data, or into a new Bundle when data is null, and keeps any other
     * extras.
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

    @LayoutRes
    protected abstract int getLayoutRes();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getArgs();
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        // Padding goes to the bottom bar at first. bottomViewChanged later moves it between the
        // bottom bar and the list.
        updateMiniPlayerPadding(bottomSelectView);
        // The list stays hidden until a subclass calls hideProgress.
        showProgress();
        if (selectView == null){
            selectView = new CatalogSelectView(selectAllButton, bottomSelectView, this, isSelectMode);
        } else {
            selectView.attach(selectAllButton, bottomSelectView, this, isSelectMode);
        }
        return view;
    }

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

    @Override
    protected ToolbarRightButton getToolbarRightButton() {
        // The text follows the current mode: the done label while selecting and the select label
        // otherwise. Each tap asks for the opposite mode.
        return new ToolbarRightButton(
                isSelectMode?Localization.getInstance().getAndroidMultipleSelectionDoneButton():Localization.getInstance().getAndroidMultipleSelectionSelectButton(),
                v -> changeMode(!isSelectMode));
    }

    /**
     * The field is set first, so anything that reads isSelectMode during the calls below sees the
     * new mode.
     */
    protected void changeMode(boolean isSelectMode){
        this.isSelectMode = isSelectMode;
        toolbarRightButton.changeText(isSelectMode?Localization.getInstance().getAndroidMultipleSelectionDoneButton():Localization.getInstance().getAndroidMultipleSelectionSelectButton());
        selectView.changeSelectMode(isSelectMode);
        onChangeMode(isSelectMode);
    }

    protected abstract void onChangeMode(boolean isSelectMode);

    @Override
    public void onDestroyView() {
        hideProgress();
        // selectView is kept after clear, so the next onCreateView takes the attach branch instead
        // of building a new one.
        selectView.clear();
        super.onDestroyView();
    }

    public void showProgress(){
        mRecycler.setVisibility(View.GONE);
        // mLandHeaderList comes from an optional binding and is null in layouts without it.
        if (App.isLandscape() && mLandHeaderList != null){
            mLandHeaderList.setVisibility(View.GONE);
        }
        mProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress(){
        mRecycler.setVisibility(View.VISIBLE);
        if (App.isLandscape() && mLandHeaderList != null){
            // While selecting, the landscape header stays hidden even after loading ends.
            if (!isSelectMode) mLandHeaderList.setVisibility(View.VISIBLE);
        }
        mProgress.setVisibility(View.GONE);
    }

    /**
     * Reports loading as finished whenever the bar is not visible. For example, after onCreateView
     * and before hideProgress it returns false.
     */
    protected boolean isNotDownload(){
        return mProgress.getVisibility() != View.VISIBLE;
    }

    @Override
    public void bottomViewChanged(boolean isVisible) {
        // When the selection bar is shown, the mini-player padding applies to it; otherwise it
        // applies to the list.
        updateMiniPlayerPadding(isVisible?bottomSelectView:mRecycler);
    }

    @Override
    public boolean isAllSelected() {
        return selectView.isAllSelected();
    }

    @Override
    public void onSelectListUpdated(boolean isListEmpty) {
        selectView.onSelectListUpdated(isListEmpty);
    }
}
