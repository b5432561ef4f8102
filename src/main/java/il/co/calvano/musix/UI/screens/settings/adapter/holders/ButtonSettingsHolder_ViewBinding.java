/*
 * Connects ButtonSettingsHolder's annotated fields to views in its layout and disconnects them
 * again. The constructor looks up the title and divider by id and fails, naming the field in the
 * message, if a required view is absent. unbind sets both fields back to null.
 */
package il.co.calvano.musix.UI.screens.settings.adapter.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class ButtonSettingsHolder_ViewBinding implements Unbinder {
    private ButtonSettingsHolder target;

    @UiThread
    public ButtonSettingsHolder_ViewBinding(ButtonSettingsHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.settings_button_title, "field 'mTitle'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.settings_divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ButtonSettingsHolder target = this.target;
        // A second unbind throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.divider = null;
    }
}
