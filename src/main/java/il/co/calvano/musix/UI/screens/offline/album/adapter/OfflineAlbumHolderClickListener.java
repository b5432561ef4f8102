/*
 * Opens the offline album screen for the album captured at construction, through the static
 * CoreActivity.sActivity rather than the clicked view's context.
 */
package il.co.calvano.musix.UI.screens.offline.album.adapter;

import android.view.View;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.offline.catalogAlbum.OfflineAlbumFragment;

public class OfflineAlbumHolderClickListener implements View.OnClickListener {

    private Album album;

    public OfflineAlbumHolderClickListener(Album album){
        this.album = album;
    }

    @Override
    public void onClick(View v) {

        OfflineAlbumFragment.start(CoreActivity.sActivity, album);

    }
}
