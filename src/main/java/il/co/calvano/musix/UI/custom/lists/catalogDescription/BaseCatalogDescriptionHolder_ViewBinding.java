/*
 * Binds the holder's text and image fields to their views by id and sets both fields to null again
 * on unbind.
 */
package il.co.calvano.musix.UI.custom.lists.catalogDescription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class BaseCatalogDescriptionHolder_ViewBinding implements Unbinder {
  private BaseCatalogDescriptionHolder target;

  @UiThread
  public BaseCatalogDescriptionHolder_ViewBinding(BaseCatalogDescriptionHolder target,
      View source) {
    this.target = target;

    // Required lookups throw if the layout lacks the id or if the view found there has a different
    // type.
    target.textView = Utils.findRequiredViewAsType(source, R.id.holder_description_text, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.holder_description_bcg, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCatalogDescriptionHolder target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
