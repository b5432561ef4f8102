/*
 * Runs the sign-in sequence that all authentication screens share once a user token is known. It
 * checks the token with retries, stores the account data and push id, and logs on with the
 * returned tokens. It then sends a login statistic and chooses between the roaming and user-change
 * pop-ups before loading the navigation menu and opening the main page. Network work runs on I/O
 * schedulers and view calls run on the Android main thread. The token and menu streams'
 * Disposables go into subscriptions. Dialog buttons in the view call back into
 * userChangedCheckOrContinue, repeatRegistration, cleanUserToken or clearDatabase here.
 */
package il.co.calvano.musix.UI.screens.baseAuth.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.custom.sysMessages.SysMessageDialog;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.models.auth.LoginType;
import il.co.calvano.musix.UI.models.auth.auth2User.Auth2UserResponse;
import il.co.calvano.musix.UI.models.logOn.LogOnResponse;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.navDrawer.NavigationMenu;
import il.co.calvano.musix.UI.push.RegisterWithFcmServiceTask;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BaseAuthPresenter<T extends BaseAuthView, S extends BaseAuthModel> extends BasePresenter<T, S> {

    /**
     * Together these allow up to three retries of the token check, each after a five-second wait.
     */
    private static final int ATTEMPT_DELAY_SECONDS = 5;
    private static final int ATTEMPT_COUNT = 3;

    public BaseAuthPresenter(S model, T view) {
        super(model, view);
    }

    /**
     * Empty in this class; the 2424 dialog's first button calls it before loading the menu.
     */
    public void clearDatabase() { }

    protected void setLoginType(final LoginType loginType) {
        MainPreferences.getInstance().setLoginType(loginType);
    }

    protected void startAuthToken(String token) {
        startAuthToken(token, "N");
    }

    protected void startAuthToken(String token, String register) {
        Log.i("AUTH_DEBUG", "startAuthToken");
        // One-slot holder, because lambdas can only capture effectively final variables. The
        // flatMap to logOn replaces the auth2 response in the stream, so the successful one is
        // kept here for proceedLogOn.
        final Auth2UserResponse[] auth2Response = new Auth2UserResponse[1];

        // The chain checks the token and reports the raw response on the main thread. It keeps
        // only return code 0, calls logOn on an I/O thread, and hands the log-on result with the
        // saved auth2 response to proceedLogOn on the main thread.
        Disposable subscriber = model.auth2User(token, register)
                .doOnError(L::logException)
                .retryWhen(observable -> observable.zipWith(Observable.range(1, ATTEMPT_COUNT + 1),
                        (obs, attemptCount) -> {
                            // Each error is paired with the next value of range(1, 4). Values 1 to
                            // 3 sleep five seconds on the thread that raised the error and then
                            // return, which resubscribes the request. The fourth error pairs with
                            // 4, which is above ATTEMPT_COUNT, so it schedules the fallback page
                            // with pop-up 2289 instead of sleeping.
                            if (attemptCount > ATTEMPT_COUNT) {
                                Log.i("AUTH_DEBUG", "auth2User - All attempts done.");
                                // Runs on the thread that raised the error, so the view calls are
                                // posted to the main thread, where the view may be gone by then.
                                rxSchedulers.androidThread().scheduleDirect(() -> {
                                    if (view != null) {
                                        view.closeLoadingSplash();
                                        view.openMainAppPage(2289);
                                    }
                                });
                            } else {
                                Log.i("AUTH_DEBUG", "auth2User - Attempt request " + String.valueOf(attemptCount));
                                try {
                                    Thread.sleep(ATTEMPT_DELAY_SECONDS * 1000, 0);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            return attemptCount;
                        })
                )
                .observeOn(rxSchedulers.androidThread())
                .doOnNext(response -> {
                    Log.i("AUTH_DEBUG", "auth2User Response:\n RetCode: " + response.getRetCode()
                            + "; RetDesc: " + response.getRetDesc()
                            + "; RetMsg: " + response.getRetMsg()
                            + "; PopupId: " + response.getPopUpId());
                    // TODO: В этом методе много привязок к контексту активити, лучше переделать, чтобы это находилось вне MVP
                    if (response.getRetCode() == 0) {

                        // Only responses from this branch pass the filter below, so a nonzero code
                        // ends the chain once the view has been told.
                        model.saveAuth2UserInfo(response);
                        auth2Response[0] = response;

                        /////////////////////////////////
                        // Register with FCM
                        /////////////////////////////////
                        Context context = App.get();
                        String pushNotifCustomerID = response.getAppsParams().getPushNotifCustomerID();

                        SharedPreferences fcmPrefs = context.getSharedPreferences("fcm_preferences", Context.MODE_PRIVATE);
                        // The push id is rewritten to fcm_preferences on every successful check;
                        // the IS_FCM_REGISTERED flag alone decides whether
                        // RegisterWithFcmServiceTask runs.
                        fcmPrefs.edit().putString("AUTH2USER_PUSH_ID", pushNotifCustomerID).apply();

                        boolean isFCMRegistered = fcmPrefs.getBoolean("IS_FCM_REGISTERED", false);

                        if (!isFCMRegistered) {
                            new RegisterWithFcmServiceTask(context, pushNotifCustomerID).execute();
                        }
                        //////////////////////////////////////
                        // Register with FCM Finished
                        //////////////////////////////////////

                    } else {
                        // A detached view only gets a log entry, and the filter then drops the
                        // nonzero response.
                        if (view == null) {
                            Log.e("AUTH_DEBUG", "BaseAuthPresenter.startAuthToken: view is null 1");
                        }else {
                            view.handleAuth2UserError(response);
                        }

                    }
                })
                .filter(response -> response.getRetCode() == 0)
                .observeOn(rxSchedulers.io())
                .flatMap(response ->
                        model.logOn(response.getUserToken(), response.getAccessToken()))
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(response ->
                                proceedLogOn(response, auth2Response[0]),
                        (e) -> {
                            // Errors that reach the subscriber are reported as a null response,
                            // which BaseAuthActivity handles by restarting registration.
                            if (view == null) {
                                Log.e("AUTH_DEBUG", "BaseAuthPresenter.startAuthToken: view is null 2");
                            }else {
                                view.handleAuth2UserError(null);
                            }
                            e.printStackTrace();
                        });
        subscriptions.add(subscriber);
    }

    private void proceedLogOn(final LogOnResponse response, final Auth2UserResponse auth2Response) {
        // A log-on status of exactly "Error" stops the flow behind a 2289 dialog whose button
        // closes the splash and restarts registration; any other status continues.
        boolean isError = response.getStatus().equals("Error");
        Log.i("AUTH_DEBUG", "proceedLogOn:\nStatus: " + response.getStatus()
                + "; Message: " + response.getMessage()
                + "; UserId: " + response.getUserId());

        if (isError) {
            // The view is cast to Activity to give the dialog a context, so this presenter needs
            // an Activity-backed view.
            SysMessageDialog dialog = new SysMessageDialog.Builder()
                    .setContext((Activity) view)
                    .setPopUp(2289)
                    .setClickFirst((di, msg) -> {
                        di.cancel();
                        view.closeLoadingSplash();
                        repeatRegistration();
                    }).build();
            if (dialog != null) {
                dialog.show();
            }
            return;
        }

        // The user-change result is taken before saveLogOnInfo stores this response, and it is
        // carried through the roaming dialog to userChangedCheckOrContinue.
        boolean isUserChanged = model.checkUserChanged(response);
        Log.i("AUTH_DEBUG", "proceedLogOn: isUserChanged - " + isUserChanged);
        model.saveLogOnInfo(response);

        sendLoginStatistics();

        // A roaming flag of "Y" without Wi-Fi shows the 2305 dialog first; its button resumes at
        // userChangedCheckOrContinue with the same flag.
        if (auth2Response.getAppsParams().getRoamingInd().equals("Y") &&
                !Connectivity.isConnectedWifi(model.getApp())) {
            Log.i("AUTH_DEBUG", "proceedLogOn: show 2305 message");
            view.showMessage2305(isUserChanged);
        } else {
            userChangedCheckOrContinue(isUserChanged);
        }
    }

    public void userChangedCheckOrContinue(boolean isUserChanged) {
        Log.i("AUTH_DEBUG", "userChangedCheckOrContinue: " + isUserChanged);
        // A changed user gets the 2424 choice between clearing data and continuing, or returning
        // to the splash screen; an unchanged user goes straight to the menu load.
        if (isUserChanged) {
            Log.i("AUTH_DEBUG", "userChangedCheckOrContinue - show popup 2424");
            view.showMessage2424();
        } else {
            openNextPage();
        }
    }

    /**
     * Clears the stored token first, then lets the view restart from the splash screen.
     */
    public void repeatRegistration() {
        cleanUserToken();
        view.onRestartRegistration();
    }

    public void cleanUserToken() {
        model.cleanUserToken();
    }

    private void openNextPage() {
        view.openNextPage();
    }

    /**
     * Loads the navigation menu that gates the main page. An empty or missing list exits the
     * process. Otherwise the list is saved and, when NavigationMenu.isMenuFirstInit is false,
     * applied to the menu before openMainAppPage(0).
     */
    public void getMenu() {
        Disposable subscriber = model.getMenu()
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(answer -> {
                    List<Content> contentList = answer.getContent();
                    if (contentList == null || contentList.size() == 0) {
                        Log.e("Musix", "ERROR: no navigation menu - exit app.");
                        Log.w("PLAYER_DEBUG", "Exit 3");
                        System.exit(0);
                        return;
                    }
                    model.saveMenuContent(answer.getContent());
                    if (!NavigationMenu.isMenuFirstInit) {
                        NavigationMenu.getInstance().setDynamicMenuElements();
                    }
                    view.openMainAppPage(0);
                }, e -> {
                    // A failed load closes the splash and shows pop-up 2289 through
                    // openMainAppPage instead of opening the main page.
                    e.printStackTrace();
                    if (view != null) {
                        view.closeLoadingSplash();
                        view.openMainAppPage(2289);
                    }
                });
        subscriptions.add(subscriber);
    }

    /**
     * Maps the stored login type to an event id: HI gives 25, PASSWORD gives 24 and OTP gives 58,
     * while any other type is logged and nothing is sent. The request is fire-and-forget on the
     * internet scheduler, and its Disposable is not kept in subscriptions.
     */
    private void sendLoginStatistics() {
        StatisticsBody body = StatisticsBody.createDefault();
        int eventTypeId;

        LoginType loginType = MainPreferences.getInstance().getLoginType();
        switch (loginType) {
            case HI:
                eventTypeId = 25;
                break;
            case PASSWORD:
                eventTypeId = 24;
                break;
            case OTP:
                eventTypeId = 58;
                break;
            default:
                Log.e("AUTH_DEBUG", "BaseAuthPresenter.sendLoginStatistics: FAILED. Unknown login type: " + loginType);
                return;
        }

        Log.i("AUTH_DEBUG", "BaseAuthPresenter.sendLoginStatistics " + eventTypeId);

        body.setEventTypeId(eventTypeId);
        body.setEntityId(-1);
        body.setEntityType("Object");

        ApiModule.getStatisticApi()
                .sendStatistics(body)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe((o) -> { }, Throwable::printStackTrace);
    }

}
