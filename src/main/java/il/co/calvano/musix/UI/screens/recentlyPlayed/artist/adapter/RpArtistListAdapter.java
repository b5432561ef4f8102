/*
 * Artist list adapter for the recently played screen; it hands the given list to
 * BaseArtistListAdapter and adds nothing of its own.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.artist.adapter;

import il.co.calvano.musix.UI.dynamicLists.artistList.BaseArtistListAdapter;
import il.co.calvano.musix.UI.models.artist.Artist;

import java.util.List;

public class RpArtistListAdapter extends BaseArtistListAdapter {

    public RpArtistListAdapter(List<Artist> artistList) {
        super(artistList);
    }
}
