/*
 * Connects a ContextHolder to its layout by finding each annotated view by id and assigning it to
 * the holder's fields. It also attaches a click listener on the row root that calls the holder's
 * onClick(). unbind() undoes both steps and can run only once per instance.
 */
package il.co.calvano.musix.UI.contextMenu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class ContextHolder_ViewBinding implements Unbinder {
  private ContextHolder target;

  private View popupRootView;

  @UiThread
  public ContextHolder_ViewBinding(final ContextHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.popup_image, "field 'image'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.popup_text, "field 'textView'", TextView.class);
    target.alphaView = Utils.findRequiredView(source, R.id.alpha_view, "field 'alphaView'");
    View view;
    view = Utils.findRequiredView(source, R.id.popup_root, "method 'onClick'");
    popupRootView = view;
    // The debouncing listener ignores a rapid repeat click, so one tap does not trigger the menu
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContextHolder target = this.target;
    // Setting target to null marks this binding as spent, and a second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.textView = null;
    target.alphaView = null;

    // The root view is kept only so its listener can be removed, after which it no longer refers
    // to the holder.
    popupRootView.setOnClickListener(null);
    popupRootView = null;
  }
}
