/*
 * Unchecked exception for paging errors, carrying only a message.
 */
package il.co.calvano.musix.UI.custom.pagination;

public class PagingException extends RuntimeException {

	public PagingException(String detailMessage) {
		super(detailMessage);
	}
}
