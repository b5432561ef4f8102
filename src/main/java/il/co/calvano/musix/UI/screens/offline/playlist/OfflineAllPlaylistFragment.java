/*
 * Lists downloaded playlists on the shared offline list screen. The presenter feeds
 * OfflinePlaylist rows to attachData, and each call retitles the toolbar with the item count.
 * While the fragment is resumed it listens to DownloadAddUtil. A playlist reported as no longer
 * offline is removed from the adapter, and the header is refreshed.
 */
package il.co.calvano.musix.UI.screens.offline.playlist;

import android.util.Pair;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBaseAllFragment;
import il.co.calvano.musix.UI.screens.offline.playlist.adapter.OfflinePlaylistListAdapter;
import il.co.calvano.musix.UI.screens.offline.playlist.mvp.OfflineAllPlaylistPresenter;
import il.co.calvano.musix.UI.screens.offline.playlist.mvp.OfflineAllPlaylistView;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class OfflineAllPlaylistFragment extends OfflineBaseAllFragment<OfflineAllPlaylistPresenter, OfflinePlaylistListAdapter, OfflinePlaylist> implements OfflineAllPlaylistView, DownloadAddUtil.OfflineListener.PlaylistOfflineListener, MvpFragment.ITutorialFragment {

    /**
     * The canonical class name is passed as the tag when the fragment is started.
     */
    public static final String TAG = OfflineAllPlaylistFragment.class.getCanonicalName();

    public static void start(CoreActivity activity) {
        startFragment(activity, new OfflineAllPlaylistFragment(), TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so offline changes made while the
        // screen is paused never reach this list, and the singleton stops referencing the
        // fragment.
        DownloadAddUtil.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadAddUtil.getInstance().removeListener(this);
    }

    @Override
    protected OfflineAllPlaylistPresenter initPresenter() {
        return new OfflineAllPlaylistPresenter(OfflineAllPlaylistFragment.this);
    }

    @Override
    protected String getTitle() {
        return Localization.getInstance().getAndroidMenuItemMyDownloadsPlaylists();
    }

    @Override
    public void attachData(List<OfflinePlaylist> data) {
        super.attachData(data);
        // The count reflects the attached list. For example, 3 playlists give the title followed
        // by " (3)". The second toolbar argument is left empty.
        updateToolbar(getTitle() + " (" + data.size() + ")", "");
    }

    @Override
    protected OfflinePlaylistListAdapter getAdapter() {
        // The adapter starts with an empty list, and the rows arrive later through attachData.
        return new OfflinePlaylistListAdapter(new ArrayList<>());
    }

    @Override
    public void onPlaylistOffline(Playlist playlist, boolean isOffline) {
        // Only removals are handled. A playlist that becomes offline while this screen is open is
        // not added to the list.
        if (!isOffline) {
            adapter.removeElement(playlist);
            // The toolbar header is refreshed before the list is redrawn, so the shown count
            // follows the removal.
            updateToolbarHeader();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Observable<Pair<List<ISong>, Integer>> getAllSongsObservable() {
        return null;
    }

    @Override
    public void openTutorialPage() {
        // Shows the tutorial for offline playlists when the screen requests its tutorial page.
        new TutorialCreator().createOfflinePlaylist();
    }
}
