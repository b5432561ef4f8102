/*
 * Receives a queue row's check-state change; PlayerQueueEditView uses it to track selected
 * positions.
 */
package il.co.calvano.musix.UI.screens.player;

import il.co.calvano.musix.UI.util.eventBus.models.QueueSongCheckStateChanged;

public interface PlayerQueueSongCheckStateListener {
    void onQueueCheckStateChanged(QueueSongCheckStateChanged eventArgs);
}
