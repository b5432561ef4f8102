/*
 * Wires RecentlyPlayedHolder's two view fields to its layout on construction and clears them in
 * unbind.
 */
package il.co.calvano.musix.UI.dynamicLists.recentlyPlayed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class RecentlyPlayedHolder_ViewBinding implements Unbinder {
  private RecentlyPlayedHolder target;

  @UiThread
  public RecentlyPlayedHolder_ViewBinding(RecentlyPlayedHolder target, View source) {
    this.target = target;

    // Both views are required, so a layout missing either id fails here rather than leaving a null
    // field.
    target.title = Utils.findRequiredViewAsType(source, R.id.cover_flow_subtitle, "field 'title'", TextView.class);
    target.carousel = Utils.findRequiredViewAsType(source, R.id.rp_carousel, "field 'carousel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentlyPlayedHolder target = this.target;
    // Nulling target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.carousel = null;
  }
}
