/*
 * RecyclerView adapter that inflates one settings-row layout per item and binds each holder to its
 * item and the shared SpaceAboutItemModel. Both the item list and the model can be swapped in
 * after construction, and a new model reaches rows as they are bound again.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;

import java.util.List;

public class SpaceAboutAdapter extends RecyclerView.Adapter<SpaceAboutHolder> {

    private List<SpaceAboutItem> items;
    private SpaceAboutItemModel model;

    public SpaceAboutAdapter(SpaceAboutItemModel model) {
        this.model = model;
    }

    public void attachItems(List<SpaceAboutItem> items) {
        this.items = items;
    }

    public void attachModel(SpaceAboutItemModel model) {
        this.model = model;
    }

    @Override
    public SpaceAboutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_settings_space_about, parent, false);
        return new SpaceAboutHolder(v);
    }

    @Override
    public void onBindViewHolder(SpaceAboutHolder holder, int position) {
        // Items are never null here, because getItemCount reports zero while no list is attached.
        holder.bind(items.get(position), model);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be set up before the presenter
        // delivers rows.
        return items == null ? 0 : items.size();
    }
}
