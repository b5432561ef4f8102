/*
 * Backs a paginated list of Content rows: each bound position hands its Content to the holder's
 * attach, and the count is zero while the list is null. updateData swaps in a new list and
 * announces only the rows past the last recorded size. The constructor passes the initial list to
 * initPrev before any update.
 */
package il.co.calvano.musix.UI.base.adapter;

import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.models.Content;

import java.util.Collection;
import java.util.List;

public abstract class BaseContentListAdapter<T extends BaseContentListHolder> extends PaginationAdapter<List<Content>, T> {

    private List<Content> promotionPackages;

    public BaseContentListAdapter(List<Content> promotionPackages) {
        this.promotionPackages = promotionPackages;
        initPrev(promotionPackages);
    }


    @Override
    protected void onBindViewHolderInternal(T holder, int position) {
        holder.attach(promotionPackages.get(position));
    }

    @Override
    protected int getItemCountInternal() {
        return promotionPackages == null ? 0 : promotionPackages.size();
    }

    @Override
    protected Collection getData() {
        return promotionPackages;
    }

    @Override
    public void updateData(List<Content> data) {
        // The reference is replaced, not appended to, so the new list must keep the old rows in
        // front for the inserted range to line up.
        this.promotionPackages = data;
        // Announces the added rows from the previous size, then records the new size as the next
        // starting point.
        notifyItemRangeInserted(prevPos, promotionPackages.size() - prevPos);
        prevPos = promotionPackages.size();
    }


}
