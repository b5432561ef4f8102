/*
 * Screen listing all recently played songs. It wires a song presenter, a localized title and a
 * song adapter into the shared recently-played list fragment. Unlike the playlist screen, the
 * adapter gets a paging mapper from the presenter, so further pages follow the presenter's current
 * search and sort state.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.song;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.recentlyPlayed.album.RpAllAlbumFragment;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.RpBaseAllFragment;
import il.co.calvano.musix.UI.screens.recentlyPlayed.song.adapter.RpSongListAdapter;
import il.co.calvano.musix.UI.screens.recentlyPlayed.song.mvp.RpAllSongsPresenter;
import il.co.calvano.musix.UI.screens.recentlyPlayed.song.mvp.RpAllSongsView;

import java.util.ArrayList;

import music.tele2.ru.playercore.model.ISong;

public class RpAllSongsFragment extends RpBaseAllFragment<RpAllSongsPresenter, ISong, SongAdapter> implements RpAllSongsView {

    public static final String TAG = RpAllSongsFragment.class.getName();

    public static void start(CoreActivity activity) {
        startFragment(activity, new RpAllSongsFragment(), TAG);
    }

    @Override
    protected String getTitle() {
        return Localization.getInstance().getAndroidRecentlyPlayedSongs();
    }

    @Override
    protected RpAllSongsPresenter initPresenter() {
        return new RpAllSongsPresenter(this);
    }

    @Override
    protected SongAdapter getAdapter() {
        // presenter must already be assigned when this runs, because provideMapper is called on
        // it; the list itself starts empty.
        return new RpSongListAdapter(new ArrayList<>(), presenter.provideMapper());
    }
}
