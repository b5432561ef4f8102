/*
 * Binds the catalog fragment's fields to an inflated layout and clears them on unbind. Every field
 * is required except the landscape header list, which uses an optional lookup and stays null when
 * the layout lacks catalog_header_list_land. A missing required id fails at bind time. unbind
 * nulls every field and the target, so a second call throws IllegalStateException.
 */
package il.co.calvano.musix.UI.base.dynamicPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class BaseMSCatalogFragment_ViewBinding implements Unbinder {
  private BaseMSCatalogFragment target;

  @UiThread
  public BaseMSCatalogFragment_ViewBinding(BaseMSCatalogFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.catalog_list, "field 'mRecycler'", RecyclerView.class);
    // An optional lookup that matches the @Nullable field, so a layout may leave this list out.
    target.mLandHeaderList = Utils.findOptionalViewAsType(source, R.id.catalog_header_list_land, "field 'mLandHeaderList'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.catalog_progress, "field 'mProgress'", ProgressBar.class);
    target.selectAllButton = Utils.findRequiredViewAsType(source, R.id.select_all_button, "field 'selectAllButton'", Button.class);
    // Bound as a plain View because the fragment only toggles and pads it.
    target.bottomSelectView = Utils.findRequiredView(source, R.id.catalog_bottom, "field 'bottomSelectView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMSCatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mLandHeaderList = null;
    target.mProgress = null;
    target.selectAllButton = null;
    target.bottomSelectView = null;
  }
}
