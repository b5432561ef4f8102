/*
 * Sits between menu rows and the menu's listener; clear() drops the listener so that later taps
 * from rows still holding this wrapper are ignored.
 */
package il.co.calvano.musix.UI.contextMenu.adapter;

public class ItemClickListenerWrapper {

    private ContextItemClickListener contextItemClickListener;

    public ItemClickListenerWrapper(ContextItemClickListener contextItemClickListener) {
        this.contextItemClickListener = contextItemClickListener;
    }

    public void onClick(int itemType) {
        // A null listener, whether never given or cleared, makes the tap a no-op.
        if (contextItemClickListener != null) {
            contextItemClickListener.onClick(itemType);
        }
    }

    public void clear() {
        this.contextItemClickListener = null;
    }
}
