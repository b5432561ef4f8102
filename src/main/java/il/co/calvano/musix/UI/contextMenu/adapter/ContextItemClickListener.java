/*
 * A callback that receives the type of the tapped context menu row.
 */
package il.co.calvano.musix.UI.contextMenu.adapter;

public interface ContextItemClickListener {

    void onClick(int type);

}
