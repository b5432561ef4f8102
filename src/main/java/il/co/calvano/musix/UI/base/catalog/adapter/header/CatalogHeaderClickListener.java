/*
 * Actions fired by the catalog header; each boolean gives the state the user asked for, the
 * inverse of the current one.
 */
package il.co.calvano.musix.UI.base.catalog.adapter.header;

public interface CatalogHeaderClickListener {
	void onPlayClick();
	void onDownloadClick(boolean addToOffline);
	void onFavClick(boolean addToFav);
	void onContextMenuClick();
}
