package il.co.calvano.musix.UI.util.keyboard;

/**
 * Interface definition for callbacks to be invoked when visibility of the keyboard in an application is changed.
 */
public interface KeyboardVisibilityEventListener {

    /**
     * Invoked when the visibility of the keyboard is changed.
     *
     * @param isOpen True if keyboard become visible, false otherwise.
     */
    void onVisibilityChanged(boolean isOpen, int keyboardHeight);
}
