/*
 * Connects a FacebookSettingsHolder to its row view: the constructor fills the title field, and
 * unbind clears it.
 */
package il.co.calvano.musix.UI.screens.settings.adapter.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

/**
 * Fills the title field by view id. The lookup fails if the layout lacks that view.
 */
public class FacebookSettingsHolder_ViewBinding implements Unbinder {
    private FacebookSettingsHolder target;

    @UiThread
    public FacebookSettingsHolder_ViewBinding(FacebookSettingsHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.push_button_title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be reset after the stored reference is already cleared.
        FacebookSettingsHolder target = this.target;
        // Nulling target right after this check makes any second unbind throw instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
    }
}
