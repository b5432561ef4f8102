/*
 * Connects EnterSmsActivity's annotated fields and click handlers to its layout views. The
 * constructor looks up each view by id and assigns it to the matching field. It also attaches
 * debouncing click listeners that call the handler methods. unbind reverses this by clearing every
 * field and listener. Build it after setContentView so the views exist, and call unbind at most
 * once.
 */
package il.co.calvano.musix.UI.screens.otp.enterSms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class EnterSmsActivity_ViewBinding implements Unbinder {
    private EnterSmsActivity target;

    /**
     * Views that carry click listeners are kept here so unbind can detach each one.
     */
    private View view9017;
    private View view9016;
    private View view9018;
    private View view9024;

    @UiThread
    public EnterSmsActivity_ViewBinding(EnterSmsActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterSmsActivity_ViewBinding(final EnterSmsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the string names the field in that error message.
        target.editTextOtp = Utils.findRequiredViewAsType(source, R.id.main_otp_text, "field 'editTextOtp'", EditText.class);
        target.textValidationMessage = Utils.findRequiredViewAsType(source, R.id.otp_validation_message, "field 'textValidationMessage'", TextView.class);
        target.textErrorMsg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'textErrorMsg'", TextView.class);
        // The description names both the field and the handler because this one view fills the
        // field and also receives the click listener.
        view = Utils.findRequiredView(source, R.id.otp_button, "field 'btnOtp' and method 'clickOtpButton'");
        target.btnOtp = Utils.castView(view, R.id.otp_button, "field 'btnOtp'", Button.class);
        view9017 = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
        // clickOtpButton once instead of submitting the code twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOtpButton();
            }
        });
        target.pclMsgContainer = Utils.findRequiredViewAsType(source, R.id.pcl_msg_container, "field 'pclMsgContainer'", LinearLayout.class);
        target.textPclTitle = Utils.findRequiredViewAsType(source, R.id.pcl_msg_title, "field 'textPclTitle'", TextView.class);
        target.textPclMsg = Utils.findRequiredViewAsType(source, R.id.pcl_msg_text, "field 'textPclMsg'", TextView.class);
        target.arrOne = Utils.findRequiredViewAsType(source, R.id.arr_one, "field 'arrOne'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pcl_login_btn, "field 'btnLogin' and method 'clickGoToPassword'");
        target.btnLogin = Utils.castView(view, R.id.pcl_login_btn, "field 'btnLogin'", TextView.class);
        view9016 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGoToPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.pcl_go_back, "field 'btnBack' and method 'clickBack'");
        target.btnBack = Utils.castView(view, R.id.pcl_go_back, "field 'btnBack'", TextView.class);
        view9018 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.pcl_reset, "field 'btnReset' and method 'updateOtp'");
        target.btnReset = Utils.castView(view, R.id.pcl_reset, "field 'btnReset'", TextView.class);
        view9024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateOtp();
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterSmsActivity target = this.target;
        // A second unbind throws here, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target marks the binding as cleared for the check above.
        this.target = null;

        target.editTextOtp = null;
        target.textValidationMessage = null;
        target.textErrorMsg = null;
        target.btnOtp = null;
        target.pclMsgContainer = null;
        target.textPclTitle = null;
        target.textPclMsg = null;
        target.arrOne = null;
        target.btnLogin = null;
        target.btnBack = null;
        target.btnReset = null;
        target.progress = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity, which
        // they captured as target.
        view9017.setOnClickListener(null);
        view9017 = null;
        view9016.setOnClickListener(null);
        view9016 = null;
        view9018.setOnClickListener(null);
        view9018 = null;
        view9024.setOnClickListener(null);
        view9024 = null;
    }
}
