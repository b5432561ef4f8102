/*
 * Shows a mixed list of version rows and headers, one view type per item. getItemViewType returns
 * the item's own type. onCreateViewHolder turns type 1 into a VersionAboutHolder and any other
 * value into a header holder. onBindViewHolder then picks how to bind by checking the holder's
 * class. With no items set, the count is 0, so nothing is drawn.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;

import java.util.List;

public class VersionAboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VersionAboutItem> items;

    /**
     * Keeps the given list by reference. Count, type and bind all read it on each call.
     */
    public void setItems(List<VersionAboutItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v ;
        // For example, items typed [0, 1, 1] give one header followed by two version rows.
        if (viewType == 1){
            v = inflater.inflate(R.layout.holder_settings_version_about, parent, false);
            return new VersionAboutHolder(v);
        } else {
            v =  inflater.inflate(R.layout.holder_settings_header, parent, false);
            return new VersionAboutHeaderHolder(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VersionAboutHolder){
            ((VersionAboutHolder)holder).bind(items.get(position));
        } else {
            ((VersionAboutHeaderHolder)holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This value is the viewType that onCreateViewHolder receives, so the item types and the
        // layout choice must agree.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
