/*
 * Receives a list item's old and new positions when moved.
 */
package il.co.calvano.musix.UI.custom.lists.drug;

public interface DrugHelperEventListener {
    void onItemMove(int from, int to);
}
