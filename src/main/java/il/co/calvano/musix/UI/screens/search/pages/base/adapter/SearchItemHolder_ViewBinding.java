/*
 * Connects SearchItemHolder to its row layout. The constructor looks up the three views by id and
 * assigns them into the holder's fields. It also wires the root view and the menu button to
 * onClick and onMenuClick through debouncing listeners. unbind reverses all of this and may run
 * only once.
 */
package il.co.calvano.musix.UI.screens.search.pages.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class SearchItemHolder_ViewBinding implements Unbinder {
  private SearchItemHolder target;

  private View rootView;
  private View menuButtonView;

  @UiThread
  public SearchItemHolder_ViewBinding(final SearchItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted name
    // appears in that error.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.song_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubTitle'", TextView.class);

    rootView = Utils.findRequiredView(source, R.id.holder_search_root, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not open a screen or menu twice.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    menuButtonView = Utils.findRequiredView(source, R.id.catalog_list_imageButton, "method 'onMenuClick'");
    menuButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchItemHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mSubTitle = null;

    rootView.setOnClickListener(null);
    rootView = null;
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
  }
}
