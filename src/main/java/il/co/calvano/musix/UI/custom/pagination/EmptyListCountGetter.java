package il.co.calvano.musix.UI.custom.pagination;

/**
 * Provides the empty list count used by pagination.
 */
public interface EmptyListCountGetter {
	int getEmptyListCount();
}
