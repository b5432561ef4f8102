/*
 * Shows an artist's songs on the artist page as a short vertical list, with a link that opens all
 * of that artist's songs. Unlike the playlist carousel, it sets up its own layout manager and
 * adapter instead of using the base carousel setup. Each loaded song is given the page's artist
 * before it is shown, and the same adapter also serves for paging.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.song;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.artist.adapter.base.BaseArtistPageHolder;
import il.co.calvano.musix.UI.screens.artist.more.songs.ArtistMoreSongsFragment;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class ArtistPageSongHolder extends BaseArtistPageHolder<ISong> {

    private SongAdapter songAdapter;

    public ArtistPageSongHolder(View itemView) {
        super(itemView);
        // The top padding of the inherited list is cleared. The left, right and bottom padding are
        // kept as they are.
        int leftPadding = list.getPaddingLeft();
        int rightPadding = list.getPaddingRight();
        int bottomPadding = list.getPaddingBottom();
        list.setPadding(leftPadding,
                0,
                rightPadding,
                bottomPadding);

    }

    @Override
    public void attachData(List<ISong> data) {
        // The page's artist is written onto every song, so every row shows that artist. A null
        // list would throw here, and calling this before initCarousel fails because songAdapter is
        // still null.
        for(ISong song:data){
            song.setArtist(artist);
        }
        songAdapter.updateData(data);
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return songAdapter;
    }

    @Override
    public void initCarousel() {
        // The adapter starts empty; attachData fills it later.
        songAdapter = new SongAdapter(new ArrayList<>(),false,true,false,false,null);
        songAdapter.setArgumentsWrapper(SongContextMenuArgumentsWrapper.createForArtistsPage());
        songAdapter.setPlayAsSingleSongList(true);

        // Songs are stacked vertically in a plain linear list rather than in the base horizontal
        // carousel.
        LinearLayoutManager manager = new LinearLayoutManager(App.get());
        list.setLayoutManager(manager);
        list.setAdapter(songAdapter);
    }

    @Override
    protected String getTitle() {
        return Localization.getInstance().getAndroidArtistTitleSongs();
    }

    @Override
    protected String getMoreTitle() {
        return Localization.getInstance().getAndroidArtistOpenMoreSongs();
    }

    @Override
    public void onMoreClick() {
        ArtistMoreSongsFragment.start(CoreActivity.sActivity,artist);
    }
}
