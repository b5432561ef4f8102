/*
 * Password sign-in screen: reads email and password, shows a full-screen splash dialog while the
 * presenter authenticates, and closes it when the presenter reports success, a password error or a
 * message. The dialog field links showLoadingSplash, closeLoadingSplash and onDestroy. When system
 * message 2423 exists, a second button opens its popup URL in an external viewer. Other message
 * ids are shown through SysMessageDialog with a single button that cancels it.
 */
package il.co.calvano.musix.UI.screens.authPassword;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.sysMessages.SysMessageDialog;
import il.co.calvano.musix.UI.models.sysMessages.SysMessage;
import il.co.calvano.musix.UI.models.sysMessages.SysMessagePackage;
import il.co.calvano.musix.UI.screens.authPassword.mvp.AuthPasswordPresenter;
import il.co.calvano.musix.UI.screens.authPassword.mvp.AuthPasswordView;
import il.co.calvano.musix.UI.screens.baseAuth.BaseAuthActivity;
import il.co.calvano.musix.UI.screens.recoverScreen.RecoverPasswordActivity;

public class AuthPasswordActivity extends BaseAuthActivity<AuthPasswordPresenter> implements AuthPasswordView {
    @BindView(R.id.et_email_text)
    EditText textEmail;
    @BindView(R.id.et_password_text)
    EditText textPassword;
    @BindView(R.id.btn_auth)
    Button btnAuth;
    @BindView(R.id.btn_recover)
    Button btnRecover;
    @BindView(R.id.btn_second_dialog)
    Button btnSecondDialog;
    @BindView(R.id.layout_two_buttons)
    LinearLayout layoutTwoButtons;

    /**
     * Current loading splash; set on each showLoadingSplash and cleared in onDestroy.
     */
    private Dialog dialog;


    public static void start(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, AuthPasswordActivity.class));
    }

    public static void startWithClearFlag(AppCompatActivity activity) {
        Intent intent = new Intent(activity, AuthPasswordActivity.class);

        // The flags are set only on API levels above 22; they open the screen in a fresh task with
        // earlier activities cleared. On older levels the start matches start().
        if (Build.VERSION.SDK_INT > 22) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("AUTH_DEBUG", "Start AuthPasswordActivity");
        setContentView(R.layout.activity_auth_password);
        // Binding must come after setContentView so the views exist, and before initViews, which
        // reads btnSecondDialog.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected AuthPasswordPresenter initPresenter() {
        return new AuthPasswordPresenter(this);
    }

    private void initViews() {

        // The button is hidden when message 2423 is absent, matching click2423Dialog, which
        // returns without it.
        if (!checkMessage2423()) {
            btnSecondDialog.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_auth)
    public void clickAuth() {
        String email = textEmail.getText().toString();
        String password = textPassword.getText().toString();

        // An empty email or password cancels silently, with no splash and no request.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return;
        }

        // The splash goes up before the request so each presenter outcome below has a dialog to
        // close.
        showLoadingSplash();
        presenter.startsAuthPassword(email, password);
    }

    @OnClick(R.id.btn_second_dialog)
    public void click2423Dialog() {
        // The message is looked up again at click time and the click does nothing if it is
        // missing.
        SysMessage sysMessage2423 = SysMessagePackage.find(2423);
        if (sysMessage2423 == null) {
            return;
        }

        // Parsing or launching can throw, for instance when no app handles the URL; the exception
        // is printed and the screen stays as it is.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sysMessage2423.getPopupUrl())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_recover)
    public void clickRecover() {
        RecoverPasswordActivity.start(this);
    }

    @Override
    public void openPageNextAuth2User() {
        closeLoadingSplash();
    }


    private boolean checkMessage2423() {
        return SysMessagePackage.find(2423) != null;
    }


    @Override
    public void showMessageText(int clientMessageId) {

        closeLoadingSplash();

        // Id 2303 is shown as message 5209; every other id is shown as given.
        if (clientMessageId == 2303) {
            clientMessageId = 5209;
        }

        SysMessageDialog sysMessageDialog = new SysMessageDialog.Builder().setContext(this)
                .setPopUp(clientMessageId)
                .setClickFirst((dialog, messageId) -> {
                    dialog.cancel();
                })
                .build();
        // The builder may return null, and then no dialog appears.
        if (sysMessageDialog != null) {
            sysMessageDialog.show();
        }
    }

    @Override
    public void showPasswordError() {
        closeLoadingSplash();
    }

    @Override
    public void showLoadingSplash() {
        // Each call builds a new full-screen dialog over the splash layout and stores it,
        // replacing any earlier reference.
        dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.activity_splash);
        dialog.show();
    }

    @Override
    public void closeLoadingSplash() {
        // The check skips a missing or already closed dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash still showing is dismissed so it does not outlive the activity, then the
        // reference is dropped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

}
