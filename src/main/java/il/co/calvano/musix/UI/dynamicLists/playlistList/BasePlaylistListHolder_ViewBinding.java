/*
 * Wires BasePlaylistListHolder to its row layout. Three view fields are looked up by id, and
 * clicks on the more button are routed to onMoreClick. unbind nulls the fields, removes the click
 * listener and may run only once.
 */
package il.co.calvano.musix.UI.dynamicLists.playlistList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class BasePlaylistListHolder_ViewBinding implements Unbinder {
  private BasePlaylistListHolder target;

  /**
   * Kept so unbind can detach the listener from the button, since the holder has no field for that
   * view.
   */
  private View moreButtonView;

  @UiThread
  public BasePlaylistListHolder_ViewBinding(final BasePlaylistListHolder target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.artist_all_albums_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.artist_all_albums_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.artist_all_albums_subtitle, "field 'subTitle'", TextView.class);
    // The button is required even though no field stores it, so a layout without it fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.catalog_list_imageButton, "method 'onMoreClick'");
    moreButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled on the
    // main thread, so a double tap opens one context menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePlaylistListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.subTitle = null;

    // Removing the listener drops the button's reference to the anonymous class, which holds
    // target.
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
  }
}
