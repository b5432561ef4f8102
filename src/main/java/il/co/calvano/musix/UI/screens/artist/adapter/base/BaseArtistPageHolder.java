/*
 * Base row for the artist page, made of a title, a horizontal carousel and a more button, and fed
 * by a pagination presenter. attach() stores the artist, lets the subclass build its adapter and
 * sets the texts. Only then does it ask the presenter for data, so the adapter exists when items
 * come in. Subclasses supply the adapter, the two texts and the more action, and goneView hides
 * the whole row.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.custom.lists.carousel.CarouselStartSnapHelper;
import il.co.calvano.musix.UI.custom.lists.carousel.LinearLayoutPagerManager;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import music.tele2.ru.playercore.model.IArtist;

public abstract class BaseArtistPageHolder<T> extends RecyclerView.ViewHolder implements PaginationView<T> {

    @BindView(R.id.holder_artist_page_item_title) public TextView title;
    @BindView(R.id.holder_artist_page_item_list) public RecyclerView list;
    @BindView(R.id.holder_artist_page_item_more_btn) public Button btnMore;

    /**
     * Set by attach() before initCarousel, so subclasses can read it there and in later data
     * callbacks.
     */
    protected IArtist artist;


    public BaseArtistPageHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public void attach(BaseArtistPagePresenter<T, PaginationView<T>, BaseModel> presenter, IArtist a) {
        artist = a;
        initCarousel();
        title.setText(getTitle());
        btnMore.setText(getMoreTitle());
        presenter.getData(this, list);

    }


    protected void initBaseCarousel(RecyclerView.Adapter adapter) {
        // Clears a fling listener left from an earlier attach, since a snap helper is attached to
        // the same list again on every call.
        list.setOnFlingListener(null);

        LinearLayoutPagerManager layoutManager = new LinearLayoutPagerManager(App.get(), LinearLayoutManager.HORIZONTAL, false, App.isLandscape()?5.2f:3f);
        list.setLayoutManager(layoutManager);
        CarouselStartSnapHelper snapHelper = new CarouselStartSnapHelper(false);
        snapHelper.attachToRecyclerView(list);
        list.setAdapter(adapter);
    }


    /**
     * Left empty; the click binding calls this method, so a subclass override is what runs on tap.
     */
    @OnClick(R.id.holder_artist_page_item_more_btn)
    public void onMoreClick() {

    }

    public abstract void initCarousel();

    protected abstract String getTitle();

    protected abstract String getMoreTitle();

    protected void goneView() {
        title.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        btnMore.setVisibility(View.GONE);

    }
}
