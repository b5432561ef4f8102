/*
 * Binds BaseContextFragment's list, progress bar and exit button by ID from the source view, and
 * sends exit button clicks to onClickClose through a debouncing listener that drops rapid repeat
 * clicks. unbind reverses this by clearing the fragment's fields and the click listener, and it
 * can be called only once.
 */
package il.co.calvano.musix.UI.contextMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class BaseContextFragment_ViewBinding implements Unbinder {
  private BaseContextFragment target;

  private View exitButtonView;

  @UiThread
  public BaseContextFragment_ViewBinding(final BaseContextFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mList = Utils.findRequiredViewAsType(source, R.id.more_dialog_list, "field 'mList'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_context, "field 'mProgressBar'", ProgressBar.class);
    View view;
    // The single lookup serves both the exitButton field and the click method, so the view is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.exit_popup_btn, "field 'exitButton' and method 'onClickClose'");
    target.exitButton = Utils.castView(view, R.id.exit_popup_btn, "field 'exitButton'", Button.class);
    exitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseContextFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mProgressBar = null;
    target.exitButton = null;

    // Removing the listener drops its reference to the fragment, so the button no longer points
    // back to it.
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
  }
}
