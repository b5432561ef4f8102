/*
 * Wires AuthPasswordActivity's annotated fields and click handlers to the views in its layout, and
 * undoes that wiring on unbind. The constructor looks up each view by id, failing on a missing
 * view or a wrong type. It registers debouncing click listeners that call clickAuth, clickRecover
 * and click2423Dialog. The clicked views are kept so unbind can remove their listeners.
 */
package il.co.calvano.musix.UI.screens.authPassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class AuthPasswordActivity_ViewBinding implements Unbinder {
  private AuthPasswordActivity target;

  private View authClickView;
  private View recoverClickView;
  private View secondDialogClickView;

  @UiThread
  public AuthPasswordActivity_ViewBinding(AuthPasswordActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthPasswordActivity_ViewBinding(final AuthPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with the quoted field description, so a layout that drops one of these
    // views fails at bind time rather than at first use.
    target.textEmail = Utils.findRequiredViewAsType(source, R.id.et_email_text, "field 'textEmail'", EditText.class);
    target.textPassword = Utils.findRequiredViewAsType(source, R.id.et_password_text, "field 'textPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btnAuth' and method 'clickAuth'");
    target.btnAuth = Utils.castView(view, R.id.btn_auth, "field 'btnAuth'", Button.class);
    authClickView = view;
    // The debouncing listener ignores clicks arriving too soon after one already handled, so a
    // quick double tap does not start two sign-in requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recover, "field 'btnRecover' and method 'clickRecover'");
    target.btnRecover = Utils.castView(view, R.id.btn_recover, "field 'btnRecover'", Button.class);
    recoverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecover();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_second_dialog, "field 'btnSecondDialog' and method 'click2423Dialog'");
    target.btnSecondDialog = Utils.castView(view, R.id.btn_second_dialog, "field 'btnSecondDialog'", Button.class);
    secondDialogClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2423Dialog();
      }
    });
    target.layoutTwoButtons = Utils.findRequiredViewAsType(source, R.id.layout_two_buttons, "field 'layoutTwoButtons'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthPasswordActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textEmail = null;
    target.textPassword = null;
    target.btnAuth = null;
    target.btnRecover = null;
    target.btnSecondDialog = null;
    target.layoutTwoButtons = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    authClickView.setOnClickListener(null);
    authClickView = null;
    recoverClickView.setOnClickListener(null);
    recoverClickView = null;
    secondDialogClickView.setOnClickListener(null);
    secondDialogClickView = null;
  }
}
