/*
 * Contract for a holder that displays a single item of type T.
 */
package il.co.calvano.musix.UI.dynamicLists;

public interface BaseHolderView<T> {
        void attachData(T data);
}
