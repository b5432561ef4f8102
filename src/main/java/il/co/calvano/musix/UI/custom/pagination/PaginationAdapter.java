/*
 * Base RecyclerView adapter that adds one loader row after the data rows and hands every other row
 * to subclass hooks. Subclasses supply the collection through getData. When data is present and
 * isAllowShowLoader is true, getItemCount, getItemViewType and getItemId treat the last position
 * as the loader. onCreateViewHolder and onBindViewHolder send that position to LoaderViewHolder
 * and show or hide its progress bar from the flag set by showLoader.
 */
package il.co.calvano.musix.UI.custom.pagination;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;

import java.util.Collection;
import java.util.Iterator;

public abstract class PaginationAdapter<T extends Collection, E extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<E> implements  IPaginationAdapter{

    /**
     * Holds the data size recorded by initPrev.
     */
    protected int prevPos = 0;

    private static final int VIEWTYPE_ITEM = 1;
    private static final int VIEWTYPE_LOADER = 1000;
    private LayoutInflater mInflater;
    /**
     * Only stored by showLoader; the progress bar follows it the next time the loader row is
     * bound.
     */
    private boolean isShowLoader;

    abstract protected Collection getData();


    public PaginationAdapter()
    {
      mInflater  = LayoutInflater.from(App.get());
    }

    @Override
    public E onCreateViewHolder(ViewGroup parent, int viewType) {
         if(isAllowShowLoader() && viewType == VIEWTYPE_LOADER) {
             View v = mInflater.inflate(R.layout.loader_item_layout, parent, false);
            // The cast is unchecked under erasure; the holder later reaches onBindViewHolder,
            // whose instanceof test keeps it out of onBindViewHolderInternal.
            return (E) new LoaderViewHolder(v);
        }
        return onCreateViewHolderInternal(parent, viewType);
    }

    protected abstract E onCreateViewHolderInternal(ViewGroup parent,int viewType);

    @Override
    public void onBindViewHolder(E holder, int position) {
        if(isAllowShowLoader()&& holder instanceof LoaderViewHolder){
            LoaderViewHolder loaderHolder = (LoaderViewHolder)holder;
            if(isShowLoader){
                loaderHolder.mProgressBar.setVisibility(View.VISIBLE);
            }else{
                loaderHolder.mProgressBar.setVisibility(View.GONE);
            }
        }else{
            onBindViewHolderInternal(holder,position);
        }
    }

    protected abstract void onBindViewHolderInternal(E holder,int position);

    public void updateData(T data){

    }

    public Collection removeItem(Object item){
        Collection myItems = getData();
        // A null item, null data or empty data returns the collection untouched and sends no
        // notification.
        if(item==null|| myItems==null|| myItems.size()==0)return myItems;
        // Index of the first element equal to item, in iterator order; for [a, b, c] and b it
        // stops at 1, the position passed to notifyItemRemoved.
        int index=-1;
        boolean found = false;
        Iterator iterator = myItems.iterator();
        while(iterator.hasNext()) {
            Object currObj = iterator.next();
            index++;
            if (currObj.equals(item)) {
                found = true;
                break;
            }
        }
        if(!found){
            index = -1;
        }
        if(index==-1){
            return myItems;
        }else {
            myItems.remove(item);
            notifyItemRemoved(index);
        }
        return myItems;
    }

    protected void initPrev(T data){
        if(data!=null) {
            prevPos = data.size();
        }

    }

    public void clearData(){

    }

    @Override
    public int getItemCount() {
        int count = getItemCountInternal();
        // Empty data gives zero rows, so a lone loader row never appears; otherwise one row is
        // added, so 5 items give 6 rows.
        if(count==0){
            return 0;
        }
        return isAllowShowLoader() ? count + 1 : count;
    }

    protected int getItemCountInternal(){
        Collection myFeeds = getData();
        if(myFeeds==null||myFeeds.size()==0) {
            return 0;
        }
       return myFeeds.size();
    }

    @Override
    public long getItemId(int position) {
        // The loader row gets id -1; position 0 is never the loader, since with data present the
        // loader sits at position 1 or later.
        if (isAllowShowLoader() && position!=0 && position  == getItemCount() - 1) {
            return -1;
        }
        return getItemIdInternal(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isAllowShowLoader() && position  !=0 && position == getItemCount() - 1) {
            return VIEWTYPE_LOADER;
        }
        return getItemViewTypeInternal(position);
    }

    protected int getItemViewTypeInternal(int  position)
    {
        return VIEWTYPE_ITEM;
    }


    protected long getItemIdInternal(int position){
       // Every data row gets the same id unless a subclass overrides this.
       return 1L;
   }
    @Override
    public void showLoader(boolean isShowLoader) {
        this.isShowLoader = isShowLoader;
    }

    @Override
    public boolean isShowingLoader() {
        return isShowLoader;
    }

    protected boolean isAllowShowLoader(){
        return true;
    }
}
