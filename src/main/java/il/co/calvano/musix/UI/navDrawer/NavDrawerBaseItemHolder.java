/*
 * Base row holder for the drawer list. ButterKnife binds the icon, the name, the download count
 * and the progress bar from naw_item, and the subclasses fill them in.
 */
package il.co.calvano.musix.UI.navDrawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.R;

public class NavDrawerBaseItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.right_naw_img)
    protected ImageView itemImage;
    @BindView(R.id.naw_text)
    protected TextView itemName;
    @BindView(R.id.downloaded_numb_textview)
    protected TextView downloadedNumb;
    @BindView(R.id.sync_progress)
    protected ProgressBar progressBar;

    public NavDrawerBaseItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A click on the whole row comes here. Here it does nothing, so group rows ignore clicks; the
     * child holder overrides it to open a page.
     */
    @OnClick(R.id.naw_item_root)
    public void itemClick() {

    }
}
