/*
 * Renders a tappable text row whose label and click action depend on the item code passed to bind:
 * terms of use, about, or storage. The title comes from the Localization singleton. The click
 * handler looks up the listener through the shared wrapper each time it fires, so if the listener
 * is cleared after binding, taps do nothing.
 */
package il.co.calvano.musix.UI.screens.settings.adapter.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.settings.adapter.SettingsClickListener;
import il.co.calvano.musix.UI.screens.settings.adapter.SettingsClickListenerWrapper;
import il.co.calvano.musix.UI.screens.settings.adapter.SettingsItemType;

public class ButtonSettingsHolder extends BaseSettingsHolder implements SettingsItemType {


    @BindView(R.id.settings_button_title)
    TextView mTitle;
    @BindView(R.id.settings_divider)
    View divider;


    public ButtonSettingsHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);
    }

    @Override
    public void bind(int type, SettingsClickListenerWrapper clickListenerWrapper) {
        super.bind(type, clickListenerWrapper);
        // The divider is reset to visible first because holders are recycled; a view last bound as
        // OFFLINE would otherwise keep its divider hidden on a different row.
        divider.setVisibility(View.VISIBLE);
        switch (type) {
            case SettingsItemType.TOS:
                mTitle.setText(Localization.getInstance().getAndroidSettingsBtnTermsOfUse());
                break;
            case SettingsItemType.VERSION:
                mTitle.setText(Localization.getInstance().getAndroidSettingsBtnAbout());
                break;
            // Only the storage row hides its divider. The other cases keep the divider shown
            // above.
            case SettingsItemType.OFFLINE:
                mTitle.setText(Localization.getInstance().getAndroidSettingsLabelStorageSetting());
                divider.setVisibility(View.GONE);
                break;
        }

        // Each bind replaces the previous click listener with one that captures this call's type,
        // so a recycled view acts for its current row. Codes with no case here, such as header
        // codes, do nothing.
        itemView.setOnClickListener(view -> {
            SettingsClickListener clickListener = clickListenerWrapper.getClickListener();
            if (clickListener == null) {
                return;
            }
            switch (type) {
                case SettingsItemType.TOS:
                    clickListener.showTos();
                    break;
                case SettingsItemType.VERSION:
                    clickListener.showVersionAbout();
                    break;
                case SettingsItemType.OFFLINE:
                    clickListener.showStorage();
                    break;
                default:
                    break;
            }
        });
    }

}
