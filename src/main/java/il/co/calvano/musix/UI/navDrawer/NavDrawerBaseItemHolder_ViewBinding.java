/*
 * Binding class that ButterKnife.bind uses for NavDrawerBaseItemHolder. It looks up each view by
 * id, checks its type and assigns it to the holder's protected fields, then wires the row root's
 * click to itemClick. unbind undoes all of this.
 */
package il.co.calvano.musix.UI.navDrawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class NavDrawerBaseItemHolder_ViewBinding implements Unbinder {
  private NavDrawerBaseItemHolder target;

  private View itemRootView;

  @UiThread
  public NavDrawerBaseItemHolder_ViewBinding(final NavDrawerBaseItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, and the
    // quoted field name is placed in the error message.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.right_naw_img, "field 'itemImage'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.naw_text, "field 'itemName'", TextView.class);
    target.downloadedNumb = Utils.findRequiredViewAsType(source, R.id.downloaded_numb_textview, "field 'downloadedNumb'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.sync_progress, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.naw_item_root, "method 'itemClick'");
    itemRootView = view;
    // Rapid repeated clicks are debounced. target.itemClick() is a virtual call, so a subclass's
    // override, such as the child holder's, is the one that runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavDrawerBaseItemHolder target = this.target;
    // Can run only once: target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemName = null;
    target.downloadedNumb = null;
    target.progressBar = null;

    // Removes the listener so the root view no longer refers to the holder.
    itemRootView.setOnClickListener(null);
    itemRootView = null;
  }
}
