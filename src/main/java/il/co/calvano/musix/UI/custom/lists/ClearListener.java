/*
 * Declares a single no-argument callback, clear, with no result.
 */
package il.co.calvano.musix.UI.custom.lists;

public interface ClearListener {

    void clear();

}
