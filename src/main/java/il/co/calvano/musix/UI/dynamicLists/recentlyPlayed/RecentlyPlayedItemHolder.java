/*
 * Shows one recently-played category tile and routes taps on it. attach sets the label, loads the
 * icon drawable through Picasso and installs a click listener that keeps the tile's type string. A
 * tap opens the matching all-items screen on CoreActivity.sActivity.
 */
package il.co.calvano.musix.UI.dynamicLists.recentlyPlayed;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.screens.recentlyPlayed.album.RpAllAlbumFragment;
import il.co.calvano.musix.UI.screens.recentlyPlayed.artist.RpAllArtistFragment;
import il.co.calvano.musix.UI.screens.recentlyPlayed.playlist.RpAllPlaylistFragment;
import il.co.calvano.musix.UI.screens.recentlyPlayed.song.RpAllSongsFragment;

public class RecentlyPlayedItemHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "RecentlyPlayedHolder";

    @BindView(R.id.cover_flow_image)
    ImageView imageView;
    @BindView(R.id.cover_flow_artist)
    TextView textView;

    public RecentlyPlayedItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Called on every bind, so the new listener replaces the one left from the item this holder
     * showed before.
     */
    public void attach(String type, String title, @DrawableRes int image) {
        textView.setText(title);
        Picasso.with(App.get()).load(image).into(imageView);
        itemView.setOnClickListener(new RecentlyPlayedItemClickListener(type));
    }

    private class RecentlyPlayedItemClickListener implements View.OnClickListener {

        /**
         * Captured per bind, so the listener does not depend on the holder's later adapter
         * position.
         */
        private String type;

        public RecentlyPlayedItemClickListener(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The cases must equal RecentlyPlayedAdapter.RP_TYPES exactly; any other string falls
            // through and the tap does nothing.
            switch (type) {
                case "ARTIST":
                    RpAllArtistFragment.start(CoreActivity.sActivity);
                    break;
                case "PLAYLIST":
                    RpAllPlaylistFragment.start(CoreActivity.sActivity);
                    break;
                case "ALBUMS":
                    RpAllAlbumFragment.start(CoreActivity.sActivity);
                    break;
                case "SONGS":
                    RpAllSongsFragment.start(CoreActivity.sActivity);
                    break;
            }

        }
    }
}
