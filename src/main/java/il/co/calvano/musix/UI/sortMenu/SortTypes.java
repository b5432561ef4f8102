/*
 * Holds the only named sort type; date order has no constant and is passed as null.
 */
package il.co.calvano.musix.UI.sortMenu;

public class SortTypes {
    public static final String NAME = "Name";
}
