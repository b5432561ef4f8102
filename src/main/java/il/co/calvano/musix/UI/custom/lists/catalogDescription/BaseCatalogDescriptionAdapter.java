/*
 * Prepends one description row to a wrapped RecyclerView adapter. The combined list is the
 * description at position 0, followed by every wrapped item shifted down by one. Position 0 maps
 * to the description holder, and any other position p is delegated to the wrapped adapter as p -
 * 1. A private observer on the wrapped adapter re-issues its change notifications with the same +1
 * shift, so the outer list stays in step until clear detaches it.
 */
package il.co.calvano.musix.UI.custom.lists.catalogDescription;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.ClearableAdapter;
import il.co.calvano.musix.UI.base.headerAdapters.BaseHeaderModel;
import il.co.calvano.musix.UI.custom.pagination.EmptyListCountGetter;

/**
 * Обертка над адаптером, добавляющая к нему в начало {@link BaseCatalogDescriptionHolder}.
 * Используется для шапок каталогов, которые состоят из текста и картинки фона.
 */

public class BaseCatalogDescriptionAdapter<A extends RecyclerView.Adapter>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements EmptyListCountGetter {

    /**
     * A negative value that the wrapped adapter's view types must not equal, since
     * onCreateViewHolder inflates any view type equal to it as a description row.
     */
    private static final int DESCRIPTION_TYPE = -1000;

    public A wrappedAdapter;

    private BaseHeaderModel headerModel;

    private boolean isArtist;

    public BaseCatalogDescriptionAdapter(A wrappedAdapter, BaseHeaderModel headerModel, boolean isArtist) {
        this.wrappedAdapter = wrappedAdapter;

        this.headerModel = headerModel;

        this.isArtist = isArtist;

        if(wrappedAdapter != null) {
            // Registration lets the wrapped adapter's updates reach this adapter's observers with
            // shifted positions; with a null wrapped adapter the list holds only the description
            // row.
            wrappedAdapter.registerAdapterDataObserver(wrappedAdapterDataObserver);
        }
    }

    /**
     * Registers the shifted observer again, as needed after clear has removed it; unlike the
     * constructor it does not check for a null wrapped adapter.
     */
    public void onAttached() {
        wrappedAdapter.registerAdapterDataObserver(wrappedAdapterDataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == DESCRIPTION_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_base_catalog_description,
                            parent, false);
            return new BaseCatalogDescriptionHolder(view);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseCatalogDescriptionHolder) {

            ((BaseCatalogDescriptionHolder) holder).subscribe(headerModel, isArtist);

        } else {
            // Outer position 3, for example, binds wrapped item 2, because row 0 is the
            // description.
            wrappedAdapter.onBindViewHolder(holder, position - 1);
        }
    }


    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return DESCRIPTION_TYPE;
        } else {
            return wrappedAdapter.getItemViewType(position-1);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the description: a wrapped adapter with 5 items gives 6, and no
        // wrapped adapter gives 1.
        return wrappedAdapter != null ? wrappedAdapter.getItemCount() + 1 : 1;
    }

    public A getWrappedAdapter() {
        return wrappedAdapter;
    }

    /**
     * The observer is removed before the wrapped adapter is cleared, so any change notifications
     * that its clear raises are not forwarded here.
     */
    public void clear() {
        if(wrappedAdapter != null) {
            wrappedAdapter.unregisterAdapterDataObserver(wrappedAdapterDataObserver);
        }

        if(wrappedAdapter instanceof ClearableAdapter) {
            ((ClearableAdapter)wrappedAdapter).clear();
        }
    }

    private RecyclerView.AdapterDataObserver wrappedAdapterDataObserver =
            new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // The base observer methods do nothing; only the shifted notify calls take
                    // effect.
                    super.onItemRangeInserted(positionStart + 1, itemCount);

                    // A wrapped insert of 2 items at 0 becomes an outer insert of 2 items at 1,
                    // keeping the description row at 0.
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart + 1, itemCount);

                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Each moved position gains 1 in the same way, e.g. wrapped 2 to 4 becomes
                    // outer 3 to 5.
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                }

                @Override
                public void onChanged() {
                    super.onChanged();

                    // A full reset of the wrapped adapter refreshes the whole outer list,
                    // description row included.
                    notifyDataSetChanged();
                }
            };

    @Override
    public int getEmptyListCount() {
        int count = 0;

        // Wrapped adapters that do not report an empty-list count contribute 0, so the result is
        // at least 1.
        if(wrappedAdapter != null && wrappedAdapter instanceof EmptyListCountGetter) {
            count = ((EmptyListCountGetter) wrappedAdapter).getEmptyListCount();
        }

        return count + 1;   // +1 для блока описания
    }
}
