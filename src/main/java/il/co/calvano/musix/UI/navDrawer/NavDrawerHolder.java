/*
 * Sets up a NavDrawerView host: the action bar flags, the drawer listener, the menu RecyclerView
 * and the search button, in that order in the constructor. changeMode and updateRecycler swap in a
 * new NavDrawerAdapter built for the current offline flag. The drawer listener and the first idle
 * scroll each trigger a sidebar tutorial after a 100 ms delay.
 */
package il.co.calvano.musix.UI.navDrawer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.transition.TransitionAnimation;
import il.co.calvano.musix.UI.custom.transition.TransitionData;
import il.co.calvano.musix.UI.screens.search.SearchFragment;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.connection.NetworkUtils;

public class NavDrawerHolder {

    NavDrawerView toolBarView;
    private boolean isOffline;

    /**
     * The host must also be an Activity, because initDrawerToggle casts toolBarView to Activity
     * and would throw ClassCastException otherwise.
     */
    public NavDrawerHolder(NavDrawerView toolBarView, boolean isOffline) {
        this.toolBarView = toolBarView;
        this.isOffline = isOffline;
        initToolbar();
        initDrawerToggle();
        initRecycler();
        initSearchButton();
    }

    public void release() {
    }

    public void changeMode(boolean isOfflineMode) {
        isOffline = isOfflineMode;
        updateRecycler();
    }

    /**
     * The old adapter is notified, then replaced. The new adapter reads the menu and its child
     * counts again for the current isOffline.
     */
    public void updateRecycler() {
        RecyclerView nawRecycler = toolBarView.getNawRecycler();
        RecyclerView.Adapter adapter = nawRecycler.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        nawRecycler.setAdapter(new NavDrawerAdapter(isOffline));
    }

    private void initToolbar() {
        ActionBar bar = toolBarView.getBar();
        bar.setHomeButtonEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayUseLogoEnabled(false);
    }

    private void initSearchButton() {
        toolBarView.getSearchButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CoreActivity.sActivity != null) {
                    Bundle bundle = TransitionData.createTransitionBundle(App.get(), toolBarView.getSearchButton());
                    CoreActivity.sActivity.openSearchFragment(bundle);
                }
            }
        });
    }

    private void initDrawerToggle() {
        DrawerLayout drawer = toolBarView.getDrawer();
        drawer.setElevation(0f);
        drawer.setDrawerShadow(null, Gravity.RIGHT);
        // Alpha 00 makes the scrim fully transparent, so the content behind the open drawer is not
        // dimmed.
        drawer.setScrimColor(Color.parseColor("#00FFFFFF"));
        drawer.addDrawerListener(new ActionBarDrawerToggle(
                (Activity) toolBarView,
                drawer,
                toolBarView.getToolbar(),
                R.string.app_name,
                R.string.app_name
        ) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // slideOffset runs from 0 to 1 and is negated, so a half-open drawer passes -0.5
                // to moveDrawer.
                toolBarView.moveDrawer(slideOffset * -1);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (toolBarView != null) toolBarView.drawerClosed();

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (toolBarView != null) toolBarView.drawerOpened();

                // The Handler uses the looper of the calling thread, which is the drawer
                // callback's thread. After 100 ms the sidebar tutorial is created, but only if the
                // network is available at that moment.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (NetworkUtils.isNetworkAvailable()) {
                        new TutorialCreator().createSideBar();
                    }
                }, 100);
            }
        });
    }

    private void initRecycler() {

        RecyclerView nawRecycler = toolBarView.getNawRecycler();
        nawRecycler.setLayoutManager(new LinearLayoutManager(App.get()));
        nawRecycler.setAdapter(new NavDrawerAdapter(isOffline));
        // The listener removes itself at the first idle scroll state, so it triggers the
        // after-scroll tutorial at most once. updateRecycler does not add it back.
        nawRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this);
                    Handler handler = new Handler();
                    // Creates the after-scroll tutorial 100 ms after scrolling stops.
                    handler.postDelayed(() -> new TutorialCreator().createSideBarAfterScroll(), 100);

                }
            }
        });
    }

    /**
     * The search button is the start view of the transition, and it runs for
     * SearchFragment.duration with a decelerating curve.
     */
    public void openWithAnimation(Bundle bundle) {
        if (toolBarView != null)
            TransitionAnimation.startAnimation(App.get(), toolBarView.getSearchButton(), bundle, null, SearchFragment.duration, new DecelerateInterpolator());
    }

    /**
     * Rebinds the rows, which refreshes the download badges, but keeps the adapter's stored child
     * counts, so menu structure changes need updateRecycler.
     */
    public void notifyDataSetChanged() {
        RecyclerView.Adapter adapter = toolBarView.getNawRecycler().getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
