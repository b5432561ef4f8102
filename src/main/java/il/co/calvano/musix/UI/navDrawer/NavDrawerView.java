/*
 * Contract the drawer host implements for NavDrawerHolder: it supplies the recycler, action bar,
 * search button, toolbar and drawer, and receives open, close and slide callbacks. moveDrawer
 * receives the negated slide offset.
 */
package il.co.calvano.musix.UI.navDrawer;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

public interface NavDrawerView {
    RecyclerView getNawRecycler();

    ActionBar getBar();

    Button getSearchButton();

    Toolbar getToolbar();

    DrawerLayout getDrawer();

    void drawerClosed();

    void drawerOpened();

    void moveDrawer(float f);
}
