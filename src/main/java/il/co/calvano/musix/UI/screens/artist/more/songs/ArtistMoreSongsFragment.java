/*
 * Shows an artist's songs in a list that can switch between normal and selection mode. start
 * stores the artist as JSON in the arguments, and getArgs restores it. onCreateView builds the
 * adapter before asking the presenter for data, which arrives in attachData, where each song is
 * stamped with the restored artist. getAllSongsObservable fetches the artist's whole song list
 * through the presenter.
 */
package il.co.calvano.musix.UI.screens.artist.more.songs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.dynamicPages.BaseMSCatalogFragment;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.songs.CheckableSongWrapper;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.screens.artist.more.songs.mvp.ArtistMoreSongsPresenter;
import il.co.calvano.musix.UI.screens.artist.more.songs.mvp.ArtistMoreSongsView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class ArtistMoreSongsFragment extends BaseMSCatalogFragment<ArtistMoreSongsPresenter>
        implements ArtistMoreSongsView {
    public static final String TAG = ArtistMoreSongsFragment.class.getName();
    /**
     * Arguments key under which start stores the artist JSON and getArgs reads it back.
     */
    public static final String ARTIST = "ARTIST";
    private SongAdapter songAdapter;
    private Artist artist;

    public static void start(CoreActivity activity, IArtist artist) {
        ArtistMoreSongsFragment fragment = new ArtistMoreSongsFragment();

        Bundle args = new Bundle();
        args.putString(ARTIST, new Gson().toJson(artist));
        setArguments(args, 0, artist.getId().intValue(), artist.getName());
        fragment.setArguments(args);

        startFragment(activity, fragment, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // The adapter must exist before getData runs, because attachData writes straight into
        // songAdapter and would throw NullPointerException if a page arrived first.
        initList();
        presenter.getData(mRecycler);
        return root;
    }

    @Override
    protected boolean getArgs() {
        // If the base class rejects the arguments, stop here; otherwise a missing ARTIST string
        // leaves artist null and the method still reports success.
        if (!super.getArgs()) return false;

        String artistJson = getArguments().getString(ARTIST);
        if (artistJson != null) {
            // Deserialized into the concrete Artist class, since Gson cannot instantiate the
            // IArtist interface.
            artist = new Gson().fromJson(artistJson, Artist.class);
        }
        return true;
    }

    private void initList() {
        // Built only once, so a recreated view keeps the same adapter and its rows; the mode flags
        // come from isSelectMode at first creation.
        if (songAdapter == null) {
            songAdapter = new SongAdapter(new ArrayList<>(), isSelectMode, !isSelectMode, false, true, presenter.provideMapper());
            SongContextMenuArgumentsWrapper wrapper = SongContextMenuArgumentsWrapper.createDefault();
            songAdapter.setArgumentsWrapper(wrapper);
            songAdapter.setPlayAsSingleSongList(true);
            songAdapter.setCurrentFragment(this);
        }
        // Re-syncs the adapter with the current isSelectMode, which matters when a kept adapter
        // was built under the other mode.
        onChangeMode(isSelectMode);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.get());
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(songAdapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_catalog;
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected ArtistMoreSongsPresenter initPresenter() {
        return new ArtistMoreSongsPresenter(this, contentId);
    }

    @Override
    public void attachData(List<ISong> data) {
        // Every song gets this screen's artist attached; if getArgs found no ARTIST string, that
        // value is null.
        for (ISong song : data) {
            song.setArtist(artist);
        }
        hideProgress();
        songAdapter.updateData(data);
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return songAdapter;
    }

    @Override
    protected void onChangeMode(boolean isSelect) {
        // Does nothing before initList creates the adapter; otherwise it sets the flags in the
        // same pattern as the constructor and jumps back to the first row.
        if (songAdapter != null) {
            songAdapter.changeMode(isSelect, !isSelect, false, true);
            mRecycler.scrollToPosition(0);
        }
    }


    @Override
    public void onPlayItemsClick(List<CheckableSongWrapper> songs) {

    }

    @Override
    public void onDownloadItemsClick(List<CheckableSongWrapper> songs) {

    }

    @Override
    public void onAddToQueueItemsClick(List<CheckableSongWrapper> songs) {

    }

    @Override
    public void onCreatePlaylistFromItemsClick(List<CheckableSongWrapper> songs) {

    }

    @Override
    public void onSelectAllClick(boolean isSelectAll) {
        // Only redraws rows; the isSelectAll value itself is not read here.
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public List<ICheckableSong> getAllSongs() {
        // Returns null until the adapter has been created.
        return songAdapter != null ? songAdapter.getSongList() : null;
    }

    @Override
    public Observable<Pair<List<ISong>, Integer>> getAllSongsObservable() {
        // Asks the presenter for the artist's songs by contentId, as the list paired with an
        // integer.
        return presenter.getAllSongs(contentId);
    }
}
