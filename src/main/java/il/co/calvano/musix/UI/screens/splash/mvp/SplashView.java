/*
 * Callbacks through which SplashPresenter reports preparation results, offline and connection
 * states, forced upgrades and which sign-in route to take.
 */
package il.co.calvano.musix.UI.screens.splash.mvp;

import il.co.calvano.musix.UI.screens.baseAuth.mvp.BaseAuthView;

public interface SplashView extends BaseAuthView {

    void onPreparationFinished();
    
    void onPreparationFailed();

    void showOfflineMessages();

    void showCloseMessages();

    void startPasswordScreen();

    void authByPassword(String userName, String password);

    void noConnection();

    void doForceUpgrade();

    void showMessage2306();
}
