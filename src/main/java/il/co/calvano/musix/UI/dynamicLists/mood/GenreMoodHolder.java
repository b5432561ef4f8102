/*
 * Shows one mood or genre item as a name with an image, and opens that item's screen on tap.
 * attach fills the bound views from a Content and loads the image through Picasso. It then
 * installs a click listener that carries the same Content to GenreMoodFragment.
 */
package il.co.calvano.musix.UI.dynamicLists.mood;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.adapter.BaseContentListHolder;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.screens.genreMood.GenreMoodFragment;
import il.co.calvano.musix.UI.util.ImageResizer;

public class GenreMoodHolder extends BaseContentListHolder {

    @BindView(R.id.grid_text)
    TextView textView;

    @BindView(R.id.grid_image)
    ImageView imageView;

    public GenreMoodHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void attach(Content content) {
        textView.setText(content.getName());
        String imageUrl = content.getImageUrl();
        // An empty or null URL skips the network and shows the bundled placeholder. RGB_565 uses
        // two bytes per pixel instead of four for ARGB_8888, at the cost of transparency.
        if (TextUtils.isEmpty(imageUrl)) {
            Picasso.with(App.get()).load(R.drawable.main_music_placeholder).config(Bitmap.Config.RGB_565).fit().into(imageView);
        } else {
            // The URL is first sized to the img_resize_def dimension. A failed download falls back
            // to the same placeholder, and fit() scales the image to the ImageView's measured
            // size.
            Picasso.with(App.get()).load(content.loadOnceResizedImageURL(
                    ImageResizer.resizeDp(imageUrl, R.dimen.img_resize_def)))
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.main_music_placeholder)
                    .fit()
                    .into(imageView);
        }
        // A new listener is built on every attach, so a recycled holder opens the item it shows
        // now, not the one it showed before.
        itemView.setOnClickListener(new ItemClickListener(content));
    }

    private class ItemClickListener implements View.OnClickListener {
        Content content;

        public ItemClickListener(Content content ) {
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            // Navigation goes through the static CoreActivity.sActivity, not through the clicked
            // view's context.
            GenreMoodFragment.start(CoreActivity.sActivity, content.getId(), content.getName(), content.getType());
        }
    }
}
