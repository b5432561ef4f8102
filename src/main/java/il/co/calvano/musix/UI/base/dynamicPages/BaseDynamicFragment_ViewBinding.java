/*
 * Binds the fragment's recycler and progress bar fields to views in an inflated layout, and clears
 * them again. Both lookups are required, so a layout lacking either id fails at bind time. unbind
 * may run once; a second call throws IllegalStateException.
 */
package il.co.calvano.musix.UI.base.dynamicPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class BaseDynamicFragment_ViewBinding implements Unbinder {
  private BaseDynamicFragment target;

  @UiThread
  public BaseDynamicFragment_ViewBinding(BaseDynamicFragment target, View source) {
    this.target = target;

    target.mHomeRecycler = Utils.findRequiredViewAsType(source, R.id.promotions_recycler, "field 'mHomeRecycler'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.mHomeRecycler = null;
    target.mProgress = null;
  }
}
