package il.co.calvano.musix.UI.dynamicLists.albumList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

/**
 * Connects a BaseAlbumListHolder to its row layout. The constructor looks up the image, title and
 * subtitle views, failing if any is missing. It also sends clicks on the more button to
 * onMoreClick. unbind reverses all of this and may run only once.
 */
public class BaseAlbumListHolder_ViewBinding implements Unbinder {
  private BaseAlbumListHolder target;

  /**
   * Holds the more button so that unbind can take its listener off again.
   */
  private View view2131230825;

  @UiThread
  public BaseAlbumListHolder_ViewBinding(final BaseAlbumListHolder target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.artist_all_albums_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.artist_all_albums_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.artist_all_albums_subtitle, "field 'subTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.catalog_list_imageButton, "method 'onMoreClick'");
    view2131230825 = view;
    // The debouncing listener drops clicks that repeat in quick succession before it calls
    // onMoreClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAlbumListHolder target = this.target;
    // A second unbind call throws here, which is why target is cleared right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.subTitle = null;

    // Removing the listener drops the reference it holds to the holder.
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
