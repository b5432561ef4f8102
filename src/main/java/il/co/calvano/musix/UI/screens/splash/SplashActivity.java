/*
 * Runs the launch screen, which either hands off to the marketing screen or, on the first resume
 * after creation, requests runtime permissions. It then checks the phone permission and
 * connectivity before asking the presenter to prepare. Control continues through presenter
 * callbacks: a successful preparation starts authentication, a failure shows a retry snackbar, and
 * a missing connection triggers an offline-mode check. Other outcomes show popups or open the
 * password screen. A static flag shared by all instances lets the permission request go out once
 * until a pause or destroy, and an instance flag limits the check to the first resume.
 */
package il.co.calvano.musix.UI.screens.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.sysMessages.SysMessageDialog;
import il.co.calvano.musix.UI.models.sysMessages.SysMessage;
import il.co.calvano.musix.UI.screens.authPassword.AuthPasswordActivity;
import il.co.calvano.musix.UI.screens.baseAuth.BaseAuthActivity;
import il.co.calvano.musix.UI.screens.marketing.MarketingActivity;
import il.co.calvano.musix.UI.screens.splash.mvp.SplashPresenter;
import il.co.calvano.musix.UI.screens.splash.mvp.SplashView;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.permission.PermissionManager;
import il.co.calvano.musix.UI.util.toasts.SnackBarUtil;

public class SplashActivity extends BaseAuthActivity<SplashPresenter> implements SplashView {
    private static final String TAG = SplashActivity.class.getName();

    /**
     * Set when onCreate hands off to the marketing screen, so that onResume skips the permission
     * flow for this instance.
     */
    private boolean isMarketingOpened  = false;
    /**
     * True until the first onResume consumes it, so the permission and connectivity check runs
     * once per creation and not on every return to the foreground.
     */
    private boolean isAfterOnCreate = true;
    private View viewRoot;

    /**
     * Holds the phone-permission dialog while it is shown, so that onPause and onDestroy can
     * dismiss it.
     */
    private SysMessageDialog sysMessageDialog = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("AUTH_DEBUG", "onCreate SplashActivity");

        // The marketing screen takes priority: this activity finishes without inflating its
        // layout, and the return skips the rest of onCreate.
        if (MarketingActivity.isMarketingScreenRequired(getApplicationContext())) {
            isMarketingOpened = true;
            MarketingActivity.start(this);
            finish();
            return;
        }


        isAfterOnCreate = true;
        setContentView(R.layout.activity_splash);
        // Kept as the anchor view for the connection-error snackbar shown in onPreparationFailed.
        viewRoot = findViewById(R.id.root_view);



    }



    @Override
    protected void onResume() {
        super.onResume();

        Log.i("AUTH_DEBUG", "onResume SplashActivity");

        // Clearing isAfterOnCreate before the check sends every later resume, such as coming back
        // from the settings page, into the else branch.
        if (!isMarketingOpened && isAfterOnCreate) {
            isAfterOnCreate = false;
            numberPermission = 0;
            Log.i("AUTH_DEBUG", "onResume SplashActivity - checkPermissions");
            checkPermissions();
        }else {
            Log.i("AUTH_DEBUG", "onResume SplashActivity - NO checkPermissions");
        }

    }

    /**
     * Static, so every SplashActivity instance shares it. It is set once the permission request
     * has been issued and is cleared in onPause and onDestroy.
     */
    private static boolean isShownPermission = false;

    /**
     * Counts permission-result callbacks; the first resume resets it to 0.
     */
    int numberPermission = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("Permissions","Code : " + requestCode + " Permissions : " + permissions+ " Grant : " + grantResults);


        numberPermission++;
        // The flow advances to checkMode from a result only on API levels above 22.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkMode();
        }

    }

    private void checkPermissions() {
        Log.i("AUTH_DEBUG", "SplashActivity - checkPermissions");
        boolean isRequestedPermission = false;

        // When the request has already been issued, isRequestedPermission stays false and the flow
        // goes straight to checkMode.
        if(!isShownPermission) {

            // A true return is treated as meaning a system request was started, so checkMode waits
            // for onRequestPermissionsResult instead of running now.
            isRequestedPermission = PermissionManager.checkPermissions(this,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            isShownPermission = true;
        }

        if (!isRequestedPermission) {
            checkMode();
        }
    }

    /**
     * The phone permission is checked first and connectivity second, and preparation starts only
     * when both pass. For example, with the permission granted but no network, noConnection runs,
     * which asks the presenter for an offline-mode check.
     */
    private void checkMode() {

        if (!PermissionManager.isPhonePermissionGranted()) {
            showPhonePermission();
        } else {

            if (!Connectivity.isConnected(App.get())) {
                noConnection();
            } else {
                Log.i("AUTH_DEBUG", "SplashActivity - startPreparations");
                presenter.startPreparations();
            }
        }


    }

    private void showPhonePermission() {

        final Activity activity = this;

        runOnUiThread(() -> {

            SysMessageDialog.Builder builder = new SysMessageDialog.Builder();

            SysMessage message = new SysMessage();
            Resources resources = getResources();
            message.setTemplate("PopUp_Two_Buttons");
            message.setTitle("");
            message.setText( resources.getString( R.string.phone_permission));
            message.setBtnOne( resources.getString( R.string.not_now));
            message.setBtnTwo(resources.getString(R.string.app_settings));


            sysMessageDialog = builder
                    .setContext(activity)
                    .setMessage(message)
                    .setClickFirst((dialog, message1) -> {
                        dialog.cancel();
                        finish();
                        Log.w("PLAYER_DEBUG", "Exit 4");
                        System.exit(0);
                    })
                    .setClickSecond((dialog, message1) -> {
                        dialog.cancel();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    })
                    .build();

            // The dialog is shown only if build returned one.
            if (sysMessageDialog != null) {
                sysMessageDialog.show();
            }
        });


    }


    /**
     * Clears the existing task, starts the splash screen as the root of a new task, and finishes
     * the calling activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected SplashPresenter initPresenter() {
        return new SplashPresenter(this);
    }


    @Override
    public void noConnection() {
        presenter.offlineModeCheck();

    }

    @Override
    public void showOfflineMessages() {
        CoreActivity.start(this);
    }

    @Override
    public void onPause() {

        // Dismisses and releases the phone-permission dialog, and clears the shared flag so that a
        // later checkPermissions call may issue the request again.
        if (sysMessageDialog != null) {
            sysMessageDialog.dismiss();
            sysMessageDialog=null;
        }
        isShownPermission = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // Applies the same cleanup as onPause, in case destruction happens while the dialog or the
        // flag is still set.
        if (sysMessageDialog != null) {
            sysMessageDialog.dismiss();
            sysMessageDialog=null;
        }
        isShownPermission = false;
        super.onDestroy();
    }

    @Override
    public void showCloseMessages() {
        final Activity activity = this;
        runOnUiThread(() -> {
            // Builds the popup from its fixed id; its first button cancels it, finishes the
            // activity and ends the process.
            SysMessageDialog dialog = new SysMessageDialog.Builder()
                    .setContext(activity)
                    .setPopUp(2564)
                    .setClickFirst((dialog1, message) -> {
                        dialog1.cancel();
                        finish();
                        Log.w("PLAYER_DEBUG", "Exit 5");
                        System.exit(0);
                    })
                    .build();
            if (dialog != null) {
                dialog.show();
            }
        });
    }

    @Override
    public void doForceUpgrade() {
        final Activity activity = this;
        runOnUiThread(() -> {
            // The first button opens the popup's URL with ACTION_VIEW when one is set. Any
            // exception while starting that intent is caught and printed, and the handler does not
            // cancel the dialog.
            SysMessageDialog dialog = new SysMessageDialog.Builder()
                    .setContext(activity)
                    .setPopUp(3583)
                    .setClickFirst((dialog1, message) -> {

                        try {
                            String url = message.getPopupUrl();
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    })
                    .build();
            if (dialog != null) {
                dialog.show();
            }
        });
    }

    @Override
    public void onPreparationFinished() {
        startAuthProcess();
    }

    @Override
    public void onPreparationFailed() {
        // The snackbar's action retries preparation through the same presenter call.
        SnackBarUtil.displayConnectionError(viewRoot, view -> presenter.startPreparations());
    }

    private void startAuthProcess() {
        Log.i("AUTH_DEBUG", "startAuthProcess");
        presenter.startAuth();
    }

    @Override
    public void showMessage2306() {
        final Activity activity = this;
        runOnUiThread(() -> {
            // The first button tries to enable 3G mode through the presenter. A thrown error is
            // logged and result stays false, and in either case the token step is posted to the
            // main looper with a 1000 ms delay. The second button goes to password authentication
            // instead.
            SysMessageDialog dialog = new SysMessageDialog.Builder()
                    .setContext(activity)
                    .setPopUp(2306)
                    .setClickFirst((dialog1, message) -> {
                        boolean result = false;
                        try {
                            result = presenter.enable3G(activity);
                        } catch (Exception e) {
                            Log.e(TAG,"Change to 3G mode FAILED: " + e.getMessage());
                        }
                        Log.e(TAG,"Change to 3G mode: " + result);
                        dialog1.cancel();
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(
                                presenter::startTokenHi, 1000);
                    })
                    .setClickSecond((dialog1, message) -> {
                        dialog1.cancel();
                        AuthPasswordActivity.start(this);
                    })
                    .build();
            if (dialog != null) {
                dialog.show();
            }
        });
    }

    @Override
    public void startPasswordScreen() {
        AuthPasswordActivity.start(this);
    }

    @Override
    public void onRestartRegistration() {
        startAuthProcess();
    }

    @Override
    public void showLoadingSplash() {
        // Do nothing
    }

    @Override
    public void closeLoadingSplash() {
        // Do nothing
    }

    @Override
    public void authByPassword(String userName, String password) {
        // The credentials go straight to the presenter's password authentication.
        presenter.startAuthPassword(userName, password);
    }


    @Override
    public void openNextPage() {
        // The intent that launched the splash screen is stored in CoreActivity's static field
        // before the base class moves on, so that a later screen can read it.
        CoreActivity.sPushIntent = getIntent();
        super.openNextPage();
    }

}
