/*
 * Shows a persistent connection-error snackbar with bold text and a retry action. The last
 * snackbar shown is kept on a lazily created singleton so it can be dismissed later.
 */
package il.co.calvano.musix.UI.util.toasts;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import il.co.calvano.musix.UI.R;

public class SnackBarUtil {

    private static SnackBarUtil mInstance;

    private Snackbar mSnackBar;

    private SnackBarUtil() {
        // Singleton
    }

    public static SnackBarUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SnackBarUtil();
        }
        return mInstance;
    }

    public void hideSnackBar() {
        if (mSnackBar != null)
            mSnackBar.dismiss();
    }

    public static void displayConnectionError(View view, View.OnClickListener clickListener) {
        // LENGTH_INDEFINITE keeps the snackbar on screen until its retry action is tapped or
        // hideSnackBar dismisses it.
        Snackbar snackBar = Snackbar.make(view, R.string.error_connect, Snackbar.LENGTH_INDEFINITE);
        View snackBarView = snackBar.getView();

        TextView text = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        snackBarView.setBackgroundColor(-1);
        text.setTextColor(-65536);
        text.setTypeface(null, Typeface.BOLD);

        snackBar.setActionTextColor(Color.rgb(0, 118, 188));
        snackBar.setAction(R.string.error_btn_retry, clickListener);
        // Stored on the singleton so hideSnackBar can reach it; each later call overwrites this,
        // so only the newest snackbar can be dismissed that way.
        getInstance().mSnackBar = snackBar;
        snackBar.show();
    }
}
