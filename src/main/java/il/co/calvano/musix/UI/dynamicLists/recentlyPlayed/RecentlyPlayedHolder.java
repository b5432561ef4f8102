/*
 * Binds one recently-played row: attachData sets the title from the Content name and then rebuilds
 * the nested horizontal carousel. Each call creates a new adapter, paging layout manager and
 * start-snapping helper.
 */
package il.co.calvano.musix.UI.dynamicLists.recentlyPlayed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.lists.carousel.CarouselStartSnapHelper;
import il.co.calvano.musix.UI.custom.lists.carousel.LinearLayoutPagerManager;
import il.co.calvano.musix.UI.models.Content;

public class RecentlyPlayedHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cover_flow_subtitle)
    TextView title;
    @BindView(R.id.rp_carousel)
    RecyclerView carousel;

    public RecentlyPlayedHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void attachData(Content content) {
        title.setText(content.getName());
        initCarousel();
    }

    private void initCarousel(){
        RecentlyPlayedAdapter adapter = new RecentlyPlayedAdapter();
        LinearLayoutPagerManager layoutManager = new LinearLayoutPagerManager(App.get(), LinearLayoutManager.HORIZONTAL, false, 4);
        carousel.setLayoutManager(layoutManager);

        // Clears any fling listener left by an earlier bind before a fresh snap helper is attached
        // to the same RecyclerView.
        carousel.setOnFlingListener(null);
        new CarouselStartSnapHelper(false).attachToRecyclerView(carousel);

        // The adapter is set last, after the layout manager and snapping are in place.
        carousel.setAdapter(adapter);
    }
}
