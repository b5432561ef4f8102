/*
 * Shows the user's favorite albums as a paged list, wiring FavoritesAllAlbumPresenter to a
 * FavoritesAlbumListAdapter through the generic FavoritesBaseAllFragment. Loaded pages arrive
 * through attachData, and then the toolbar title is rebuilt with the presenter's total count.
 * While observers are registered, the fragment also listens to the FavAddUtil singleton. When an
 * album is removed from favorites elsewhere, it drops the row, lowers the total and refreshes both
 * the toolbar and the list. The tutorial entry opens the favorites tutorial for the ALBUM type.
 */
package il.co.calvano.musix.UI.screens.favorites.album;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.favorites.FavoriteItemType;
import il.co.calvano.musix.UI.screens.favorites.album.adapter.FavoritesAlbumListAdapter;
import il.co.calvano.musix.UI.screens.favorites.album.mvp.FavoritesAllAlbumPresenter;
import il.co.calvano.musix.UI.screens.favorites.album.mvp.FavoritesAllAlbumView;
import il.co.calvano.musix.UI.screens.favorites.base.FavoritesBaseAllFragment;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAllAlbumFragment extends FavoritesBaseAllFragment<FavoritesAllAlbumPresenter, Album, FavoritesAlbumListAdapter> implements FavoritesAllAlbumView, MvpFragment.ITutorialFragment
{
    public static final String TAG = "il.co.calvano.musix.UI.screens.favorites.album.FavoritesAllAlbumFragment";


    /**
     * Creates a fresh fragment and passes it with TAG to the inherited start helper.
     */
    public static void start(CoreActivity activity, int contentResId, boolean addToBackStack)
    {
        FavoritesAllAlbumFragment fragment = new FavoritesAllAlbumFragment();
        start(activity, contentResId, 0, "", addToBackStack, null, fragment, TAG);
    }



    @Override protected void attachPresenter()
    {
        presenter.attachView(this);
    }

    @Override protected FavoritesAlbumListAdapter getAdapterInternal()
    {
        return new FavoritesAlbumListAdapter(new ArrayList<>());
    }

    @Override protected FavoritesAllAlbumPresenter initPresenter()
    {
        return new FavoritesAllAlbumPresenter(this);
    }

    /**
     * Lets the base class handle the page first, then rebuilds the toolbar title from the
     * presenter's current total count.
     */
    @Override public void attachData(List<Album> albums)
    {
        super.attachData(albums);
        updateToolbar();
    }

    @Override protected void registerObservers()
    {
        super.registerObservers();
        FavAddUtil.getInstance().addListener(mFavListener);
    }

    /**
     * Mirrors registerObservers, so the singleton stops holding and calling this listener.
     */
    @Override protected void unregisterObservers()
    {
        super.unregisterObservers();
        FavAddUtil.getInstance().removeListener(mFavListener);
    }

    /**
     * Reacts only to removals and ignores added albums. For example, with a total of 12, removing
     * one album deletes its row and the title ends with (12 - 1) = (11).
     */
    private FavAddUtil.Listener.AlbumFavListener mFavListener = (album, isAdd) -> {
        if (! isAdd) {
            getAdapter().removeItem(album);
            presenter.setTotalCount(presenter.getTotalCount() - 1);
            updateToolbar();
            // Redraws the list once the row has been taken out of the adapter's data and the count
            // has changed.
            getAdapter().notifyDataSetChanged();
        }
    };

    @Override public void openTutorialPage()
    {
        TutorialCreator tutorialCreator = new TutorialCreator();
        tutorialCreator.createFavorites(FavoriteItemType.ALBUM);
    }

    /**
     * The title is the localized albums label followed by the total in parentheses; the second
     * argument is left empty.
     */
    private void updateToolbar()
    {
        updateToolbar(Localization.getInstance().getAndroidMenuItemMyFavoritesAlbums() +
                " (" + presenter.getTotalCount() + ")",
                "");
    }
}
