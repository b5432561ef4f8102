/*
 * Header row holder that reuses HeaderSettingsHolder's mTitle. It shows only the item's title and
 * ignores the subtitle.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.adapter;

import android.view.View;

import il.co.calvano.musix.UI.screens.settings.adapter.holders.HeaderSettingsHolder;

public class VersionAboutHeaderHolder extends HeaderSettingsHolder {

    public VersionAboutHeaderHolder(View itemView) {
        super(itemView);
    }

    public void bind(VersionAboutItem versionAboutItem) {
        mTitle.setText(versionAboutItem.getTitle());
    }
}
