package il.co.calvano.musix.UI.screens.settings.adapter.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

/**
 * Fills the title field by view id. Subclasses without their own binding, such as the version
 * header, are bound through this one.
 */
public class HeaderSettingsHolder_ViewBinding implements Unbinder {
    private HeaderSettingsHolder target;

    @UiThread
    public HeaderSettingsHolder_ViewBinding(HeaderSettingsHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderSettingsHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
    }
}
