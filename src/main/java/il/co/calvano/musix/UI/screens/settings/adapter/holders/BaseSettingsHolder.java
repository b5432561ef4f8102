/*
 * Base holder that stores the row's item code and the shared listener wrapper on each bind.
 * Subclasses call super.bind first and then fill their views from those values.
 */
package il.co.calvano.musix.UI.screens.settings.adapter.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import il.co.calvano.musix.UI.screens.settings.adapter.SettingsClickListenerWrapper;

public class BaseSettingsHolder extends RecyclerView.ViewHolder {
    protected int type;
    protected SettingsClickListenerWrapper clickListenerWrapper;


    public BaseSettingsHolder(View view) {
        super(view);
    }

    public void bind(int type, SettingsClickListenerWrapper clickListenerWrapper) {
        this.type = type;
        this.clickListenerWrapper = clickListenerWrapper;
    }
}
