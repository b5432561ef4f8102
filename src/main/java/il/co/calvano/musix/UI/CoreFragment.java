/*
 * Base fragment for screens shown in CoreActivity's main content frame, with static helpers that
 * place fragments there and helpers that build the shared toolbar and pad views for the mini
 * player. onCreateView stores the host activity, then calls initProgress and initToolBar before
 * the MVP superclass builds the view, so both hooks can use coreActivity. Subclasses call
 * createToolbar or createStandartToolbar to inflate a two-title layout into the activity toolbar,
 * and updateToolbar later to change its titles. onDestroyView unregisters the mini-player listener
 * and clears the right button before dropping the activity reference.
 */
package il.co.calvano.musix.UI;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import il.co.calvano.musix.UI.custom.player.MiniPlayerVisibilityListenerImpl;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.util.toolbar.ToolbarRightButton;

public abstract class CoreFragment<T extends BasePresenter> extends MvpFragment<T> {

    private static final String TAG = "il.co.calvano.musix.UI.CoreFragment";

    protected CoreActivity coreActivity;
    /**
     * Stays -1 unless a subclass sets it; a value of 1 hides the home button in
     * isNeedShowHomeButton.
     */
    protected int pos = -1;

    /**
     * Registered with coreActivity, so it must be removed while coreActivity is still set.
     */
    MiniPlayerVisibilityListenerImpl miniPlayerVisibilityCallback;

    protected ToolbarRightButton toolbarRightButton;
    /**
     * Set on resume and never reset in this class.
     */
    boolean isResumeCalled = false;

    /**
     * isFirst picks the path that adds no back stack entry; otherwise the fragment replaces the
     * current one and can be popped.
     */
    protected static void startFragment(CoreActivity coreActivity, Fragment fragment, String tag, boolean isFirst) {
        if (isFirst) {
            startFragmentFirst(coreActivity, fragment, tag);
        } else {
            startFragment(coreActivity, fragment, tag);
        }
    }

    protected static void startFragment(CoreActivity coreActivity, Fragment fragment, String tag) {

        if (coreActivity.isFinishing() || coreActivity.isDestroyed()) {
            Log.e("CoreFragment", "CoreFragment.static.startFragment: return");
            return;
        }
        FragmentTransaction transaction = coreActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_core_main_content, fragment, tag);
        // A null back stack name lets Back return to the fragment that was replaced.
        transaction.addToBackStack(null);
        // Allowing state loss lets the commit run after the activity has saved its state; that
        // change is then missing if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    protected static void startFragmentFirst(AppCompatActivity appCompatActivity, Fragment fragment, String tag) {
        startFragmentFirst(appCompatActivity, fragment, tag, false);
    }

    /**
     * No back stack entry is added here, so Back does not undo this fragment.
     */
    protected static void startFragmentFirst(AppCompatActivity appCompatActivity, Fragment fragment, String tag, boolean replace) {

        if (appCompatActivity.isFinishing() || appCompatActivity.isDestroyed()) {
            Log.e("CoreFragment", "CoreFragment.static.startFragmentFirst: return");
            return;
        }

        FragmentTransaction transaction = appCompatActivity.getSupportFragmentManager().beginTransaction();
        // Offline or with replace set, any fragment already in the frame is removed. Online, the
        // new one is added on top of it.
        if (replace || !Connectivity.isConnected(App.get())) {
            transaction.replace(R.id.activity_core_main_content, fragment, tag);
        } else {
            transaction.add(R.id.activity_core_main_content, fragment, tag);
        }

        transaction.commitAllowingStateLoss();
    }

    protected static void startFragmentFromMenu(CoreActivity coreActivity, Fragment fragment, String tag) {
        if (coreActivity.isFinishing() || coreActivity.isDestroyed()) {
            Log.e("CoreFragment", "CoreFragment.static.startFragmentFromMenu: return");
            return;
        }

        // Pops every back stack entry. The pop and the following transaction are both queued, so
        // the pop runs first and the menu fragment becomes the only screen.
        coreActivity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = coreActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_core_main_content, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the host is a CoreActivity; any other host throws ClassCastException here.
        coreActivity = (CoreActivity) getActivity();

        initProgress();
        initToolBar();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumeCalled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Runs before coreActivity is nulled below, because removal needs the activity.
        if (miniPlayerVisibilityCallback != null) {
            coreActivity.removeMiniPlayerCallback(miniPlayerVisibilityCallback);
            miniPlayerVisibilityCallback.clear();
            miniPlayerVisibilityCallback = null;
        }

        if (toolbarRightButton != null) {
            toolbarRightButton.clear();
        }

        coreActivity = null;

        super.onDestroyView();
    }

    /**
     * Removes and clears any earlier listener first, so one listener stays registered per
     * fragment. The new one pads the view by the mini player's height.
     */
    protected void updateMiniPlayerPadding(View view) {
        if (miniPlayerVisibilityCallback != null) {
            coreActivity.removeMiniPlayerCallback(miniPlayerVisibilityCallback);
            miniPlayerVisibilityCallback.clear();
        }

        miniPlayerVisibilityCallback = new MiniPlayerVisibilityListenerImpl(view,
                App.getDimensionPixelSize(R.dimen.mini_player_height));
        coreActivity.addMiniPlayerCallback(miniPlayerVisibilityCallback);
    }

    /**
     * Empty hook; extraHeight is ignored unless a subclass overrides it.
     */
    protected void updateMiniPlayerPadding(View view, int extraHeight) {
    }

    protected void initProgress() {
    }

    /**
     * Removes views left by the previous fragment's toolbar and makes the toolbar visible.
     */
    protected Toolbar initToolBar() {
        Toolbar toolbar = coreActivity.getToolbar();
        toolbar.removeAllViews();
        toolbar.setVisibility(View.VISIBLE);

        return toolbar;
    }

    protected Toolbar getToolBar() {
        return coreActivity.getToolbar();
    }

    protected Toolbar createStandartToolbar(Toolbar toolbar, String topTitle) {
        return createToolbar(toolbar, topTitle, "");
    }

    @SuppressWarnings("deprecation")
    protected Toolbar createToolbar(Toolbar toolbar, String topTitle, String bottomTitle) {
        // Inflated without attaching; it is added to the toolbar only after titles and buttons are
        // set up.
        View myToolbar = getToolBar(R.layout.toolbar_two_titles, toolbar);
        TextView title = myToolbar.findViewById(R.id.toolbar_title);
        TextView subtitle = myToolbar.findViewById(R.id.toolbar_subtitle);

        if (TextUtils.isEmpty(bottomTitle)) {
            subtitle.setVisibility(View.GONE);
            // Before API 23 setTextAppearance needs a Context; the single-argument form exists
            // only from 23.
            if (Build.VERSION.SDK_INT < 23) {
                title.setTextAppearance(App.get(), android.R.style.TextAppearance_Large);
            } else {
                title.setTextAppearance(android.R.style.TextAppearance_Large);
            }
        } else {
            subtitle.setText(bottomTitle);
            subtitle.setTextColor(Color.WHITE);
        }

        title.setText(topTitle);
        title.setTextColor(Color.WHITE);

        // Subclasses override getToolbarRightButton; the default has empty text and -1.
        toolbarRightButton = getToolbarRightButton();
        toolbarRightButton.attachToView(myToolbar, subtitle);

        initNaw(myToolbar);
        initHomeButton(myToolbar);

        toolbar.addView(myToolbar);

        return toolbar;
    }

    @SuppressWarnings("deprecation")
    protected void updateToolbar(String topTitle, String bottomTitle) {
        // This is the activity toolbar itself. findViewById searches its children, so the subtitle
        // is null until createToolbar has added the inflated layout.
        View myToolbar = getToolBar();
        TextView title = myToolbar.findViewById(R.id.toolbar_title);
        TextView subtitle = myToolbar.findViewById(R.id.toolbar_subtitle);

        if (subtitle == null) {
            return; // toolbar is not ready yet
        }

        if (TextUtils.isEmpty(bottomTitle)) {
            subtitle.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT < 23) {
                title.setTextAppearance(App.get(), android.R.style.TextAppearance_Large);
            } else {
                title.setTextAppearance(android.R.style.TextAppearance_Large);
            }
        } else {
            // Shown again because an earlier call with an empty subtitle may have hidden it; the
            // large title appearance set then is not reverted.
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(bottomTitle);
            subtitle.setTextColor(Color.WHITE);
        }

        title.setText(topTitle);
        title.setTextColor(Color.WHITE);
    }

    @SuppressLint("InflateParams")
    protected View getToolBar(@LayoutRes int layoutId, Toolbar toolBar) {
        LayoutInflater inflater = coreActivity.getLayoutInflater();
        return inflater.inflate(layoutId, toolBar, false);
    }

    protected void initNaw(View myToolbar) {
        View navImageButton = myToolbar.findViewById(R.id.toolbar_nav_button);
        // The click goes through the static CoreActivity.sActivity and does nothing when it is
        // null.
        navImageButton.setOnClickListener(v -> {
            if (CoreActivity.sActivity != null) {
                CoreActivity.sActivity.clickNawButton();
            }
        });
    }

    protected ToolbarRightButton getToolbarRightButton() {
        return new ToolbarRightButton("", -1, null);
    }

    private void initHomeButton(View myToolbar) {
        final View homeImageButton = myToolbar.findViewById(R.id.toolbar_home_button);
        if (isNeedShowHomeButton()) {
            homeImageButton.setOnClickListener(v -> {
                CoreActivity coreActivity1 = CoreActivity.sActivity;
                if (coreActivity1 != null) {
                    coreActivity1.hideKeyBoard();
                    coreActivity1.clickHomeButton();
                }
            });
        } else {
            homeImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * For example, with pos -1 and the app online the button is shown. Offline, or with pos 1, it
     * is hidden.
     */
    private boolean isNeedShowHomeButton() {
        return (!CoreActivity.isOffline()) && (pos != 1);
    }
}
