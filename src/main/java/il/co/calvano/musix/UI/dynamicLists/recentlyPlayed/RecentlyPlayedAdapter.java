/*
 * Backs the strip of four recently-played category tiles with three parallel constant arrays:
 * onBindViewHolder reads the same index from each and hands the type, title and icon to a
 * RecentlyPlayedItemHolder, while getItemCount takes the count from RP_TYPES alone.
 */
package il.co.calvano.musix.UI.dynamicLists.recentlyPlayed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.localization.Localization;

public class RecentlyPlayedAdapter extends RecyclerView.Adapter<RecentlyPlayedItemHolder> {

    /**
     * These strings are matched literally by the click switch in RecentlyPlayedItemHolder, so
     * renaming one leaves its tile with no action.
     */
    public static final String[] RP_TYPES = new String[]{
            "ARTIST",
            "PLAYLIST",
            "ALBUMS",
            "SONGS"
    };

    /**
     * Titles are read from Localization once, when the class is initialised, so a later change
     * there does not reach this array.
     */
    public static final String[] RP_TITLES = new String[]{
            Localization.getInstance().getAndroidRecentlyPlayedArtists(),
            Localization.getInstance().getAndroidRecentlyPlayedPlaylists(),
            Localization.getInstance().getAndroidRecentlyPlayedAlbums(),
            Localization.getInstance().getAndroidRecentlyPlayedSongs()
    };

    public static final int[] RP_ICONS = new int[]{
            R.drawable.ic_rp_artist,
            R.drawable.ic_rp_playlist,
            R.drawable.ic_rp_album,
            R.drawable.ic_rp_song
    };

    @Override
    public RecentlyPlayedItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_rp_item, parent, false);
        return new RecentlyPlayedItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentlyPlayedItemHolder holder, int position) {
        // Index i must mean the same category in all three arrays, and RP_TITLES and RP_ICONS must
        // be at least as long as RP_TYPES.
        holder.attach(RP_TYPES[position], RP_TITLES[position], RP_ICONS[position]);
    }

    @Override
    public int getItemCount() {
        return RP_TYPES.length;
    }
}
