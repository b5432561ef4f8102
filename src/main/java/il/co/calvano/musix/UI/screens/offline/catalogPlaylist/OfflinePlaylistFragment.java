/*
 * Opens a playlist screen that reuses the regular playlist screen with offline parts. The playlist
 * is passed as Gson JSON in the arguments bundle. When read back it is rebuilt as an
 * OfflinePlaylist. The presenter and list wrapper it creates are the offline versions, so songs
 * load through OfflinePlaylistModel.
 */
package il.co.calvano.musix.UI.screens.offline.catalogPlaylist;

import android.os.Bundle;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.base.catalog.adapter.CatalogWrapperAdapter;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.offline.catalogPlaylist.mvp.OfflinePlaylistPresenter;
import il.co.calvano.musix.UI.screens.offline.wrappedAdapter.OfflineCatalogWrapperAdapter;
import il.co.calvano.musix.UI.screens.playlist.PlaylistFragment;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistPresenter;

public class OfflinePlaylistFragment extends PlaylistFragment {

    public static void start(CoreActivity activity, Playlist playlist) {
        Bundle bundle = new Bundle();
        bundle.putString("Playlist", new Gson().toJson(playlist));
        // An empty string goes where the album version passes the artist name. getId().intValue()
        // throws if the id is null.
        start(activity, new OfflinePlaylistFragment(), bundle, playlist.getId().intValue(), playlist.getName(), "");
    }

    @Override
    protected PlaylistPresenter initPresenter() {
        // The last argument is 0 in landscape and 2 otherwise, and it is handed to
        // PlaylistPresenter unchanged.
        return new OfflinePlaylistPresenter(mPlaylist, OfflinePlaylistFragment.this, contentId, App.isLandscape() ? 0 : 2);
    }

    @Override
    protected CatalogWrapperAdapter<SongAdapter> provideWrappedAdapter(SongAdapter adapter) {
        return new OfflineCatalogWrapperAdapter<>(adapter, catalogModel);
    }

    @Override
    protected Playlist initPlaylistFromJSON(String extra) {
        // The parent's parsed playlist is wrapped by OfflinePlaylist.clone so the screen holds the
        // offline model type.
        return OfflinePlaylist.clone(super.initPlaylistFromJSON(extra));
    }

    @Override
    public int getStatisticsPlayEventId() {
        return 53;
    }

}
