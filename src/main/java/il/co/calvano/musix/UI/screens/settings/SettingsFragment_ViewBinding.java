/*
 * Connects SettingsFragment to its layout: looks up the list, divider and logout button by id,
 * stores them in the fragment's fields, and routes logout-button clicks to logoutClick through a
 * debouncing listener. unbind reverses all of this.
 */
package il.co.calvano.musix.UI.screens.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Keeps the logout button so unbind can remove its click listener.
   */
  private View view2131231131;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and related calls throw if the view is absent from the layout, naming the
    // field in the message.
    target.mList = Utils.findRequiredViewAsType(source, R.id.settings_list, "field 'mList'", RecyclerView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.settings_divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.settings_log_out_btn, "field 'mLogOut' and method 'logoutClick'");
    target.mLogOut = Utils.castView(view, R.id.settings_log_out_btn, "field 'mLogOut'", Button.class);
    view2131231131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mDivider = null;
    target.mLogOut = null;

    view2131231131.setOnClickListener(null);
    view2131231131 = null;
  }
}
