/*
 * View contract for the offline all-songs screen; it adds nothing to OfflineBaseView for
 * OfflineSong.
 */
package il.co.calvano.musix.UI.screens.offline.song.mvp;

import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBaseView;

public interface OfflineAllSongView extends OfflineBaseView<OfflineSong> {
}
