/*
 * Wires the base artist row to its layout. The constructor looks up the title, list and more
 * button by id and fails if any is missing or has the wrong type. It routes more-button taps
 * through a debouncing listener to onMoreClick, and unbind reverses this once.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class BaseArtistPageHolder_ViewBinding implements Unbinder {
  private BaseArtistPageHolder target;

  /**
   * The more button, kept so unbind can remove its click listener.
   */
  private View view2131230918;

  @UiThread
  public BaseArtistPageHolder_ViewBinding(final BaseArtistPageHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.holder_artist_page_item_title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.holder_artist_page_item_list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.holder_artist_page_item_more_btn, "field 'btnMore' and method 'onMoreClick'");
    target.btnMore = Utils.castView(view, R.id.holder_artist_page_item_more_btn, "field 'btnMore'", Button.class);
    view2131230918 = view;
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
    BaseArtistPageHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.btnMore = null;

    // Removing the listener drops the button's reference to the holder.
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
  }
}
