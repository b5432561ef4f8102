/*
 * Album row holder for offline lists. provideListener returns a click listener that opens the
 * offline album screen for mAlbum as it stands when the listener is created.
 */
package il.co.calvano.musix.UI.screens.offline.album.adapter;

import android.view.View;

import il.co.calvano.musix.UI.dynamicLists.albumList.BaseAlbumListHolder;

public class OfflineAlbumListHolder extends BaseAlbumListHolder {

    public OfflineAlbumListHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View.OnClickListener provideListener() {
        return new OfflineAlbumHolderClickListener(mAlbum);
    }


}
