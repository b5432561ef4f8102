/*
 * Supplies the search screen's pager with five pages, building each page fragment and its
 * localized tab title from one shared position mapping, so a tab's title and its content come from
 * the same page type. getItem and getPageTitle both call getPageType and switch on its result, and
 * any type that no case names falls to the artist branch in both.
 */
package il.co.calvano.musix.UI.screens.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.search.pages.SearchPageTypes;
import il.co.calvano.musix.UI.screens.search.pages.album.SearchAlbumFragment;
import il.co.calvano.musix.UI.screens.search.pages.all.SearchAllFragment;
import il.co.calvano.musix.UI.screens.search.pages.artist.SearchArtistFragment;
import il.co.calvano.musix.UI.screens.search.pages.playlist.SearchPlaylistFragment;
import il.co.calvano.musix.UI.screens.search.pages.song.SearchSongFragment;

/**
 * The five search pages. Tabs read right to left, so position 4 (the rightmost) is ALL and
 * position 0 is ARTIST: the page type is 4 - position.
 */
public class SearchCategoriesAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 5;

    public SearchCategoriesAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
     * position, so a new fragment is made for each missing page, not on every swipe.
     */
    @Override
    public Fragment getItem(int position) {
        switch (getPageType(position)) {
            case SearchPageTypes.ALL:
                return SearchAllFragment.newInstance();
            case SearchPageTypes.SONG:
                return SearchSongFragment.newInstance();
            case SearchPageTypes.ALBUM:
                return SearchAlbumFragment.newInstance();
            case SearchPageTypes.PLAYLIST:
                return SearchPlaylistFragment.newInstance();
            // Reached by ARTIST and by any type that no case names.
            default:
                return SearchArtistFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Localization localization = Localization.getInstance();
        switch (getPageType(position)) {
            case SearchPageTypes.ALL:
                return localization.getAndroidSearchBtnAll();
            case SearchPageTypes.SONG:
                return localization.getAndroidSearchBtnSongs();
            case SearchPageTypes.ALBUM:
                return localization.getAndroidSearchBtnAlbums();
            case SearchPageTypes.PLAYLIST:
                return localization.getAndroidSearchBtnPlaylists();
            default:
                return localization.getAndroidSearchBtnArtists();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @SearchPageTypes
    private int getPageType(int position) {
        // Reverses the order: with PAGE_COUNT 5, position 1 gives 5 - 1 - 1 = 3 and position 4
        // gives 0, so changing PAGE_COUNT shifts every tab.
        return PAGE_COUNT - 1 - position;
    }
}
