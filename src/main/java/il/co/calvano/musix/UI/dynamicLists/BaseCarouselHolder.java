/*
 * Carousel row holder for a RecyclerView list. attachPresenter calls the subclass's initCarousel,
 * then passes the holder and its inner RecyclerView to a PaginationPresenter, then sets the row
 * title from the Content. initBaseCarousel is shared setup a subclass can call to give the
 * carousel a layout manager, snap helper and adapter. ButterKnife binds the title and carousel
 * views in the constructor, and subclasses supply initCarousel and attachData.
 */
package il.co.calvano.musix.UI.dynamicLists;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.PaginationPresenter;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.custom.lists.carousel.CarouselLayoutManager;
import il.co.calvano.musix.UI.custom.lists.carousel.CarouselStartSnapHelper;
import il.co.calvano.musix.UI.custom.lists.carousel.LinearLayoutPagerManager;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import java.util.List;

public abstract class BaseCarouselHolder<T> extends RecyclerView.ViewHolder implements PaginationView<T> {

        @BindView(R.id.text_new_album)
        protected TextView title;
        @BindView(R.id.cover_flow)
        protected RecyclerView carousel;

        public BaseCarouselHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
        }

        public void attachPresenter(PaginationPresenter<T, PaginationView<T>, BaseModel> presenter, Content content) {
                // Runs before getData so the carousel is already set up when the presenter
                // receives it.
                initCarousel();
                presenter.getData(this, carousel);
                title.setText(content.getName());
        }

        @Override
        public abstract void attachData(List<T> list);

        protected void initBaseCarousel(RecyclerView.Adapter adapter) {
                // Clears any fling listener left by an earlier call, because every call attaches a
                // new snap helper to the same RecyclerView.
                carousel.setOnFlingListener(null);
                final CarouselStartSnapHelper startSnapHelper;
                RecyclerView.LayoutManager layoutManager;
                // Orientation is read on each call, so a rebound holder gets the layout for the
                // current orientation.
                if (App.isLandscape()) {
                        startSnapHelper = new CarouselStartSnapHelper(false);
                        layoutManager = new LinearLayoutPagerManager(App.get(), LinearLayoutManager.HORIZONTAL, false, 5.4f);
                } else {
                        startSnapHelper = new CarouselStartSnapHelper(true);
                        layoutManager = new CarouselLayoutManager();
                }
                carousel.setLayoutManager(layoutManager);
                startSnapHelper.attachToRecyclerView(carousel);
                carousel.setAdapter(adapter);

        }

        public abstract void initCarousel();
}
