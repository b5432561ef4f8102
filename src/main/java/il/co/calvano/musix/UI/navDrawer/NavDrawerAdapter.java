/*
 * Turns the root menus and their children into one flat list for a RecyclerView, where each root
 * takes one group row followed by its child rows. The constructor records each root's child count
 * once. getItemCount, getItemViewType and onBindViewHolder each walk those counts to turn a flat
 * position back into a root index and a child index. Each group row view that is created is also
 * added to CoreActivity.sActivity.menuItemGroupViews.
 */
package il.co.calvano.musix.UI.navDrawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.models.interfaces.NavNames;
import il.co.calvano.musix.UI.models.navMenu.RootNavigationMenu;

import java.util.List;

public class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerBaseItemHolder> implements NavNames {


    public static final int GROUP_TYPE = 0;
    public static final int CHILD_TYPE = 1;
    /**
     * One count per root, recorded in the constructor. If the menu changes, a new adapter has to
     * be built (as NavDrawerHolder.updateRecycler does), because notifyDataSetChanged alone reuses
     * these counts.
     */
    private int countInRootElement[];
    private List<RootNavigationMenu> menuList;

    public NavDrawerAdapter(boolean isOffline) {
        this.menuList = NavigationMenu.getCurrentMenuElements(isOffline);
        removeUnnecessary();

        // A root with null children gets 0, so it still takes its one group row.
        countInRootElement = new int[menuList.size()];
        for (int i = 0; i < menuList.size(); i++) {
            countInRootElement[i] = menuList.get(i).getChilds() == null ? 0 : menuList.get(i).getChilds().size();
        }
    }

    private void removeUnnecessary() {
    }

    /**
     * Both view types inflate the same naw_item layout. The view type only decides which holder
     * class wraps it.
     */
    @Override
    public NavDrawerBaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.naw_item, parent, false);
        if (viewType == GROUP_TYPE) {
            // The view is added each time a group holder is created, not each time one is bound,
            // so recycled group rows are not added twice.
            CoreActivity.sActivity.menuItemGroupViews.add(itemView);
            return new NavDrawerGroupItemHolder(itemView);
        } else {
            return new NavDrawerChildItemHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(NavDrawerBaseItemHolder holder, int position) {

        // With counts [2,3], position 4 goes like this: at index 0 it is not 0, so it becomes 3; 3
        // is not below 2, so it drops to 1. At index 1 it becomes 0, which is below 3, so the row
        // is child 0 of root 1.
        int originalPosition = position;
        for (int index = 0; index < countInRootElement.length; index++) {
            if (originalPosition == 0) {
                RootNavigationMenu rootNavigationMenu = menuList.get(index);
                NavDrawerGroupItemHolder groupItemHolder = (NavDrawerGroupItemHolder) holder;
                groupItemHolder.attachData(rootNavigationMenu);
                return;
            } else {
                originalPosition--;
                if (originalPosition < countInRootElement[index]) {
                    Content content = (Content) menuList.get(index).getChilds().get(originalPosition);
                    NavDrawerChildItemHolder childItemHolder = (NavDrawerChildItemHolder) holder;
                    // Passes the flat position, not the child index. The child holder reads
                    // position 1 as the first child of the first root.
                    childItemHolder.attachData(content, position);
                    return;
                } else {
                    originalPosition = originalPosition - countInRootElement[index];
                }
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        int originalPosition = position;

        for (int index = 0; index < countInRootElement.length; index++) {
            if (originalPosition == 0) {
                return GROUP_TYPE;
            } else {
                originalPosition--;
                if (originalPosition < countInRootElement[index]) {
                    return CHILD_TYPE;
                } else {
                    originalPosition = originalPosition - countInRootElement[index];
                }
            }
        }
        // Only reached for a position at or past getItemCount, and it is treated as a child row.
        return CHILD_TYPE;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int index = 0; index < countInRootElement.length; index++) {
            // Each root adds its children plus 1 for its group row, so counts [2,3] give 7 rows.
            count += countInRootElement[index] + 1;
        }
        return count;
    }
}
