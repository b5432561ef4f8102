/*
 * Shows a section title with no click handling, choosing between two localized header strings by
 * item code.
 */
package il.co.calvano.musix.UI.screens.settings.adapter.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.settings.adapter.SettingsClickListenerWrapper;
import il.co.calvano.musix.UI.screens.settings.adapter.SettingsItemType;

public class HeaderSettingsHolder extends BaseSettingsHolder {

    @BindView(R.id.settings_title)
    public TextView mTitle;

    public HeaderSettingsHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);
    }


    @Override
    public void bind(int type, SettingsClickListenerWrapper clickListenerWrapper) {
        super.bind(type, clickListenerWrapper);
        String title;
        // Only HEADER_1 (code 1, position 0) gets the first title; every other code, including
        // HEADER_2 (code 5, position 4), gets the second.
        if (type == SettingsItemType.HEADER_1) {
            title = Localization.getInstance().getAndroidSettingsTitleHeader1();
        }
        else {
            title = Localization.getInstance().getAndroidSettingsTitleHeader2();
        }
        mTitle.setText(title);
    }

}
