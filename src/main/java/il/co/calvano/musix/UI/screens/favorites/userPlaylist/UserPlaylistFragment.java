/*
 * Shows one playlist from the user's favorites, building on the generic playlist screen. The
 * playlist reaches the new fragment as JSON in the extras, and custom playlists get their own song
 * context menu. Deleting songs goes through the presenter: when removal starts the rows leave the
 * list in portrait, and when it ends the data is reloaded.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist;

import android.os.Bundle;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.screens.favorites.playlist.FavoritesAllPlaylistFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.mvp.UserPlaylistPresenter;
import il.co.calvano.musix.UI.screens.playlist.PlaylistFragment;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistPresenter;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class UserPlaylistFragment extends PlaylistFragment {

    public static void start(CoreActivity context, Playlist playlist) {
        Bundle extras = new Bundle();
        // Serialized with Gson under the key "Playlist"; the id, narrowed to int, and the name are
        // passed alongside.
        extras.putString("Playlist", new Gson().toJson(playlist));
        start(context, new UserPlaylistFragment(), extras, playlist.getId().intValue(), playlist.getName(), "");
    }

    @Override
    protected PlaylistPresenter initPresenter() {
        return new UserPlaylistPresenter(mPlaylist, this, contentId, App.isLandscape() ? 0 : 2);
    }

    @Override
    public String getStatisticsPlayEntityType() {
        return mPlaylist.getType();
    }

    @Override
    public int getStatisticsPlayEventId() {
        return 34;
    }

    @Override
    public void onPlaylistFav(Playlist playlist, boolean isFav) {
        super.onPlaylistFav(playlist, isFav);

        // After the base handling, navigates to the favorite playlists list.
        FavoritesAllPlaylistFragment.start(CoreActivity.sActivity, -1, false);
    }

    @Override
    protected void initAdapter(SongAdapter mAdapter) {

        // Custom playlists get the custom-playlist context menu instead of the base setup; a null
        // playlist falls back to the base.
        if (mPlaylist != null && mPlaylist.isCustomPlaylist()) {
            mAdapter.setArgumentsWrapper(SongContextMenuArgumentsWrapper.createForCustomUserPlaylistPage());
        } else {
            super.initAdapter(mAdapter);
        }
    }

    public void deleteSong(Song song) {
        ArrayList<ISong> songsToDelete = new ArrayList<>();
        // The presenter takes a list, so the single song is wrapped in one.
        songsToDelete.add(song);
        ((UserPlaylistPresenter) presenter).deleteSongs(this.mPlaylist, songsToDelete);
    }

    @Override
    public void onSongsRemoveStarted(List<ISong> songsToDelete) {
        super.onSongsRemoveStarted(songsToDelete);

        if (!App.isLandscape()) {
            // The song adapter sits two wrappers deep; rows are removed before the request
            // finishes, and landscape is left to the base handling.
            SongAdapter adapter = wrapperAdapter.getWrappedAdapter().getWrappedAdapter();
            for (ISong song : songsToDelete) {
                adapter.removeElement(song);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSongsRemoved(List<ISong> songsToDelete) {
        super.onSongsRemoved(songsToDelete);

        // Reloads through the presenter so the list reflects the completed removal.
        presenter.getData(mRecycler, true);
    }
}
