/*
 * Contract for an adapter that can empty itself through clear().
 */
package il.co.calvano.musix.UI.base;

public interface ClearableAdapter {
    void clear();
}
