/*
 * Paginating RecyclerView adapter for the song carousel. It inflates a cell per song, binds it
 * through CarouselSongItemHolder with the full list and position, and reports growth to the
 * RecyclerView as appended ranges tracked by prevPos.
 */
package il.co.calvano.musix.UI.dynamicLists.songsCarousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.dynamicLists.songs.CarouselSongItemHolder;

import java.util.Collection;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class SongsCarouselAdapter extends PaginationAdapter<List<ISong>, CarouselSongItemHolder> {

    private List<ISong> songs;
    private SongPagingMapper songPagingMapper;
    public SongsCarouselAdapter(List<ISong> songs, SongPagingMapper songPagingMapper){
        this.songs = songs;
        this.songPagingMapper = songPagingMapper;
        // The starting list is passed to initPrev before any updateData call.
        initPrev(songs);
    }

    @Override
    protected CarouselSongItemHolder onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_song_album_playlist, parent, false);
        return new CarouselSongItemHolder(v);
    }

    @Override
    protected void onBindViewHolderInternal(CarouselSongItemHolder holder, int position) {
       // Passing the whole list lets the holder fetch the song again when it is clicked.
       holder.attachData(songs, position, songPagingMapper);
    }


    /**
     * Announces one insertion at the old size, then moves prevPos to the new size. For example,
     * going from 50 to 100 songs notifies 50 songs inserted at position 50 and sets prevPos to 100.
     */
    @Override
    public void updateData(List<ISong> songs) {
        // Expects the new list to keep the first prevPos songs in place and only add at the end; a
        // shorter list would give a negative count.
        this.songs = songs;
        int size = prevPos;
        notifyItemRangeInserted(size, this.songs.size() - size);
        prevPos = this.songs.size();
    }

    @Override
    protected boolean isAllowShowLoader() {
        return false;
    }

    @Override
    protected Collection getData() {
        return songs;
    }

}
