/*
 * Empty class with only a no-argument constructor; it holds no data.
 */
package il.co.calvano.musix.UI;

public class DataBindingInfo {

    public DataBindingInfo() {
    }
}
