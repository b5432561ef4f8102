/*
 * Connects PushSettingsHolder's title and switch fields to views in its layout by id and fails,
 * naming the field, if either view is missing. unbind sets both fields back to null.
 */
package il.co.calvano.musix.UI.screens.settings.adapter.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class PushSettingsHolder_ViewBinding implements Unbinder {
    private PushSettingsHolder target;

    @UiThread
    public PushSettingsHolder_ViewBinding(PushSettingsHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.push_button_title, "field 'mTitle'", TextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.push_setting_switch, "field 'mSwitch'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PushSettingsHolder target = this.target;
        // Unbinding twice throws, because the first call clears target before it nulls the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSwitch = null;
    }
}
