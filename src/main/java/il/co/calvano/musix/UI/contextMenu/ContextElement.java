/*
 * Plain holder for one context menu row: its action type, image, name and content description.
 */
package il.co.calvano.musix.UI.contextMenu;

public class ContextElement {
    public int type;
    public int image;
    public String name;
    public String contentDescription;
}
