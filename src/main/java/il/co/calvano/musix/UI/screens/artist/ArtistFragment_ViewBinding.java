/*
 * Links ArtistFragment's list and progress fields to the views with those ids under the given
 * root; findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls both
 * fields and drops the target.
 */
package il.co.calvano.musix.UI.screens.artist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class ArtistFragment_ViewBinding implements Unbinder {
  private ArtistFragment target;

  @UiThread
  public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.catalog_list, "field 'list'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.artist_progress, "field 'progress'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.progress = null;
  }
}
