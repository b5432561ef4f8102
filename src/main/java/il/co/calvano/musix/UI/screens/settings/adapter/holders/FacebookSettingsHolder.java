/*
 * Shows a row with a fixed black "Facebook" title that asks the current listener to open the
 * Facebook dialog when tapped.
 */
package il.co.calvano.musix.UI.screens.settings.adapter.holders;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.screens.settings.adapter.SettingsClickListener;
import il.co.calvano.musix.UI.screens.settings.adapter.SettingsClickListenerWrapper;

public class FacebookSettingsHolder extends BaseSettingsHolder {

    @BindView(R.id.push_button_title)
    TextView mTitle;

    public FacebookSettingsHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);
        // The colour is set once at creation, since no bind changes it.
        mTitle.setTextColor(Color.BLACK);
    }

    @Override
    public void bind(int type, SettingsClickListenerWrapper clickListenerWrapper) {
        super.bind(type, clickListenerWrapper);
        mTitle.setText("Facebook");
        // The listener is fetched from the wrapper on each tap, so a row bound before clear does
        // nothing afterwards instead of calling a dropped listener.
        itemView.setOnClickListener(view -> {
            SettingsClickListener clickListener = clickListenerWrapper.getClickListener();
            if (clickListener == null) {
                return;
            }
            clickListener.showFacebookDialog();
        });
    }
}
