/*
 * Holder for one version row, showing an item's title and subtitle. Its two TextViews are found by
 * ButterKnife when the holder is built.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.R;

public class VersionAboutHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.settings_version_title)
    TextView mTitle;
    @BindView(R.id.settings_version_subtitle)
    TextView mSubTitle;
    public VersionAboutHolder(View itemView) {
        super(itemView);
        // Binding in the constructor means the TextViews are looked up once per holder, not on
        // every bind.
        ButterKnife.bind(this, itemView);
    }

    public void bind(VersionAboutItem versionAboutItem) {
        mTitle.setText(versionAboutItem.getTitle());
        mSubTitle.setText(versionAboutItem.getSubTitle());
    }
}
