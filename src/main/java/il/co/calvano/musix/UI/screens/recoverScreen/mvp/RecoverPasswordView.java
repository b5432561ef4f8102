/*
 * Callbacks for the outcome of a reset request: a zero return code, a non-zero return code, or a
 * failed request with no response.
 */
package il.co.calvano.musix.UI.screens.recoverScreen.mvp;

import il.co.calvano.musix.UI.models.RecoverResponse;
import il.co.calvano.musix.UI.util.mvp.BaseView;

public interface RecoverPasswordView extends BaseView {
    void recoverSuccess(RecoverResponse response);
    void recoverNotSuccess(RecoverResponse response);
    void recoverError();
}
