/*
 * Shows the screen where the user types the SMS code for a phone number. The number and a register
 * value arrive as intent extras set by start. A six-digit code is passed with both to the
 * presenter, while the reset button asks the presenter to resend the code and stores the register
 * value from the reply. Each presenter outcome shown here hides the progress bar. An unsuccessful
 * reply then shows a system-message dialog, and a failed call shows a short error toast.
 */
package il.co.calvano.musix.UI.screens.otp.enterSms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.sysMessages.SysMessageDialog;
import il.co.calvano.musix.UI.models.auth.TokenResponse;
import il.co.calvano.musix.UI.models.otp.OtpPhoneResponse;
import il.co.calvano.musix.UI.models.sysMessages.SysMessage;
import il.co.calvano.musix.UI.models.sysMessages.SysMessagePackage;
import il.co.calvano.musix.UI.screens.authPassword.AuthPasswordActivity;
import il.co.calvano.musix.UI.screens.baseAuth.BaseAuthActivity;
import il.co.calvano.musix.UI.screens.otp.enterSms.mvp.EnterSmsPresenter;
import il.co.calvano.musix.UI.screens.otp.enterSms.mvp.EnterSmsView;
import il.co.calvano.musix.UI.util.keyboard.KeyboardVisibilityEvent;

public class EnterSmsActivity extends BaseAuthActivity<EnterSmsPresenter> implements EnterSmsView {

    /**
     * Intent extra keys shared by start and getArgs; if they differed, the values read back would
     * be null.
     */
    private static final String REGISTER = "register";
    private static final String MDN = "mdn";
    private String register;
    private String mdn;
    /**
     * Dialog currently shown for an unsuccessful reply, held so onDestroy can dismiss it and
     * cleared when its first button is clicked.
     */
    private SysMessageDialog mMessageDialog;

    @BindView(R.id.main_otp_text)
    EditText editTextOtp;

    @BindView(R.id.otp_validation_message)
    TextView textValidationMessage;

    @BindView(R.id.error_msg)
    TextView textErrorMsg;

    @BindView(R.id.otp_button)
    Button btnOtp;

    @BindView(R.id.pcl_msg_container)
    LinearLayout pclMsgContainer;

    @BindView(R.id.pcl_msg_title)
    TextView textPclTitle;

    @BindView(R.id.pcl_msg_text)
    TextView textPclMsg;

    @BindView(R.id.arr_one)
    TextView arrOne;

    @BindView(R.id.pcl_login_btn)
    TextView btnLogin;

    @BindView(R.id.pcl_go_back)
    TextView btnBack;

    @BindView(R.id.pcl_reset)
    TextView btnReset;

    @BindView(R.id.progressBar)
    ProgressBar progress;

    private KeyboardVisibilityEvent mKeyboardVisibilityEvent;

    public static void start(AppCompatActivity activity, String mdn, String register) {
        Intent intent = new Intent(activity, EnterSmsActivity.class);
        intent.putExtra(REGISTER, register);
        intent.putExtra(MDN, mdn);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("AUTH_DEBUG", "Start EnterSmsActivity");

        setContentView(R.layout.activity_otp_sms);
        ButterKnife.bind(this);

        // Must run before any click handler uses mdn or register; if there is no intent, both stay
        // null.
        getArgs();
        hideKeyBoard();
       setKeyboardOpenListener();
        initTermsOfUse();
    }

    @Override
    protected void onDestroy() {
        removeKeyboardOpenListener();
        // Dismissing here avoids leaving a dialog attached to the window of a destroyed activity.
        if (mMessageDialog != null) {
            mMessageDialog.dismiss();
        }
        super.onDestroy();
    }

    private void getArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            register = intent.getStringExtra(REGISTER);
            mdn = intent.getStringExtra(MDN);
        }
    }

    @OnClick(R.id.otp_button)
    public void clickOtpButton(){
        String otp = editTextOtp.getText().toString();
        // An empty field is ignored without a word, and any earlier error message stays on screen.
        if (TextUtils.isEmpty(otp)) {
            return;
        }

        textErrorMsg.setText("");
        // Only exactly six digits pass: "123456" goes to the presenter, while "12345" or "12a456"
        // shows the validation message instead.
        if (otp.matches("\\d{6}")) {
            showLoadingSplash();
            // The progress bar is shown before the call and is hidden by the presenter's result
            // callbacks.
            this.presenter.startOtpAuth(this.mdn, this.register, otp);
        } else {
            textErrorMsg.setText(R.string.t_otp_validation_message);
        }
    }

    @OnClick(R.id.pcl_login_btn)
    public void clickGoToPassword(){
        AuthPasswordActivity.start(this);
    }

    @OnClick(R.id.pcl_go_back)
    public void clickBack(){
        onBackPressed();
    }

    @OnClick(R.id.pcl_reset)
    public void updateOtp(){
        showLoadingSplash();
        // Resends the code to the same mdn; successPhoneSend then replaces register with the
        // reply's value, so later code submissions use the updated value.
        this.presenter.sendOtp(this.mdn);
    }

    @Override
    protected EnterSmsPresenter initPresenter() {
        return new EnterSmsPresenter(this);
    }

    @Override
    public void notSuccessOtpToken(TokenResponse response) {
        closeLoadingSplash();
        // The dialog content is chosen by the response's popup id; the null check below skips show
        // when build yields no dialog.
        mMessageDialog = new SysMessageDialog.Builder()
                .setPopUp(response.getPopUpId())
                .setContext(this)
                .setClickFirst((di, message) -> {
                    // Clearing the field first keeps onDestroy from dismissing a dialog the user
                    // already closed.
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
    public void errorOtpToken() {
        closeLoadingSplash();
        Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successPhoneSend(OtpPhoneResponse response) {
        closeLoadingSplash();
        this.register = response.getRegister();
    }

    @Override
    public void closeLoadingSplash() {
        this.progress.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingSplash() {
        this.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void notSuccessfulPhoneSend(OtpPhoneResponse response) {
        closeLoadingSplash();
        // Same dialog flow as notSuccessOtpToken, but the popup id comes from the phone-send
        // response's getPopUpID.
        mMessageDialog = new SysMessageDialog.Builder()
                .setPopUp(response.getPopUpID())
                .setContext(this)
                .setClickFirst((di, message) -> {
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

    private void initTermsOfUse(){
        // Fills the message container's title and text from system message 2325; if it is not
        // found, a toast says so and both views keep their layout text.
        SysMessage msg = SysMessagePackage.find(2325);

        if(msg == null){
            Toast.makeText(getApplicationContext(), "No system message 2325", Toast.LENGTH_SHORT).show();
            return;
        }

        this.textPclTitle.setText(msg.getTitle());
        this.textPclMsg.setText(msg.getText());
    }

    private void setKeyboardOpenListener() {
    }

    private void removeKeyboardOpenListener() {
        // The event is released only if it was set, so this does nothing when no listener was
        // registered.
        if (this.mKeyboardVisibilityEvent != null)
            this.mKeyboardVisibilityEvent.release();
    }

    private void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service there is no keyboard to hide, so the method returns
        // early.
        if (inputManager == null)
            return;
        // The EditText's window token picks the window whose soft keyboard is hidden; flag 0 asks
        // for no special hide behaviour.
        inputManager.hideSoftInputFromWindow(editTextOtp.getWindowToken(), 0);
    }
}
