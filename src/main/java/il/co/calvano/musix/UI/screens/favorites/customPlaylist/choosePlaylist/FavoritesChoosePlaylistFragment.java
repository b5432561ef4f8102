/*
 * Shows the user's playlists so that the songs passed to start can be added to one of them. start
 * serializes the songs to JSON in the fragment arguments, together with a localized title, and
 * getArgs reads them back. The screen reuses the favorites list layout but hides shuffle and shows
 * a button that opens FavoritesCreatePlaylistFragment with the same songs. A tap on a playlist
 * arrives through a static click listener, registered in onCreateView and cleared in
 * onDestroyView, and calls the presenter's addToPlaylist. The presenter answers with
 * addToPlaylistSuccess, which goes back, or with addToPlaylistError.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.screens.favorites.base.FavoritesBaseAllFragment;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.adapter.FavoritesChoosePlaylistListAdapter;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.adapter.click.FavoritesChooseClickInterface;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.adapter.click.FavoritesChoosePlaylistClickListener;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.mvp.FavoritesChoosePlaylistPresenter;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.mvp.FavoritesChoosePlaylistView;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.createPlaylist.FavoritesCreatePlaylistFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class FavoritesChoosePlaylistFragment extends FavoritesBaseAllFragment<FavoritesChoosePlaylistPresenter, Playlist, FavoritesChoosePlaylistListAdapter>
        implements FavoritesChoosePlaylistView, FavoritesChooseClickInterface {

    public static final String TAG = FavoritesChoosePlaylistFragment.class.getName();
    @BindView(R.id.btn_edit)
    Button btnEditPlaylist;

    private List<ISong> songs;
    /**
     * Blocks further playlist taps while an add request is running. Both result callbacks set it
     * back to true.
     */
    private boolean isClickable = true;

    public static void start(CoreActivity coreActivity, ISong song) {
        // Wraps a single song in a one-element list, so both entry points share one path.
        List<ISong> list = new ArrayList<>();
        list.add(song);
        start(coreActivity, list);
    }

    public static void start(CoreActivity coreActivity, List<ISong> songs) {
        FavoritesChoosePlaylistFragment choosePlaylistFragment = new FavoritesChoosePlaylistFragment();
        // Serialized with the List<Song> type, which matches the type getArgs uses to read the
        // songs back.
        Type songsList = new TypeToken<List<Song>>() {
        }.getType();
        Bundle bundle = new Bundle();
        bundle.putString("Song",new Gson().toJson(songs,songsList));
        bundle.putString("title_name", Localization.getInstance().
                getAndroidPersonalUserPlaylistTitleSelectPlaylist());
        choosePlaylistFragment.setArguments(bundle);
        startFragment(coreActivity,choosePlaylistFragment,TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        btnEditPlaylist.setVisibility(View.VISIBLE);
        btnShuffle.setVisibility(View.GONE);
        // The listener is held statically, so clicks go to whichever screen registered last, until
        // onDestroyView clears it.
        FavoritesChoosePlaylistClickListener.setFavoritesChooseClickInterface(this);
        btnEditPlaylist.setText(Localization.getInstance().getAndroidPersonalUserPlaylistTitleCreateNewPlaylist());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FavoritesChoosePlaylistClickListener.setFavoritesChooseClickInterface(null);
    }

    @Override
    protected boolean getArgs() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            Type songsList = new TypeToken<List<Song>>() {
            }.getType();
            // When the arguments are missing, songs stays null, and clickCreate and addToPlaylist
            // then receive null.
            songs = new Gson().fromJson(bundle.getString("Song"),songsList);
        }
        return super.getArgs();
    }

    @Override
    protected FavoritesChoosePlaylistListAdapter getAdapterInternal() {
        return new FavoritesChoosePlaylistListAdapter(new ArrayList<>());
    }

    @Override
    protected FavoritesChoosePlaylistPresenter initPresenter() {
        return new FavoritesChoosePlaylistPresenter(this);
    }

    @OnClick(R.id.btn_edit)
    public void clickCreate() {
        FavoritesCreatePlaylistFragment.start(coreActivity, songs);
    }

    @Override
    public void addToPlaylistSuccess() {
        isClickable = true;
        mProgress.setVisibility(View.GONE);
        if(coreActivity != null) {
            // Leaves the screen once the songs are added. This step is skipped when coreActivity
            // is null.
            coreActivity.onBackPressed();
        }
    }

    @Override
    public void addToPlaylistError() {
        isClickable = true;
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void playlistClicked(Playlist playlist) {
        // A second tap before a response arrives finds isClickable false and is ignored. The
        // spinner shown by the first tap stays until either callback hides it.
        if(isClickable) {
            isClickable = false;
            mProgress.setVisibility(View.VISIBLE);
            presenter.addToPlaylist(playlist, songs);
        }
    }
}
