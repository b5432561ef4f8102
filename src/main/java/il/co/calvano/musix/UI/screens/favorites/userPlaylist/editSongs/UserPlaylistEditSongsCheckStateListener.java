/*
 * Callback for a change in a queue song's checked state, carrying the change event.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs;

import il.co.calvano.musix.UI.util.eventBus.models.QueueSongCheckStateChanged;

public interface UserPlaylistEditSongsCheckStateListener
{
    void onQueueCheckStateChanged(QueueSongCheckStateChanged oEvent);
}
