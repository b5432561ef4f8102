/*
 * Supplies a RecyclerView with one inflated row per context menu element and hands every bound row
 * the same click wrapper, so a tap reports that element's type to the current listener. Holders
 * keep the wrapper they were bound with. For that reason, replacing the listener or calling
 * clear() empties the existing wrapper first, which mutes rows that still point at it.
 */
package il.co.calvano.musix.UI.contextMenu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.ClearableAdapter;
import il.co.calvano.musix.UI.contextMenu.ContextElement;

import java.util.List;

public class ContextAdapter extends RecyclerView.Adapter<ContextHolder> implements ClearableAdapter {

    private List<ContextElement> contextElements;
    private ItemClickListenerWrapper contextClickWrapper;

    public ContextAdapter(List<ContextElement> contextElements) {
        this.contextElements = contextElements;
    }

    /**
     * A new wrapper is made on every call, and the old one is cleared first. Rows bound earlier
     * still hold the old wrapper, so after this their taps are dropped instead of reaching the
     * previous listener.
     */
    public void setContextClick(ContextItemClickListener contextClick) {
        if (this.contextClickWrapper != null) {
            this.contextClickWrapper.clear();
        }
        this.contextClickWrapper = new ItemClickListenerWrapper(contextClick);
    }

    @Override
    public ContextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_context_menu_item, parent, false);
        return new ContextHolder(view);
    }

    @Override
    public void onBindViewHolder(ContextHolder holder, int position) {
        // The row gets whichever wrapper is current at bind time, so set the listener before rows
        // are bound.
        holder.bind(contextElements.get(position), contextClickWrapper);
    }

    @Override
    public int getItemCount() {
        return contextElements.size();
    }

    @Override
    public void clear() {
        if (this.contextClickWrapper != null) {
            this.contextClickWrapper.clear();
        }
    }
}
