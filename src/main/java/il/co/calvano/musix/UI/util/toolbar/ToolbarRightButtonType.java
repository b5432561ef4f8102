/*
 * Integer codes for the kind of right-hand toolbar button that attachToView set up.
 */
package il.co.calvano.musix.UI.util.toolbar;

public interface ToolbarRightButtonType {
    int NONE = 1;
    int IMAGE = 2;
    int TEXT = 3;
}
