/*
 * Hosts a paged song carousel. attachPresenter keeps the song paging mapper when the presenter is
 * a SongCarouselPresenter, initCarousel builds an empty adapter with that mapper and hands it to
 * the base carousel, and attachData then passes each new song list to that adapter.
 */
package il.co.calvano.musix.UI.dynamicLists.songsCarousel;

import android.view.View;

import il.co.calvano.musix.UI.base.PaginationPresenter;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.dynamicLists.BaseCarouselHolder;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class SongCarouselHolder  extends BaseCarouselHolder<ISong> {


    private SongsCarouselAdapter mAdapter;


    public SongCarouselHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void attachData(List<ISong> data) {
        // Lists arriving before initCarousel has created the adapter are dropped.
        if (mAdapter!= null)
            mAdapter.updateData(data);
    }


    private SongPagingMapper songPagingMapper;
    @Override
    public void attachPresenter(PaginationPresenter<ISong, PaginationView<ISong>, BaseModel> presenter, Content content) {
        super.attachPresenter(presenter, content);

        if (presenter instanceof SongCarouselPresenter) {
            songPagingMapper = ((SongCarouselPresenter) presenter).provideMapper();
        }
    }

    @Override
    public void initCarousel() {
        // Uses whatever mapper is stored at this moment, null if attachPresenter has not yet seen
        // a SongCarouselPresenter.
        mAdapter = new SongsCarouselAdapter(new ArrayList<>(), songPagingMapper);
        initBaseCarousel(mAdapter);
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return mAdapter;
    }
}
