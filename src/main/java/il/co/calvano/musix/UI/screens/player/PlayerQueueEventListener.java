package il.co.calvano.musix.UI.screens.player;

import java.util.List;

/**
 * Receives queue panel actions. From PlayerQueueEditView, removeItems always gets positions sorted
 * highest first.
 */
public interface PlayerQueueEventListener {
    /**
     * Removes the queue items at the given positions
     *
     * @param positions the positions to remove from the queue
     */
    void removeItems(List<Integer> positions);

    /**
     * Hides the queue view
     */
    void hideQueue();

    /**
     * Called when edit mode is changed
     *
     * @param editMode the new edit mode
     */
    void onEditModeChanged(boolean editMode);
}
