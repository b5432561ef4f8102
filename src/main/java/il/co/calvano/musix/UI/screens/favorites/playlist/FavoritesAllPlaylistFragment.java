/*
 * Screen listing the user's favorite playlists, built on the shared favorites list fragment with
 * its own adapter and presenter. The toolbar title shows the localized heading and the presenter's
 * total count. That title is refreshed when data arrives and when a playlist is unfavorited. While
 * observers are registered, the screen listens to the favorites add/remove utility and removes
 * unfavorited playlists from the adapter locally.
 */
package il.co.calvano.musix.UI.screens.favorites.playlist;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.favorites.base.FavoritesBaseAllFragment;
import il.co.calvano.musix.UI.screens.favorites.playlist.adapter.FavoritesPlaylistListAdapter;
import il.co.calvano.musix.UI.screens.favorites.playlist.mvp.FavoritesAllPlaylistPresenter;
import il.co.calvano.musix.UI.screens.favorites.playlist.mvp.FavoritesAllPlaylistView;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAllPlaylistFragment
        extends FavoritesBaseAllFragment
        <FavoritesAllPlaylistPresenter, Playlist, FavoritesPlaylistListAdapter>
        implements FavoritesAllPlaylistView, MvpFragment.ITutorialFragment {

    public static final String TAG = "il.co.calvano.musix.UI.screens.favorites.playlist.FavoritesAllPlaylistFragment";

    public static void start(CoreActivity activity, int selected, boolean showPlayButton) {
        // Delegates to the base start with a new instance and TAG; 0, the empty string and null
        // are fixed values for the remaining base parameters.
        start(activity, selected, 0, "", showPlayButton, null, new FavoritesAllPlaylistFragment(), TAG);
    }

    @Override
    protected FavoritesPlaylistListAdapter getAdapterInternal() {
        return new FavoritesPlaylistListAdapter(new ArrayList<>());
    }

    @Override
    protected FavoritesAllPlaylistPresenter initPresenter() {
        return new FavoritesAllPlaylistPresenter(this);
    }

    @Override
    public void openTutorialPage() {
        TutorialCreator tutorialCreator = new TutorialCreator();
        tutorialCreator.createFavorites(3);
    }

    @Override
    public void attachData(List<Playlist> items) {
        super.attachData(items);
        updateToolbar();
    }

    @Override
    protected void registerObservers() {
        super.registerObservers();
        // Paired with the removal in unregisterObservers, which must pass this same mFavListener
        // instance.
        FavAddUtil.getInstance().addListener(mFavListener);
    }

    @Override
    protected void unregisterObservers() {
        super.unregisterObservers();
        FavAddUtil.getInstance().removeListener(mFavListener);
    }

    /**
     * Only removals are handled: a playlist reported as no longer favorite is dropped from the
     * adapter, the total count goes down by one, and the title and list are refreshed; additions
     * are ignored.
     */
    private FavAddUtil.Listener.PlaylistFavListener mFavListener = (item, isFavorite) -> {
        if (!isFavorite) {
            getAdapter().removeItem(item);
            presenter.setTotalCount(presenter.getTotalCount() - 1);
            updateToolbar();
            getAdapter().notifyDataSetChanged();
        }
    };

    private void updateToolbar() {
        // With a total count of 5, the title reads as the localized heading followed by " (5)";
        // the subtitle stays empty.
        updateToolbar(Localization.getInstance().getAndroidMenuItemMyFavoritesPlaylists() + " (" + presenter.getTotalCount() + ")", "");
    }
}
