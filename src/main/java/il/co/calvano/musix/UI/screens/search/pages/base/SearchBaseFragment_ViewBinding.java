/*
 * Wires SearchBaseFragment's progress bar and list from the inflated view. It fails right away if
 * either id is missing or has the wrong type. unbind() then nulls those fields.
 */
package il.co.calvano.musix.UI.screens.search.pages.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class SearchBaseFragment_ViewBinding implements Unbinder {
  private SearchBaseFragment target;

  @UiThread
  public SearchBaseFragment_ViewBinding(SearchBaseFragment target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'mProgress'", ProgressBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.search_list_view, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBaseFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mList = null;
  }
}
