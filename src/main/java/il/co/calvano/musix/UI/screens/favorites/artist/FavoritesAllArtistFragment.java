/*
 * Shows the user's favorite artists as a paged list, pairing FavoritesAllArtistPresenter with a
 * plain BaseArtistListAdapter inside FavoritesBaseAllFragment. The inherited layout is reused, but
 * its shuffle button is hidden once the base view exists. Each delivered page goes through
 * attachData, and then the toolbar title is rebuilt as the localized artists label plus the
 * presenter's total count in parentheses. While observers are registered, removals reported by the
 * FavAddUtil singleton drop the artist's row, lower the total by one, and refresh the toolbar and
 * the list. Additions are ignored.
 */
package il.co.calvano.musix.UI.screens.favorites.artist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.dynamicLists.artistList.BaseArtistListAdapter;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.favorites.FavoriteItemType;
import il.co.calvano.musix.UI.screens.favorites.artist.mvp.FavoritesAllArtistPresenter;
import il.co.calvano.musix.UI.screens.favorites.artist.mvp.FavoritesAllArtistView;
import il.co.calvano.musix.UI.screens.favorites.base.FavoritesBaseAllFragment;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;

public class FavoritesAllArtistFragment extends FavoritesBaseAllFragment<FavoritesAllArtistPresenter, IArtist, BaseArtistListAdapter> implements FavoritesAllArtistView, MvpFragment.ITutorialFragment
{
    public static final String TAG = "il.co.calvano.musix.UI.screens.favorites.artist.FavoritesAllArtistFragment";


    /**
     * Creates a fresh fragment and passes it with TAG to the inherited start helper.
     */
    public static void start(CoreActivity activity, int contentResId, boolean addToBackStack)
    {
        FavoritesAllArtistFragment fragment = new FavoritesAllArtistFragment();
        start(activity, contentResId, 0, "", addToBackStack, null, fragment, TAG);
    }



    /**
     * Hides the shuffle button after the base class builds its view; the view returned is the one
     * from super.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        btnShuffle.setVisibility(View.GONE);
        return v;
    }

    @Override protected FavoritesAllArtistPresenter initPresenter()
    {
        return new FavoritesAllArtistPresenter(this);
    }

    @Override protected BaseArtistListAdapter getAdapterInternal()
    {
        return new BaseArtistListAdapter(new ArrayList<>());
    }

    /**
     * The base class receives the page first, and then the toolbar title is rebuilt from the
     * presenter's total.
     */
    @Override public void attachData(List<IArtist> albums)
    {
        super.attachData(albums);
        updateToolbar();
    }

    @Override public void openTutorialPage()
    {
        TutorialCreator tutorialCreator = new TutorialCreator();
        tutorialCreator.createFavorites(FavoriteItemType.ARTIST);
    }

    @Override protected void registerObservers()
    {
        super.registerObservers();
        FavAddUtil.getInstance().addListener(mFavListener);
    }

    /**
     * Pairs with registerObservers so the FavAddUtil singleton no longer keeps this listener.
     */
    @Override protected void unregisterObservers()
    {
        super.unregisterObservers();
        FavAddUtil.getInstance().removeListener(mFavListener);
    }

    /**
     * For example, a total of 5 with one artist removed elsewhere leaves a title ending in (4).
     * The decrement assumes the removed artist was part of the counted total.
     */
    private FavAddUtil.Listener.ArtistFavListener mFavListener = (artist, isAdd) -> {
        if (! isAdd) {
            getAdapter().removeItem(artist);
            presenter.setTotalCount(presenter.getTotalCount() - 1);
            updateToolbar();
            getAdapter().notifyDataSetChanged();
        }
    };

    /**
     * The title format is the label, a space, and the count in parentheses; the second argument is
     * left empty.
     */
    private void updateToolbar()
    {
        updateToolbar(Localization.getInstance().getAndroidMenuItemMyFavoritesArtists() +
                        " (" + presenter.getTotalCount() + ")",
                "");
    }
}
