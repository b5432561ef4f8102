/*
 * Binds the activity's view fields by finding each required id in a source view and casting it to
 * the field's type, and nulls every field on unbind. The one-argument constructor uses the
 * window's decor view as the source. Unbind may run only once.
 */
package il.co.calvano.musix.UI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.custom.player.MiniPlayer;

public class CoreActivity_ViewBinding implements Unbinder {
  private CoreActivity target;

  @UiThread
  public CoreActivity_ViewBinding(CoreActivity target) {
    // The decor view is the root of the window, so every id in the activity's content can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoreActivity_ViewBinding(CoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name only labels that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound as a plain View, so no type check is done for this field.
    target.mMainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mLayout'", RelativeLayout.class);
    target.mNawSearchButton = Utils.findRequiredViewAsType(source, R.id.search_field_button, "field 'mNawSearchButton'", Button.class);
    target.mNavigationRecycler = Utils.findRequiredViewAsType(source, R.id.drawer_recycler, "field 'mNavigationRecycler'", RecyclerView.class);
    target.mMainFrame = Utils.findRequiredViewAsType(source, R.id.activity_core_main_content, "field 'mMainFrame'", FrameLayout.class);
    target.mMiniPlayer = Utils.findRequiredViewAsType(source, R.id.mini_player, "field 'mMiniPlayer'", MiniPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.drawerLayout = null;
    target.toolbar = null;
    target.mMainContent = null;
    target.mLayout = null;
    target.mNawSearchButton = null;
    target.mNavigationRecycler = null;
    target.mMainFrame = null;
    target.mMiniPlayer = null;
  }
}
