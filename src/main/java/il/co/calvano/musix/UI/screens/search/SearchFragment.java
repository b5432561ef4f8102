/*
 * Hosts the search screen: a tab strip over a pager of search categories, a text field whose edits
 * are debounced before reaching the presenter, and back and clear buttons. When started with
 * arguments, the search bar animates in from a transition, and its controls appear and the
 * keyboard opens once the animation time has passed. The arguments are then dropped, so a
 * recreated view skips the animation. The fragment hides the activity's toolbar, closes the drawer
 * when its view is created and reopens it after back. Handlers that hold delayed work are cleared
 * in onDestroyView.
 */
package il.co.calvano.musix.UI.screens.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.CoreFragment;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.tabView.PagerSlidingTabStrip;
import il.co.calvano.musix.UI.custom.transition.TransitionAnimation;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.search.adapter.SearchCategoriesAdapter;
import il.co.calvano.musix.UI.screens.search.mvp.SearchPresenter;
import il.co.calvano.musix.UI.screens.search.mvp.SearchView;
import il.co.calvano.musix.UI.screens.search.pages.SearchPageTypes;
import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBasePresenter;

public class SearchFragment extends CoreFragment<SearchPresenter> implements SearchView {
    public static final String TAG = SearchFragment.class.getName();
    @BindView(R.id.view_pager_tabs_strip)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.tabs_view_pager)
    ViewPager mPager;
    @BindView(R.id.search_page_back_button)
    Button mBackButton;
    @BindView(R.id.search_image)
    ImageView mSearchIcon;
    @BindView(R.id.clear_text_ib)
    ImageView mClearButton;
    @BindView(R.id.search_field_edit_text)
    EditText mSearchInput;
    @BindView(R.id.search_lr)
    RelativeLayout mSearchRoot;
    /**
     * Transition length in milliseconds. It is also the delay before the hidden controls reappear,
     * which keeps the two in step.
     */
    public static int duration = 560;
    private Handler mStartHandler;
    private TextWatcherImpl textWatcher = new TextWatcherImpl();

    public SearchFragment() {
    }

    /**
     * The arguments are passed to TransitionAnimation by initInput. A null bundle skips the
     * animation entirely.
     */
    public static void start(CoreActivity activity, Bundle arguments) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(arguments);
        startFragment(activity, fragment, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        initPager();
        initInput();
        initButtons();
        // Runs after initInput, so the text watcher is already attached when the presenter pushes
        // text through setText, and that text also reaches onTextChanged 300 ms later.
        presenter.updateText();
        CoreActivity.sActivity.closeDrawer(false);
        return view;
    }

    private void initButtons() {
        mBackButton.setText(Localization.getInstance().getAndroidNavigationMenuCancelSearch());
    }

    @Override
    protected Toolbar initToolBar() {
        // The toolbar belongs to the host activity, so emptying and hiding it here changes the
        // activity-wide toolbar.
        Toolbar toolbar = coreActivity.getToolbar();
        toolbar.removeAllViews();
        toolbar.setVisibility(View.GONE);
        return  toolbar;
    }


    private void initInput() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // INVISIBLE keeps the controls' layout space while the root animates. They reappear
            // after duration ms, 560 by default.
            mBackButton.setVisibility(View.INVISIBLE);
            mSearchIcon.setVisibility(View.INVISIBLE);
            mSearchInput.setVisibility(View.INVISIBLE);

            TransitionAnimation.startAnimation(App.get(), mSearchRoot, bundle, null, duration, new DecelerateInterpolator());
            mStartHandler = new Handler();
            mStartHandler.postDelayed(() -> {
                mBackButton.setVisibility(View.VISIBLE);
                mSearchIcon.setVisibility(View.VISIBLE);
                mSearchInput.setVisibility(View.VISIBLE);
                CoreActivity.sActivity.openKeyBoard(mSearchInput);
            }, duration);
            // Clearing the arguments makes a later onCreateView, for example on return from the
            // back stack, show the controls at once with no animation.
            setArguments(null);
        }

        mSearchInput.setHint(Localization.getInstance().getAndroidNavigationMenuSearchPlaceholder());
        mSearchInput.addTextChangedListener(textWatcher);
    }

    private void initPager() {
        mTabs.setTextColorResource(R.color.tab_text);
        mTabs.setSelectedTabBackground(android.R.color.transparent);
        mTabs.setDividerColorResource(R.color.tab_text);
        SearchCategoriesAdapter adapter = new SearchCategoriesAdapter(getChildFragmentManager());
        mPager.setAdapter(adapter);
        mTabs.setViewPager(mPager);

        // Selects page index 4 and calls the strip's page listener with that same index directly.
        mPager.setCurrentItem(4);
        mTabs.getPageListener().onPageSelected(4);

    }

    @OnClick(R.id.clear_text_ib)
    public void onClearTextClick() {
        // setText("") also fires the text watcher. The presenter therefore hears the empty text
        // now and again 300 ms later.
        mSearchInput.setText("");
        presenter.onTextChanged("");
        CoreActivity.sActivity.openKeyBoard(mSearchInput);

    }

    @OnClick(R.id.search_page_back_button)
    public void onBackClick() {
        // The keyboard is hidden before the screen is popped, and the drawer is reopened 300 ms
        // afterwards.
        CoreActivity.sActivity.hideKeyBoard();
        CoreActivity.sActivity.onBackPressed(true);
        new Handler().postDelayed(() -> CoreActivity.sActivity.openDrawer(true), 300);

    }

    @Override
    public void setText(String text) {
        mSearchInput.setText(text);
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter(this);
    }

    // Debounces typing: the presenter is notified 300 ms after the last change
    private class TextWatcherImpl implements TextWatcher {
        /**
         * Created lazily on the first edit and reused afterwards, so each new edit can cancel the
         * callback still pending from the last one.
         */
        Handler handler;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // Each edit removes the pending callback and posts a new one. Typing "abc" quickly
            // therefore produces a single presenter.onTextChanged("abc"), 300 ms after the last
            // key.
            if (handler == null)
                handler = new Handler();
            else
                handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> presenter.onTextChanged(s.toString()), 300);


        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * Drops any pending debounced call, so nothing reaches the presenter once the view is
         * being destroyed.
         */
        public void clear() {
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onEmptyInput() {
        // GONE also frees the button's layout space. onStartInput shows the button again.
        mClearButton.setVisibility(View.GONE);
    }

    @Override
    public void onStartInput() {
        mClearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending debounce and start-animation callbacks so they cannot touch destroyed
        // views. The single watcher instance is detached here because initInput attaches it again
        // to each newly created input.
        textWatcher.clear();
        mSearchInput.removeTextChangedListener(textWatcher);
        if (mStartHandler != null) {
            mStartHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Delegates to the presenter; id is expected to be one of the SearchPageTypes values.
     */
    public SearchPageBasePresenter getPagePresenter(@SearchPageTypes int id) {
        return presenter.getPagePresenter(id);
    }
}
