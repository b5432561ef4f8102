/*
 * Click listener that opens the album screen for the album captured when the listener was created.
 */
package il.co.calvano.musix.UI.dynamicLists.album;

import android.view.View;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;

public class AlbumHolderClickListener implements View.OnClickListener {
        private Album album;

        public AlbumHolderClickListener(Album album) {
                this.album = album;
        }

        @Override
        public void onClick(View v) {
                // Uses the static CoreActivity.sActivity, not the clicked view's context.
                AlbumFragment.start(CoreActivity.sActivity, album);
        }
}
