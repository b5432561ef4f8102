/*
 * Actions the edit-songs panel calls on its host: close, delete permission, remove ids, edit mode.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs;

import java.util.List;

public interface UserPlaylistEditSongsEventListener
{
    void hideEditSongs();
    boolean isAllowDelete();
    void removeItems(List<Integer> oIdsToDelete);
    void onEditModeChanged(boolean isEditable);
}
