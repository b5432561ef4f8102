/*
 * Fills a drawer group row from a RootNavigationMenu. It shows the name NavUtil gives for the root
 * type in bold and shows the root's own image resource as the icon.
 */
package il.co.calvano.musix.UI.navDrawer;

import android.graphics.Typeface;
import android.view.View;

import il.co.calvano.musix.UI.models.navMenu.RootNavigationMenu;

public class NavDrawerGroupItemHolder extends NavDrawerBaseItemHolder {


    public NavDrawerGroupItemHolder(View itemView) {
        super(itemView);
    }

    public void attachData(RootNavigationMenu root) {
        itemImage.setVisibility(View.VISIBLE);
        itemName.setVisibility(View.VISIBLE);
        downloadedNumb.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        itemName.setAlpha(1f);

        // group name
        String groupItemName = NavUtil.getMenuItemGroupName(root.getType());
        itemName.setText(groupItemName);
        // Bold is set and never cleared. Group and child rows are different view types, so a group
        // holder is never rebound as a child row.
        itemName.setTypeface(null, Typeface.BOLD);

        // name icon
        int icon = root.getImageRes();
        itemImage.setImageResource(icon);
    }


}
