/*
 * Callbacks the shared sign-in presenter uses to navigate, show server pop-ups and show or hide
 * the loading splash.
 */
package il.co.calvano.musix.UI.screens.baseAuth.mvp;

import il.co.calvano.musix.UI.models.auth.auth2User.Auth2UserResponse;
import il.co.calvano.musix.UI.util.mvp.BaseView;

public interface BaseAuthView extends BaseView {

    void openNextPage();
    /**
     * In BaseAuthActivity a positive id shows that pop-up, and zero opens the main page.
     */
    void openMainAppPage(int messageId);
    void onRestartRegistration();
    void handleAuth2UserError(Auth2UserResponse response);
    void showMessage2305(boolean isUserChanged);
    void showMessage2424();

    void showLoadingSplash();
    void closeLoadingSplash();

}
