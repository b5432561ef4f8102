/*
 * Hosts an artist carousel inside a list row. initCarousel builds an empty ArtistCarouselAdapter,
 * a snap helper and a horizontal layout manager that depends on orientation, and attachData later
 * pushes artist lists into that adapter. initCarousel must run first, because attachData drops
 * data without notice while mAdapter is null. The same adapter is given to pagination through
 * getPaginationAdapter.
 */
package il.co.calvano.musix.UI.dynamicLists.artistsCarousel;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.lists.carousel.CarouselStartSnapHelper;
import il.co.calvano.musix.UI.custom.lists.carousel.LinearLayoutPagerManager;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.BaseCarouselHolder;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistCarouselHolder extends BaseCarouselHolder<IArtist> {

    private ArtistCarouselAdapter mAdapter;

    public ArtistCarouselHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void attachData(List<IArtist> listAudioData) {
        if (mAdapter!=null){
            mAdapter.updateData(listAudioData);
            // updateData already reports the appended range, and this full refresh then redraws
            // every row as well.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initCarousel() {
        mAdapter=new ArtistCarouselAdapter(new ArrayList<>());
        // RecyclerView's SnapHelper.attachToRecyclerView throws if a fling listener is already
        // set, so any earlier one is cleared first.
        carousel.setOnFlingListener(null);
        CarouselStartSnapHelper carouselStartSnapHelper = new CarouselStartSnapHelper(false);
        carouselStartSnapHelper.attachToRecyclerView(carousel);

        if (!App.isLandscape()) {
            LinearLayoutPagerManager linearLayoutPagerManager = new LinearLayoutPagerManager(App.get(), LinearLayoutManager.HORIZONTAL, false, 3.0f);
            carousel.setLayoutManager(linearLayoutPagerManager);
            // Only portrait adds the artist-specific bottom padding under the title; landscape
            // keeps the title's existing padding.
            title.setPadding(title.getPaddingLeft(),title.getPaddingTop(),
                    title.getPaddingRight(),App.getDimensionPixelSize(R.dimen.carousel_artist_padding_top));

        }else {
            LinearLayoutPagerManager linearLayoutPagerManager = new LinearLayoutPagerManager(App.get(), LinearLayoutManager.HORIZONTAL, false, 5.4f);
            carousel.setLayoutManager(linearLayoutPagerManager);
        }

        carousel.setAdapter(mAdapter);
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return mAdapter;
    }


}
