/*
 * Connects a RadioBannerHolder to its title text and slider by id, failing if either view is
 * missing. unbind sets both back to null, which attachData checks before touching the slider.
 */
package il.co.calvano.musix.UI.dynamicLists.radioBanner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.slider.SliderLayout;

public class RadioBannerHolder_ViewBinding implements Unbinder {
  private RadioBannerHolder target;

  @UiThread
  public RadioBannerHolder_ViewBinding(RadioBannerHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.text_new_album, "field 'title'", TextView.class);
    target.sliderShow = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderShow'", SliderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioBannerHolder target = this.target;
    // Clearing target first makes a second unbind throw an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.sliderShow = null;
  }
}
