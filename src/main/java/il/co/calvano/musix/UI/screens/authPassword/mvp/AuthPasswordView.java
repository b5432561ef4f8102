/*
 * Password screen callbacks for a failed request, or a server message chosen by pop-up id.
 */
package il.co.calvano.musix.UI.screens.authPassword.mvp;

import il.co.calvano.musix.UI.screens.baseAuth.mvp.BaseAuthView;

public interface AuthPasswordView extends BaseAuthView {

    void showPasswordError();
    void showMessageText(int popUpId);

}
