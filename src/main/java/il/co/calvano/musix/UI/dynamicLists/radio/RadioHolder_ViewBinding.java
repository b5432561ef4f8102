/*
 * Connects a RadioHolder to its views. The constructor looks up the text and image views by id
 * with a required type and fails if either is absent; unbind releases them.
 */
package il.co.calvano.musix.UI.dynamicLists.radio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class RadioHolder_ViewBinding implements Unbinder {
  private RadioHolder target;

  @UiThread
  public RadioHolder_ViewBinding(RadioHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.grid_text, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    // Nulling the fields drops the holder's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
