/*
 * Shows a title-less dialog holding a Facebook LoginButton, stretched to the full screen width
 * with a transparent window background. The static show() creates an instance and shows it under
 * the class-name tag. onCreateDialog builds the window and hands the button this fragment, so the
 * login flow starts from the fragment and its result arrives in onActivityResult, which passes it
 * on to the superclass.
 */
package il.co.calvano.musix.UI.screens.settings.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.login.widget.LoginButton;

import il.co.calvano.musix.UI.R;

public class FacebookDialogFragment extends DialogFragment {

    private static final String TAG = FacebookDialogFragment.class.getName();

    public static void show(FragmentManager fm) {
        FacebookDialogFragment df = new FacebookDialogFragment();
        df.show(fm, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_facebook_dialog);
        // Colour 0 is ARGB with zero alpha, so the window itself draws nothing and only the
        // layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes keeps every other window setting, so only the width and
        // height below change.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // This lookup only works after setContentView above, because the dialog has no view tree
        // before then.
        LoginButton buttonFb = (LoginButton) dialog.findViewById(R.id.btn_fb);
        buttonFb.setFragment(this);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
