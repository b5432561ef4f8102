/*
 * Binds the fragment's view fields: the constructor assigns the catalog_list RecyclerView to
 * mList, and throws if the layout lacks it. unbind clears mList and forgets the target; calling
 * unbind a second time throws.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.versionAbout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class VersionAboutFragment_ViewBinding implements Unbinder {
  private VersionAboutFragment target;

  @UiThread
  public VersionAboutFragment_ViewBinding(VersionAboutFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.catalog_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionAboutFragment target = this.target;
    // A second unbind finds target already null and fails, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
