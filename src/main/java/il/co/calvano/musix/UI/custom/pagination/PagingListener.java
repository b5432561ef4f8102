package il.co.calvano.musix.UI.custom.pagination;

import io.reactivex.Observable;

/**
 * Supplies the page at a given offset as an Observable.
 */
public interface PagingListener<T> {

	/**
	 * Called when the next page is needed.
	 *
	 * @param offset The offset of the requested page.
	 */
	Observable<T> onNextPage(int offset);

}
