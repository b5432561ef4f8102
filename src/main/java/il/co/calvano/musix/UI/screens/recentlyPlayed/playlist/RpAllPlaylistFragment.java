/*
 * Screen listing all recently played playlists. It plugs a playlist presenter, a localized title
 * and an initially empty playlist adapter into the shared recently-played list fragment, which
 * drives loading and display.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.playlist;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.RpBaseAllFragment;
import il.co.calvano.musix.UI.screens.recentlyPlayed.playlist.adapter.RpPlaylistListAdapter;
import il.co.calvano.musix.UI.screens.recentlyPlayed.playlist.mvp.RpAllPlaylistPresenter;
import il.co.calvano.musix.UI.screens.recentlyPlayed.playlist.mvp.RpAllPlaylistView;

import java.util.ArrayList;

public class RpAllPlaylistFragment extends RpBaseAllFragment<RpAllPlaylistPresenter, Playlist, RpPlaylistListAdapter> implements RpAllPlaylistView {

    public static final String TAG = RpAllPlaylistFragment.class.getName();

    /**
     * Opens this screen in the given activity under TAG, so the fragment can be found again by
     * that name.
     */
    public static void start(CoreActivity activity) {
        startFragment(activity, new RpAllPlaylistFragment(), TAG);
    }

    @Override
    protected RpAllPlaylistPresenter initPresenter() {
        return new RpAllPlaylistPresenter(this);
    }

    @Override
    protected String getTitle() {
        return Localization.getInstance().getAndroidRecentlyPlayedPlaylists();
    }

    @Override
    protected RpPlaylistListAdapter getAdapter() {
        // Starts with an empty list; rows arrive later, when the presenter's paged results reach
        // the view.
        return new RpPlaylistListAdapter(new ArrayList<>());
    }
}
