/*
 * Connects GenreMoodHolder's text and image fields to the grid_text and grid_image views of the
 * item layout, and nulls them again on unbind.
 */
package il.co.calvano.musix.UI.dynamicLists.mood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class GenreMoodHolder_ViewBinding implements Unbinder {
  private GenreMoodHolder target;

  @UiThread
  public GenreMoodHolder_ViewBinding(GenreMoodHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change fails at bind time.
    target.textView = Utils.findRequiredViewAsType(source, R.id.grid_text, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreMoodHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
