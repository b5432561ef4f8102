/*
 * Fills one drawer row from a child menu Content and opens that item's page when the row is
 * clicked. Each bind resets the views, then decides the home icon, the download count badge and
 * the name. The flat position and the content are kept for itemClick, which passes them to
 * CoreActivity.sActivity.startNewPage.
 */
package il.co.calvano.musix.UI.navDrawer;

import android.text.TextUtils;
import android.view.View;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.models.Content;

public class NavDrawerChildItemHolder extends NavDrawerBaseItemHolder {

    private Content content;
    private int position;

    public NavDrawerChildItemHolder(View itemView) {
        super(itemView);
    }

    public void attachData(Content content, int filePosition) {
        this.position = filePosition;
        this.content = content;

        // Every view is reset on each bind because holders are recycled. Without this, a badge or
        // icon from an earlier row would stay visible.
        itemName.setVisibility(View.VISIBLE);
        downloadedNumb.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        itemName.setAlpha(0.85f);

        // home icon only for the first child when online
        if (!CoreActivity.isOffline() && filePosition == 1) {
            itemImage.setVisibility(View.VISIBLE);
            itemImage.setImageResource(R.drawable.home_icon);
        } else {
            itemImage.setVisibility(View.INVISIBLE);
        }


        // download menu count
        Integer count = 0;
        String type;



        type = content.getType();
        // type must be non-null, because a switch on a null String throws.
        switch (type) {
            case "MenuItemMyDownloadsSongs":
                // The songs count adds the queue's count for type code 2 to its count for type
                // code 3 called with the extra true argument.
                count = DownloadQueue.getInstance().getItemsCountByType(2);
                count = count + DownloadQueue.getInstance().getItemsCountByType(3, true);
                break;
            case "MenuItemMyDownloadsAlbums":
                count = DownloadQueue.getInstance().getItemsCountByType(1);
                break;
            case "MenuItemMyDownloadsPlaylists":
                count = DownloadQueue.getInstance().getItemsCountByType(0);
                break;
            default:
                break;
        }


        // A zero count leaves the badge invisible, as set by the reset above.
        if (count > 0) {
            downloadedNumb.setText(count.toString());
            downloadedNumb.setVisibility(View.VISIBLE);
        }

        // child name
        String name = (!TextUtils.isEmpty(content.getName())) ? content.getName() : NavUtil.getMenuItemChildName(content.getType());
        itemName.setText(name);
    }

    @Override
    public void itemClick() {
        if (CoreActivity.sActivity != null) {
            CoreActivity.sActivity.startNewPage(position, content);
        }
    }
}
