/*
 * Shows a password-recovery screen where the user types an email and taps confirm. The activity
 * forwards a non-empty address to its presenter and renders the outcome through the three
 * RecoverPasswordView callbacks. A return code of zero opens a system-message dialog chosen by the
 * response's pop-up id, a non-zero code writes a message into the validation text, and a failed
 * request opens a dialog with a fixed pop-up id. Views are bound in onCreate, so the click handler
 * and callbacks rely on that binding having happened.
 */
package il.co.calvano.musix.UI.screens.recoverScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.sysMessages.SysMessageDialog;
import il.co.calvano.musix.UI.models.RecoverResponse;
import il.co.calvano.musix.UI.models.sysMessages.SysMessage;
import il.co.calvano.musix.UI.models.sysMessages.SysMessagePackage;
import il.co.calvano.musix.UI.screens.recoverScreen.mvp.RecoverPasswordPresenter;
import il.co.calvano.musix.UI.screens.recoverScreen.mvp.RecoverPasswordView;
import il.co.calvano.musix.UI.util.mvp.MvpActivity;

public class RecoverPasswordActivity extends MvpActivity<RecoverPasswordPresenter> implements RecoverPasswordView {
    @BindView(R.id.recovery_back_button)
    ImageButton btnBackButton;
    @BindView(R.id.text_after_logo)
    TextView textAfterLogo;
    @BindView(R.id.email_edit_text)
    EditText editTextEmail;
    @BindView(R.id.validation_msg)
    TextView textValidation;
    @BindView(R.id.confirm_recover)
    Button btnRecover;

    /**
     * Launches the screen from any AppCompatActivity with a plain intent that carries no extras.
     */
    public static void start(AppCompatActivity context) {
        Intent intent = new Intent(context, RecoverPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover);
        ButterKnife.bind(this);
    }

    @Override
    protected RecoverPasswordPresenter initPresenter() {
        return new RecoverPasswordPresenter(this);
    }

    /**
     * Both buttons share this handler and are told apart by the clicked view's id.
     */
    @OnClick({R.id.recovery_back_button, R.id.confirm_recover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recovery_back_button:
                onBackPressed();
                break;
            case R.id.confirm_recover:
                String email = editTextEmail.getText().toString();
                // Any earlier failure message is cleared before a new attempt, so a stale message
                // is not left on screen while the request runs. An empty email sends no request
                // and gives no feedback.
                textValidation.setText("");
                if (!TextUtils.isEmpty(email)) {
                    presenter.resetPassword(email);
                }
                break;
        }
    }

    @Override
    public void recoverSuccess(RecoverResponse response) {
        SysMessageDialog sysMessageDialog = new SysMessageDialog.Builder()
                .setContext(this)
                .setPopUp(response.getPopUpID())
                .setClickFirst((dialog, isReminderChecked) -> dialog.cancel())
                .build();
        // The dialog is shown only when the builder returned one.
        if (sysMessageDialog != null)
            sysMessageDialog.show();
    }

    @Override
    public void recoverNotSuccess(RecoverResponse response) {
        // Looks up the message for the response's pop-up id. When no message is found, or its text
        // is empty, the local recover_email_fail string is shown instead.
        SysMessage message = SysMessagePackage.find(response.getPopUpID());
        if (message != null && !TextUtils.isEmpty(message.getText()))
            textValidation.setText(message.getText());
        else
            textValidation.setText(R.string.recover_email_fail);
    }

    /**
     * Reached when the request itself fails, not on a non-zero return code. No response exists
     * here, so the pop-up id is fixed.
     */
    @Override
    public void recoverError() {
        SysMessageDialog sysMessageDialog = new SysMessageDialog.Builder()
                .setContext(this)
                .setPopUp(2287)
                .setClickFirst((dialog, isReminderChecked) -> dialog.cancel())
                .build();
        if (sysMessageDialog != null)
            sysMessageDialog.show();
    }
}
