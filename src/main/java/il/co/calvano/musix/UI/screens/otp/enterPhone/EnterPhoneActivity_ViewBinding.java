/*
 * ButterKnife view binding for EnterPhoneActivity. The constructor finds each required view in the
 * source view, or else in the window's decor view, assigns it to the activity's field and routes
 * OTP button clicks to otp() through a debouncing listener. unbind reverses this by clearing the
 * fields and the click listener, and it may be called only once.
 */
package il.co.calvano.musix.UI.screens.otp.enterPhone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class EnterPhoneActivity_ViewBinding implements Unbinder {
  private EnterPhoneActivity target;

  private View otpButtonView;

  @UiThread
  public EnterPhoneActivity_ViewBinding(EnterPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterPhoneActivity_ViewBinding(final EnterPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.otp_button, "field 'btnOtp' and method 'otp'");
    target.btnOtp = Utils.castView(view, R.id.otp_button, "field 'btnOtp'", Button.class);
    // The button is kept so that unbind can remove its click listener after the activity's fields
    // are cleared.
    otpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otp();
      }
    });
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.main_phone_text, "field 'editTextPhone'", EditText.class);
    target.textErrorMsg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'textErrorMsg'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterPhoneActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOtp = null;
    target.editTextPhone = null;
    target.textErrorMsg = null;
    target.progress = null;

    otpButtonView.setOnClickListener(null);
    otpButtonView = null;
  }
}
