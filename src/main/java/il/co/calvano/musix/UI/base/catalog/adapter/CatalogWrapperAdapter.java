/*
 * Adds a catalog header row in front of the rows of a wrapped RecyclerView adapter and binds that
 * row to a CatalogHeaderModel. The header holder is inflated from holder_catalog_header,
 * recognised by its type, and filled from whichever model the adapter holds at bind time.
 */
package il.co.calvano.musix.UI.base.catalog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.catalog.adapter.header.CatalogHeaderHolder;
import il.co.calvano.musix.UI.base.catalog.adapter.header.CatalogHeaderModel;
import il.co.calvano.musix.UI.base.headerAdapters.BaseHeaderAdapter;

public class CatalogWrapperAdapter<A extends RecyclerView.Adapter> extends BaseHeaderAdapter<A> {

	private CatalogHeaderModel headerModel;
	public CatalogHeaderHolder catalogHeaderHolder;
	private boolean isFavEnabled = false;

	public CatalogWrapperAdapter(A adapter, CatalogHeaderModel headerModel) {
		super(adapter);
		changeHeaderModel(headerModel);
	}

	/**
	 * Swaps the model and then runs onAttached, so setup that depends on the model happens again
	 * for the new one.
	 */
	public void changeHeaderModel(CatalogHeaderModel headerModel) {
		this.headerModel = headerModel;
		onAttached();
	}

	@Override
	protected RecyclerView.ViewHolder initHeaderHolder(ViewGroup parent) {
		return provideHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_catalog_header, parent, false));
	}

	/**
	 * Keeps the newest header holder in the public field so outside code can reach its buttons;
	 * subclasses can override this to wrap the inflated view differently.
	 */
	protected RecyclerView.ViewHolder provideHeader(View view) {

		catalogHeaderHolder = new CatalogHeaderHolder(view);

		return catalogHeaderHolder;
	}

	@Override
	protected boolean checkIsHeaderHolder(RecyclerView.ViewHolder holder) {
		return holder instanceof CatalogHeaderHolder;
	}

	@Override
	protected void bindHeaderHolder(RecyclerView.ViewHolder holder, int i) {
		((CatalogHeaderHolder) holder).attachData(headerModel);
	}

	/**
	 * Unlike changeHeaderModel, this skips onAttached and only rebinds position 0, the header row,
	 * and does so only while the header is shown.
	 */
	public void updateHeaderModel(CatalogHeaderModel headerModel){
		this.headerModel = headerModel;
		
		if(isHeaderVisible()) {
			notifyItemChanged(0);
		}
		
	}

	/**
	 * Clears the model as well as the base state, so the header stops driving its subscriptions
	 * once the list is emptied.
	 */
	@Override
	public void clear() {
		super.clear();
		headerModel.clear();
	}

}
