/*
 * Lists recently played albums. The fragment supplies RpBaseAllFragment with its localized title,
 * an empty album adapter and an RpAllAlbumPresenter bound to itself; loading, searching and
 * sorting are left to the base classes and the presenter.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.album;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.recentlyPlayed.album.adapter.RpAlbumListAdapter;
import il.co.calvano.musix.UI.screens.recentlyPlayed.album.mvp.RpAllAlbumPresenter;
import il.co.calvano.musix.UI.screens.recentlyPlayed.album.mvp.RpAllAlbumView;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.RpBaseAllFragment;

import java.util.ArrayList;

public class RpAllAlbumFragment extends RpBaseAllFragment<
        RpAllAlbumPresenter,
        Album,
        RpAlbumListAdapter>
        implements RpAllAlbumView {

    public static final String TAG = RpAllAlbumFragment.class.getName();

    /**
     * Opens a new instance, registered under TAG.
     */
    public static void start(CoreActivity activity) {
        startFragment(activity, new RpAllAlbumFragment(), RpAllAlbumFragment.TAG);
    }

    @Override
    protected String getTitle() {
        return Localization.getInstance().getAndroidRecentlyPlayedAlbums();
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    /**
     * Returns a new empty adapter on every call; rows arrive later from the presenter.
     */
    @Override
    protected RpAlbumListAdapter getAdapter() {
        return new RpAlbumListAdapter(new ArrayList<>());
    }

    @Override
    protected RpAllAlbumPresenter initPresenter() {
        return new RpAllAlbumPresenter(this);
    }
}
