/*
 * Shows a user playlist's songs in a list that can be checked, deleted and reordered by dragging.
 * Songs reach a UserPlaylistEditSongsAdapter through attachData and attachSongs. An
 * ItemTouchHelper built on DrugItemHelperCallback reports drags back through onItemMove. The
 * UserPlaylistEditSongsView panel calls this fragment through UserPlaylistEditSongsEventListener
 * to delete checked songs, toggle dragging or close the screen. Deletes and new orders go to
 * UserPlaylistEditSongsPresenter together with mPlaylist, and progress changes from the parent are
 * mirrored into the panel.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.lists.drug.DrugHelperEventListener;
import il.co.calvano.musix.UI.custom.lists.drug.DrugItemHelperCallback;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.UserPlaylistFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.adapter.UserPlaylistEditSongsAdapter;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.mvp.UserPlaylistEditSongsPresenter;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.mvp.UserPlaylistView;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistPresenter;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class UserPlaylistEditSongsFragment extends UserPlaylistFragment implements
        UserPlaylistView, UserPlaylistEditSongsEventListener, DrugHelperEventListener {
    private static final String TAG = UserPlaylistEditSongsFragment.class.getSimpleName();

    @BindView(R.id.catalog_list)
    RecyclerView mEditSongsList;
    @BindView(R.id.user_playlist_edit_songs_layout)
    LinearLayout mEditSongsLayout;
    private UserPlaylistEditSongsAdapter mEditSongsAdapter;
    private UserPlaylistEditSongsView mEditSongsView;

    public static void start(CoreActivity context, Playlist playlist) {
        Bundle bundle = new Bundle();
        bundle.putString("Playlist", new Gson().toJson(playlist));
        // The bundle is also filled by the inherited static setArguments with 0, the id as an int
        // and the name; intValue throws if the playlist has no id.
        setArguments(bundle, 0, playlist.getId().intValue(), playlist.getName());
        UserPlaylistEditSongsFragment fragment = new UserPlaylistEditSongsFragment();
        fragment.setArguments(bundle);
        startFragment(context, fragment, TAG);
    }

    @Override
    protected Playlist initPlaylistFromJSON(String playlistJson) {
        // Decodes the JSON form that start writes under "Playlist" back into a Playlist.
        return new Gson().fromJson(playlistJson, Playlist.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initEditSongs uses mEditSongsLayout and mEditSongsList, so it has to follow
        // super.onCreateView, which produces the view they live in.
        initEditSongs();
        // Called after initEditSongs so that the panel's progress state is switched on as well.
        showProgress();
        updateMiniPlayerPadding(mEditSongsLayout);
        return view;
    }

    private void initEditSongs() {
        mEditSongsView = new UserPlaylistEditSongsView(mEditSongsLayout, this);
        // The adapter starts empty; songs arrive later through attachSongs.
        mEditSongsAdapter = new UserPlaylistEditSongsAdapter(new ArrayList<>(), mEditSongsView, isSelectMode);
        ItemTouchHelper.Callback callback = new DrugItemHelperCallback(this);
        ItemTouchHelper ith = new ItemTouchHelper(callback);
        // The adapter gets the same helper that is attached to the list, so both sides share one
        // drag controller.
        mEditSongsAdapter.setItemTouchHelper(ith);
        ith.attachToRecyclerView(mEditSongsList);
        mEditSongsList.setLayoutManager(new LinearLayoutManager(App.get()));
        mEditSongsList.setAdapter(mEditSongsAdapter);
    }

    @Override
    protected void attachPresenter() {
        ((PlaylistPresenter) presenter).attachView(this);
    }

    @Override
    protected UserPlaylistEditSongsPresenter initPresenter() {
        return new UserPlaylistEditSongsPresenter(mPlaylist, this);
    }

    @Override
    public void attachData(List<ISong> oSongs) {
        super.attachData(oSongs);
        // The first visible index is passed as 0, and attachSongs ignores it anyway.
        attachSongs(oSongs, 0);
    }

    @Override
    public void attachSongs(List<ISong> songs, int firstVisibleItemIndex) {
        // Songs that arrive before initEditSongs has built the adapter are dropped.
        if(mEditSongsAdapter != null)
            mEditSongsAdapter.attachSongs(songs);
    }

    @Override
    public void onEditModeChanged(boolean isEditable)
    {
        if (mEditSongsAdapter != null)
            mEditSongsAdapter.setDrugable(isEditable);
    }

    @Override
    protected void onChangeMode(boolean needToScrollToPlayingSong) {
        super.onChangeMode(needToScrollToPlayingSong);
        if (mEditSongsAdapter != null)
        {
            mEditSongsAdapter.changeMode(needToScrollToPlayingSong, true, true, true);
        }
        if(mEditSongsView != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout. The button is
            // shown when the flag is true or the panel is already in edit mode.
            mEditSongsView.mDeleteButton.setVisibility(needToScrollToPlayingSong || mEditSongsView.mIsEditMode ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void removeItems(List<Integer> ids) {
        UserPlaylistEditSongsPresenter playlistPresenter = (UserPlaylistEditSongsPresenter) presenter;
        if(mEditSongsAdapter != null) {
            // The adapter drops the rows and returns the songs it removed, and only those are sent
            // to the presenter for deletion from mPlaylist.
            ArrayList<ISong> removedSongs = mEditSongsAdapter.removeItems(ids);
            playlistPresenter.deleteSongs(mPlaylist, removedSongs);
        }
        playlistPresenter.updateViewState();
        // Leaves the screen once nothing is left; deleting 3 ids from a 3-song list leaves a count
        // of 0 and pops back.
        if (mEditSongsAdapter.getItemCount() == 0) coreActivity.onBackPressed();
    }


    @Override
    public void hideEditSongs() {
        coreActivity.onBackPressed();
    }

    @Override
    public boolean isAllowDelete() {
        // Deletion is allowed only while the inherited select mode is on.
        return isSelectMode;
    }

    @Override
    public void onSelectAllClick(boolean check) {
        // A full refresh redraws every row, so each row picks up the new check state.
        if (mEditSongsAdapter != null) mEditSongsAdapter.notifyDataSetChanged();
    }

    @Override
    public List<ICheckableSong> getAllSongs() {
        // Returns null until initEditSongs has run.
        if (mEditSongsAdapter != null) return mEditSongsAdapter.getSongList();
        return null;
    }

    @Override
    public void onItemMove(int nStartPosition, int nEndPosition) {
        if (null != mEditSongsAdapter) {
            // A move with either position outside 0..count-1 changes nothing and saves nothing;
            // for example, with 5 songs a move from 2 to 5 is rejected. The panel is still told
            // about it below.
            if (nStartPosition < 0
                    || nStartPosition >= mEditSongsAdapter.getItemCount()
                    || nEndPosition < 0
                    || nEndPosition >= mEditSongsAdapter.getItemCount()) {
            } else {
                mEditSongsAdapter.onItemMove(nStartPosition, nEndPosition);
                // Save the order the list now shows, without the songs deleted from it
                List<ISong> songs = new ArrayList<>();
                // Each checkable row is unwrapped to its plain ISong, keeping the adapter's order.
                for (Object song : mEditSongsAdapter.getSongList()) songs.add(((ICheckableSong) song).getSong());
                ((UserPlaylistEditSongsPresenter)presenter)
                        .moveItems(mPlaylist, songs);
            }
            // Runs in both branches, so the panel sees rejected moves too.
            mEditSongsView.onItemsMoved(nStartPosition, nEndPosition);
        }
    }

    /**
     * Move results need no handling, because the adapter already shows the new order.
     */
    @Override
    public void onSongsMovedSuccessfully() {}

    @Override
    public void onSongsMoveError(Throwable oThrowable) {}

    @Override
    public void showProgress() {
        // Each progress change is passed on to the edit panel once it exists.
        super.showProgress();
        if (mEditSongsView != null)
            mEditSongsView.onProgressVisibility(true);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        if (mEditSongsView != null)
            mEditSongsView.onProgressVisibility(false);
    }

    @Override
    protected int getLayoutRes() {
        // The parent inflates this layout, which must contain catalog_list and
        // user_playlist_edit_songs_layout for the binding to succeed.
        return R.layout.fragment_user_playlist_edit_songs;
    }
}
