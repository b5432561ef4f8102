/*
 * Catalog header holder for offline screens that keeps the base header but hides the favourite
 * button and skips the base favourite observer.
 */
package il.co.calvano.musix.UI.screens.offline.wrappedAdapter;

import android.view.View;

import il.co.calvano.musix.UI.base.catalog.adapter.header.CatalogHeaderHolder;
import il.co.calvano.musix.UI.base.catalog.adapter.header.CatalogHeaderModel;

public class OfflineCatalogHeaderHolder extends CatalogHeaderHolder {
    public OfflineCatalogHeaderHolder(View v) {
        super(v);
    }

    @Override
    public void attachData(CatalogHeaderModel data) {
        super.attachData(data);
        // INVISIBLE rather than GONE keeps the button's space, so the rest of the header layout
        // does not shift.
        btnFav.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void addFavObserver() {
        //Don't do what base do.
    }
}
