/*
 * Connects BannerHolder's slider field to the R.id.slider view and clears the field again on
 * unbind.
 */
package il.co.calvano.musix.UI.dynamicLists.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.slider.SliderLayout;

public class BannerHolder_ViewBinding implements Unbinder {
  private BannerHolder target;

  @UiThread
  public BannerHolder_ViewBinding(BannerHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a SliderLayout, and names the
    // field in its message.
    target.sliderShow = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderShow'", SliderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the field is cleared, so a second unbind trips the check above.
    this.target = null;

    target.sliderShow = null;
  }
}
