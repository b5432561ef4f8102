/*
 * Binds one song to a carousel cell: attachData(ISong) sets the image, title and artist name, and
 * the list overload binds the song at an index and makes a click play it.
 */
package il.co.calvano.musix.UI.dynamicLists.songs;

import android.view.View;

import butterknife.ButterKnife;

import il.co.calvano.musix.UI.custom.paginationSongs.SongPagination;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.dynamicLists.BaseHolderView;
import il.co.calvano.musix.UI.dynamicLists.BaseItemHolder;

import java.util.Collections;
import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ISong;

public class CarouselSongItemHolder extends BaseItemHolder implements BaseHolderView<ISong> {

    public CarouselSongItemHolder(View itemView) {
        super(itemView, false);
        ButterKnife.bind(this, itemView);
    }


    public void attachData(List<ISong> mSongs, int i, SongPagingMapper pagingMapper){
        attachData(mSongs.get(i));
        itemView.setOnClickListener(v -> {
            // A click queues only this one song, starting at index 0, then stops song pagination;
            // the song is read from the list at click time, not at bind time.
            PlayerController.playSong(Collections.singletonList(mSongs.get(i)), 0, null);
            SongPagination.getInstance().stopPagination();
        });
    }

    @Override
    public void attachData(ISong song) {
        setImage(song);
        title.setText(song.getName());
        subTitle.setText(song.getArtist().getName());
    }

}
