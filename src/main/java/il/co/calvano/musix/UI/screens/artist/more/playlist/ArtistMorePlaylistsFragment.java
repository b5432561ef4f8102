/*
 * Shows an artist's playlists as a paged vertical list. start packs the artist into the fragment
 * arguments and opens the fragment. The presenter, built with contentId, fetches pages and hands
 * each result to attachData, which pushes it into the adapter. The same adapter object is also
 * given to the pagination machinery through getPaginationAdapter.
 */
package il.co.calvano.musix.UI.screens.artist.more.playlist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.base.BasePaginationFragment;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.artist.more.playlist.adapter.ArtistMorePlaylistsAdapter;
import il.co.calvano.musix.UI.screens.artist.more.playlist.mvp.ArtistMorePlaylistsPresenter;
import il.co.calvano.musix.UI.screens.artist.more.playlist.mvp.ArtistMorePlaylistsView;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistMorePlaylistsFragment extends BasePaginationFragment<ArtistMorePlaylistsPresenter, Playlist>
        implements ArtistMorePlaylistsView {

    public static final String TAG = ArtistMorePlaylistsFragment.class.getName();
    private ArtistMorePlaylistsAdapter adapter;

    public static void start(CoreActivity activity, IArtist artist) {
        ArtistMorePlaylistsFragment fragment = new ArtistMorePlaylistsFragment();

        Bundle args = new Bundle();
        // Gson serializes the artist's runtime fields into a string stored under the ARTIST key.
        args.putString("ARTIST", new Gson().toJson(artist));
        setArguments(args, 0, artist.getId().intValue(), artist.getName());
        fragment.setArguments(args);

        startFragment(activity, fragment, TAG);
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected ArtistMorePlaylistsPresenter initPresenter() {
        return new ArtistMorePlaylistsPresenter(this, contentId);
    }

    @Override
    protected void initModel() {
        super.initModel();
    }

    @Override
    protected void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.get());

        mHomeRecycler.setLayoutManager(layoutManager);
        // The adapter is created once and kept, so a recreated view reattaches the same adapter
        // and its loaded rows instead of starting empty.
        if (adapter == null) {
            adapter = new ArtistMorePlaylistsAdapter(new ArrayList<>());
        }
        mHomeRecycler.setAdapter(adapter);
    }

    @Override
    public void attachData(List<Playlist> data) {
        // Hides the loading indicator, passes the list to updateData and then redraws every row,
        // since no per-item change ranges are reported.
        hideProgress();
        adapter.updateData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return adapter;
    }

}
