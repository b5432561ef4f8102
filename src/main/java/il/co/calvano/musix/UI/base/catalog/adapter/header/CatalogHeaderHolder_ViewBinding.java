/*
 * Wires CatalogHeaderHolder to its layout: each annotated field is looked up by id in the source
 * view and cast to its widget type. The four buttons also get click listeners that call the
 * matching holder method. unbind reverses all of this and may run only once.
 */
package il.co.calvano.musix.UI.base.catalog.adapter.header;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class CatalogHeaderHolder_ViewBinding implements Unbinder {
  private CatalogHeaderHolder target;

  /**
   * Button views are kept so unbind can detach their listeners, which hold a reference to the
   * holder.
   */
  private View view2131230826;

  private View view2131230990;

  private View view2131230819;

  private View view2131231006;

  @UiThread
  public CatalogHeaderHolder_ViewBinding(final CatalogHeaderHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.catalog_play_btn, "field 'btnPlay' and method 'onPlayClick'");
    target.btnPlay = Utils.castView(view, R.id.catalog_play_btn, "field 'btnPlay'", ImageButton.class);
    view2131230826 = view;
    // DebouncingOnClickListener ignores further taps that come in right after one has been
    // handled, so fast repeated taps trigger onPlayClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    // Views without a click handler are looked up and cast in a single call and are not kept for
    // unbinding.
    target.image = Utils.findRequiredViewAsType(source, R.id.catalog_image, "field 'image'", ImageView.class);
    target.totalTimeView = Utils.findRequiredViewAsType(source, R.id.catalog_header_subtitle, "field 'totalTimeView'", TextView.class);
    target.totalHeader = Utils.findRequiredViewAsType(source, R.id.catalog_total, "field 'totalHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'btnMore' and method 'onMoreClick'");
    target.btnMore = Utils.castView(view, R.id.more_btn, "field 'btnMore'", ImageButton.class);
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_fav_btn, "field 'btnFav' and method 'onFavClick'");
    target.btnFav = Utils.castView(view, R.id.catalog_fav_btn, "field 'btnFav'", ImageButton.class);
    view2131230819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_btn, "field 'btnOffline' and method 'onDownloadClick'");
    target.btnOffline = Utils.castView(view, R.id.offline_btn, "field 'btnOffline'", ImageButton.class);
    view2131231006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogHeaderHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder fields releases the views it was referencing.
    target.btnPlay = null;
    target.image = null;
    target.totalTimeView = null;
    target.totalHeader = null;
    target.btnMore = null;
    target.btnFav = null;
    target.btnOffline = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // released holder.
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
  }
}
