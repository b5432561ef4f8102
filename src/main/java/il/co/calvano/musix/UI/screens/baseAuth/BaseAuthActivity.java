/*
 * Implements the shared authentication view callbacks for sign-in screens, turning presenter
 * results into navigation and server pop-up dialogs. Token-check failures are routed first by
 * return code and then by description. They lead to a fresh registration, a dialog, the phone
 * entry screen or the password screen. Success ends in the presenter's getMenu and then the main
 * app page. Dialog buttons call back into the presenter, so the presenter and this activity drive
 * each other in turn.
 */
package il.co.calvano.musix.UI.screens.baseAuth;

import android.util.Log;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.custom.sysMessages.SysMessageDialog;
import il.co.calvano.musix.UI.models.auth.auth2User.Auth2UserResponse;
import il.co.calvano.musix.UI.screens.authPassword.AuthPasswordActivity;
import il.co.calvano.musix.UI.screens.baseAuth.mvp.BaseAuthPresenter;
import il.co.calvano.musix.UI.screens.baseAuth.mvp.BaseAuthView;
import il.co.calvano.musix.UI.screens.otp.enterPhone.EnterPhoneActivity;
import il.co.calvano.musix.UI.screens.splash.SplashActivity;
import il.co.calvano.musix.UI.util.mvp.MvpActivity;

public abstract class BaseAuthActivity<T extends BaseAuthPresenter> extends MvpActivity<T> implements BaseAuthView {

    @Override
    public void openNextPage() {
        // The next page is reached only after the presenter loads the navigation menu; a
        // successful load calls openMainAppPage(0).
        presenter.getMenu();
    }


    @Override
    public void openMainAppPage(int popupId) {
        Log.i("AUTH_DEBUG", "openMainAppPage: popupId - " + popupId);
        // A positive id only shows a dialog whose button dismisses it, so no navigation follows.
        // Zero, as sent after a loaded menu, starts CoreActivity.
        if (popupId > 0) {
            runOnUiThread(() -> {
                SysMessageDialog dialog = new SysMessageDialog.Builder()
                        .setContext(BaseAuthActivity.this)
                        .setPopUp(popupId)
                        .setClickFirst((di, msg) -> di.cancel())
                        .build();

                // A null dialog from the builder is skipped.
                if (dialog != null) {
                    dialog.show();
                }
            });
        } else {
            CoreActivity.start(this);
        }
    }

    @Override
    public void handleAuth2UserError(Auth2UserResponse response) {
        // A null response, as sent when the presenter's token or log-on stream fails, restarts
        // registration from the splash screen.
        if (response != null) {
            Log.i("AUTH_DEBUG", "handleAuth2UserError - Switch RetCode: " + response.getRetCode());
            switch (response.getRetCode()) {
                case Auth2UserResponse.WRONG_TOKEN:
                    presenter.repeatRegistration();
                    break;
                case Auth2UserResponse.TOKEN_EXPIRED:
                    presenter.repeatRegistration();
                    break;
                // Other return codes are routed by description; an unlisted description falls back
                // to the password screen.
                default: {
                    Log.i("AUTH_DEBUG", "handleAuth2UserError - Switch RetDesc: " + response.getRetDesc());
                    switch (response.getRetDesc()) {
                        // For these descriptions and for CCIL_TRIAL_OVER, the dialog's button
                        // leads to the password screen with a cleared back stack.
                        case "CCIL_NOT_REGISTERED":
                        case "USER_IS_BLOCKED":
                            showDialogMessage(response.getPopUpId(), false);
                            break;
                        case "CCIL_TRIAL_OVER":
                            showDialogMessage(response.getPopUpId(), true);
                            break;
                        case "PCL_NOT_REGISTERED":
                            EnterPhoneActivity.start(this);
                            break;
                        default:
                            AuthPasswordActivity.startWithClearFlag(this);
                            break;
                    }
                }
            }
        } else {
            Log.i("AUTH_DEBUG", "handleAuth2UserError - repeatRegistration");
            presenter.repeatRegistration();
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread; the first button dismisses the
     * dialog and then opens the next page through openPageNextAuth2User.
     */
    private void showDialogMessage(final int popupId, final boolean gotoAuth2Page) {
        runOnUiThread(() -> {
            SysMessageDialog.Builder builder = new SysMessageDialog.Builder();
            SysMessageDialog dialog = builder
                    .setContext(this)
                    .setPopUp(popupId)
                    .setClickFirst((di, msg) -> {
                        di.cancel();
                        openPageNextAuth2User();
                    }).build();

            if (dialog != null) {
                dialog.show();
            }
        });
    }

    public void openPageNextAuth2User() {
        AuthPasswordActivity.startWithClearFlag(this);
    }

    @Override
    public void showMessage2305(boolean isUserChanged) {
        SysMessageDialog dialog = new SysMessageDialog.Builder()
                .setContext(this)
                .setPopUp(2305)
                .setClickFirst((di, msg) -> {
                    di.cancel();
                    // Resumes the presenter's flow after the 2305 pop-up, using the user-change
                    // result computed before the dialog was shown.
                    presenter.userChangedCheckOrContinue(isUserChanged);
                }).build();

        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void showMessage2424() {
        SysMessageDialog dialog = new SysMessageDialog.Builder()
                .setContext(this)
                .setPopUp(2424)
                .setClickFirst((di, msg) -> {
                    di.cancel();
                    // The first button keeps the new user: clearDatabase runs before the menu load
                    // that leads to the main page.
                    presenter.clearDatabase();
                    openNextPage();
                })
                .setClickSecond((di, msg) -> {
                    di.cancel();
                    // The second button drops the token and returns to the splash screen without
                    // loading the menu.
                    presenter.cleanUserToken();
                    SplashActivity.start(this);
                })
                .build();

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The token was cleared, so registration starts again from the splash screen.
     */
    @Override
    public void onRestartRegistration() {
        closeLoadingSplash();
        SplashActivity.start(this);
    }

}
