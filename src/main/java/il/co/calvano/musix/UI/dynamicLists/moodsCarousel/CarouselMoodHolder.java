/*
 * Shows a titled grid of mood items inside one list row. attach sets the title and passes the
 * presenter to attachPresenter. attachData receives the item list, which CarouselMoodPresenter
 * supplies from getData. It then builds a grid layout manager, a fresh GenreMoodAdapter and, only
 * once per holder, a spacing decoration.
 */
package il.co.calvano.musix.UI.dynamicLists.moodsCarousel;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.lists.LtrGridSpacingDecoration;
import il.co.calvano.musix.UI.dynamicLists.HolderPresenter;
import il.co.calvano.musix.UI.dynamicLists.HolderView;
import il.co.calvano.musix.UI.dynamicLists.mood.GenreMoodAdapter;
import il.co.calvano.musix.UI.models.Content;

import java.util.List;

public class CarouselMoodHolder extends HolderView<List<Content>> {
    @BindView(R.id.text_new_album)
    TextView title;
    @BindView(R.id.radio_grid)
    RecyclerView recyclerView ;
    RecyclerView.ItemDecoration itemDecoration;

    public CarouselMoodHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void attach(HolderPresenter<List<Content>> presenter , Content content) {
        title.setText(content.getName());
        attachPresenter(presenter);
    }

    @Override
    public void attachData(List<Content> data) {
        // The column count comes from a resource integer, so it can vary by configuration. The
        // same value sizes both the layout manager and the decoration.
        int spanCount = App.get().getResources().getInteger(R.integer.grid_number);
        GridLayoutManager layoutManager = new GridLayoutManager(App.get(),spanCount);
        recyclerView.setLayoutManager(layoutManager);
        GenreMoodAdapter adapter = new GenreMoodAdapter(data);
        int margin = App.get().getResources().getDimensionPixelSize(R.dimen.grid_list_default_margin);
        // A recycled holder gets attachData again, and adding a decoration on each call would
        // stack the margins. The decoration is therefore created only on the first call and keeps
        // that call's span count and margin.
        if(itemDecoration == null) {
            itemDecoration= new LtrGridSpacingDecoration(spanCount, margin ,true);
            recyclerView.addItemDecoration(itemDecoration);
        }

        // A new adapter is set on every call and replaces whatever list the grid showed before.
        recyclerView.setAdapter(adapter);
    }
}
