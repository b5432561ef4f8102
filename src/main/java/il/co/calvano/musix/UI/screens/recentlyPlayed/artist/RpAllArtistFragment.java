/*
 * Recently played artists screen. start() opens a new instance through startFragment under TAG.
 * The shared recently played base fragment drives the list, the search box and the sort button.
 * This class supplies only the localized title, an RpAllArtistPresenter bound to itself as the
 * view, and an artist adapter that starts empty.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.artist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.dynamicLists.artistList.BaseArtistListAdapter;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.recentlyPlayed.artist.adapter.RpArtistListAdapter;
import il.co.calvano.musix.UI.screens.recentlyPlayed.artist.mvp.RpAllArtistPresenter;
import il.co.calvano.musix.UI.screens.recentlyPlayed.artist.mvp.RpAllArtistView;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.RpBaseAllFragment;

import java.util.ArrayList;

import music.tele2.ru.playercore.model.IArtist;

public class RpAllArtistFragment extends RpBaseAllFragment<RpAllArtistPresenter, IArtist, BaseArtistListAdapter> implements RpAllArtistView {
    public static final String TAG = RpAllArtistFragment.class.getName();


    /**
     * Each call creates a fresh fragment and passes it to startFragment together with TAG.
     */
    public static void start(CoreActivity coreActivity) {
        startFragment(coreActivity, new RpAllArtistFragment(), TAG);
    }

    @Override
    protected String getTitle() {
        return Localization.getInstance().getAndroidRecentlyPlayedArtists();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    protected RpAllArtistPresenter initPresenter() {
        return new RpAllArtistPresenter(this);
    }

    /**
     * The base initList calls this only while it holds no adapter, so the empty list is created
     * once per fragment instance and filled later through attachData.
     */
    @Override
    protected BaseArtistListAdapter getAdapter() {
        return new RpArtistListAdapter(new ArrayList<>());
    }
}
