/*
 * Opens an album screen that reuses the regular album screen but swaps in offline parts. The album
 * is passed to the fragment as a JSON string in the arguments bundle. When read back it is rebuilt
 * as an OfflineAlbum. The presenter and the list wrapper it creates are the offline versions, so
 * songs come through OfflineAlbumModel.
 */
package il.co.calvano.musix.UI.screens.offline.catalogAlbum;

import android.os.Bundle;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.base.catalog.adapter.CatalogWrapperAdapter;
import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.album.mvp.AlbumPresenter;
import il.co.calvano.musix.UI.screens.offline.catalogAlbum.mvp.OfflineAlbumPresenter;
import il.co.calvano.musix.UI.screens.offline.wrappedAdapter.OfflineCatalogWrapperAdapter;

public class OfflineAlbumFragment extends AlbumFragment {

    public static void start(CoreActivity activity, Album album) {

        Bundle bundle = new Bundle();
        // The whole album is serialized with Gson and stored under the "Album" key instead of
        // being parcelled.
        bundle.putString("Album", new Gson().toJson(album));

        // getId() is narrowed with intValue() to the int content id, so a null id or a null artist
        // throws here before the screen opens.
        start(activity, new OfflineAlbumFragment(), bundle, album.getId().intValue(), album.getName(), album.getArtist().getName());
    }

    @Override
    protected AlbumPresenter initPresenter() {
        // The last argument is 0 in landscape and 2 otherwise, and the presenter passes it on to
        // AlbumPresenter unchanged.
        return new OfflineAlbumPresenter(mAlbum, OfflineAlbumFragment.this, contentId, App.isLandscape() ? 0 : 2);
    }

    @Override
    protected CatalogWrapperAdapter<SongAdapter> provideWrappedAdapter(SongAdapter adapter) {
        return new OfflineCatalogWrapperAdapter<>(adapter, catalogModel);
    }

    @Override
    protected Album initAlbumFromJSON(String extra) {
        // The album parsed by the parent is wrapped by OfflineAlbum.clone, so the rest of the
        // screen holds the offline model type.
        return OfflineAlbum.clone(super.initAlbumFromJSON(extra));
    }

    @Override
    public int getStatisticsPlayEventId() {
        return 53;
    }

}
