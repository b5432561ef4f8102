/*
 * Catalog wrapper adapter for offline screens. It wraps the given RecyclerView adapter with a
 * catalog header as the base does, but supplies OfflineCatalogHeaderHolder for the header, so
 * offline headers show no favourite button.
 */
package il.co.calvano.musix.UI.screens.offline.wrappedAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import il.co.calvano.musix.UI.base.catalog.adapter.CatalogWrapperAdapter;
import il.co.calvano.musix.UI.base.catalog.adapter.header.CatalogHeaderModel;

public class OfflineCatalogWrapperAdapter <A extends RecyclerView.Adapter> extends CatalogWrapperAdapter<A> {
    public OfflineCatalogWrapperAdapter(A wrappedAdapter, CatalogHeaderModel catalogHeaderModel) {
        super(wrappedAdapter, catalogHeaderModel);
    }

    @Override
    protected RecyclerView.ViewHolder provideHeader(View v) {
        return new OfflineCatalogHeaderHolder(v);
    }
}
