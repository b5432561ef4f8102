/*
 * Turns a tapped home banner item into navigation. The item's type string picks whether an Album
 * or a Playlist model is built from the banner's name, item id and URL. The matching fragment is
 * then started on the shared CoreActivity.sActivity, and null items or other types do nothing.
 */
package il.co.calvano.musix.UI.custom.slider;

import android.view.View;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.banner.Banner;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.playlist.PlaylistFragment;

public class BannerItemsClickListener implements TextSliderView.OnSliderItemClickListener {
    /**
     * Opens the album or playlist the clicked banner item points to.
     * Any other item type is ignored.
     */
    @Override
    public void onSliderClick(View v, Banner.BannerItem banner) {
        if (banner != null) {
            // The match is exact and case-sensitive, so only "Album" and "Playlist" lead anywhere.
            // The type must not be null, because a switch on a null String throws a
            // NullPointerException.
            switch (banner.getItemType()) {
                case "Album":
                    Album album = new Album();
                    album.setName(banner.getName());
                    album.setId(banner.getItemID());
                    // The banner URL becomes the model's image URL, so the opened screen starts
                    // with the banner's picture.
                    album.setImageURL(banner.getUrl());
                    AlbumFragment.start(CoreActivity.sActivity, album);
                    break;
                case "Playlist":
                    Playlist playlist = new Playlist();
                    playlist.setName(banner.getName());
                    playlist.setId(banner.getItemID());
                    playlist.setImageURL(banner.getUrl());
                    PlaylistFragment.start(CoreActivity.sActivity, playlist);
                    break;
            }
        }
    }

    private void toastUnsupportedBannerType() {
    }
}
