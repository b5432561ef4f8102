/*
 * Looks up CarouselMoodHolder's title and grid views in the row layout and nulls them on unbind.
 * The holder's itemDecoration field is not touched here.
 */
package il.co.calvano.musix.UI.dynamicLists.moodsCarousel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class CarouselMoodHolder_ViewBinding implements Unbinder {
  private CarouselMoodHolder target;

  @UiThread
  public CarouselMoodHolder_ViewBinding(CarouselMoodHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.text_new_album, "field 'title'", TextView.class);
    // Both lookups throw at bind time if an id is missing or names a view of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.radio_grid, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarouselMoodHolder target = this.target;
    // Unbinding twice throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
  }
}
