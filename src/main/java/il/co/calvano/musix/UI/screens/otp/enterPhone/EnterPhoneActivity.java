/*
 * Phone entry screen of the OTP sign-in flow. A click on the OTP button reads the number, checks
 * that it is 05 followed by eight digits, shows the progress bar and asks the presenter to send
 * the code. The presenter answers through the EnterPhoneView callbacks. On success the response is
 * stored and the SMS entry screen opens with the phone and the register flag. A refusal shows a
 * popup chosen by the response's popup id, and an error shows a toast. A popup still open is
 * dismissed in onDestroy.
 */
package il.co.calvano.musix.UI.screens.otp.enterPhone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.sysMessages.SysMessageDialog;
import il.co.calvano.musix.UI.models.otp.OtpPhoneResponse;
import il.co.calvano.musix.UI.screens.baseAuth.BaseAuthActivity;
import il.co.calvano.musix.UI.screens.otp.enterPhone.mvp.EnterPhoneModel;
import il.co.calvano.musix.UI.screens.otp.enterPhone.mvp.EnterPhonePresenter;
import il.co.calvano.musix.UI.screens.otp.enterPhone.mvp.EnterPhoneView;
import il.co.calvano.musix.UI.screens.otp.enterSms.EnterSmsActivity;

public class EnterPhoneActivity extends BaseAuthActivity<EnterPhonePresenter> implements EnterPhoneView {
    @BindView(R.id.main_phone_text)
    EditText editTextPhone;

    @BindView(R.id.otp_button)
    Button btnOtp;

    @BindView(R.id.error_msg)
    TextView textErrorMsg;

    @BindView(R.id.progressBar)
    ProgressBar progress;

    private SysMessageDialog mMessageDialog;
    private OtpPhoneResponse otpPhoneResponse;
    private String phone;

    /**
     * Clearing the task and starting a new one makes this screen the root of a fresh back stack,
     * so Back cannot return to the earlier screens.
     */
    public static void start(AppCompatActivity activity) {
        Intent intent = new Intent(activity, EnterPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("AUTH_DEBUG", "Start EnterPhoneActivity");
        setContentView(R.layout.activity_enter_phone);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The field is null when no popup was shown or after its first button cleared it, so only
        // a dialog that is still open is dismissed here.
        if (mMessageDialog != null) {
            mMessageDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected EnterPhonePresenter initPresenter() {
        return new EnterPhonePresenter<EnterPhoneView, EnterPhoneModel>(new EnterPhoneModel(), this);
    }

    @OnClick(R.id.otp_button)
    public void otp() {
        phone = editTextPhone.getText().toString();
        // Empty input and input that fails the pattern show the same validation message. For
        // example, 0521234567 passes, while 052-1234567 fails because of the dash and 052123456
        // fails for being one digit short.
        if (TextUtils.isEmpty(phone)) {
            textErrorMsg.setText(R.string.otp_validation_message);
        } else {
            textErrorMsg.setText("");
            String regex = "^05\\d{8}$";
            if (phone.matches(regex)) {

                showLoadingSplash();
                presenter.sendOtp(phone);
            } else {
                textErrorMsg.setText(R.string.otp_validation_message);
            }
        }
    }

    @Override
    public void closeLoadingSplash() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingSplash() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void successPhoneSend(OtpPhoneResponse otpSuccessPhoneResponse) {
        // The response must be stored before showSmsCode, which reads its register flag.
        otpPhoneResponse = otpSuccessPhoneResponse;
        showSmsCode();
    }

    @Override
    public void notSuccessfulPhoneSend(OtpPhoneResponse otpSuccessPhoneResponse) {
        closeLoadingSplash();
        mMessageDialog = new SysMessageDialog.Builder()
                .setPopUp(otpSuccessPhoneResponse.getPopUpID())
                .setContext(this)
                .setClickFirst((di, message) -> {
                    // Clearing the field on the first button stops onDestroy from dismissing a
                    // dialog that is already closed.
                    mMessageDialog = null;
                    if (di != null) {
                        di.dismiss();
                    }
                })
                .build();
        if (mMessageDialog != null) {
            mMessageDialog.show();
        }
    }

    @Override
    public void errorPhoneSend() {
        closeLoadingSplash();
        Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
    }

    private void showSmsCode() {
        closeLoadingSplash();
        // phone holds the number validated in otp, the only place it is set.
        EnterSmsActivity.start(EnterPhoneActivity.this, phone, otpPhoneResponse.getRegister());
    }
}
