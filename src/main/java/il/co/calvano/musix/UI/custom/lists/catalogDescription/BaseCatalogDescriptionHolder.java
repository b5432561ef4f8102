/*
 * Binds the description row once the header model delivers its catalog item. The holder shows the
 * description as text that scrolls in place and sets a gradient background. When the item has an
 * image URL, a blurred, screen-sized image replaces that background. The isArtist flag only
 * chooses which gradient drawable is used.
 */
package il.co.calvano.musix.UI.custom.lists.catalogDescription;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.headerAdapters.BaseHeaderModel;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.bitmapTransformation.blur.BlurTransformation;

import music.tele2.ru.playercore.model.CatalogItemInterface;

public class BaseCatalogDescriptionHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.holder_description_text)
    TextView textView;

    @BindView(R.id.holder_description_bcg)
    ImageView imageView;

    public BaseCatalogDescriptionHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void subscribe(BaseHeaderModel headerModel, boolean isArtist) {
        // The result is cast to CatalogItemInterface, so the model must deliver an object of that
        // type or the cast throws.
        headerModel.subscribeDescriptionItem(res -> {
            CatalogItemInterface catalog = (CatalogItemInterface) res;
            String text = catalog.getDescription();
            String imageUrl = catalog.getImageURL();
            textView.setText(text);
            textView.setOnTouchListener((v, event) -> {
                // Asking the parent not to intercept lets the text scroll by itself instead of the
                // list taking the gesture; returning false leaves the event to the text view's own
                // handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            });
            textView.setMovementMethod(new ScrollingMovementMethod());

            // Setting the gradient first gives the row a background when the URL is empty; the
            // same drawable also serves as placeholder and error image below.
            imageView.setImageResource(isArtist ? R.drawable.artist_header_gradient : R.drawable.gradient_catalog_bcg);

            if(!TextUtils.isEmpty(imageUrl)) {
                // In landscape the URL is sized by the screen height in pixels; otherwise it is
                // sized from the screen with factor 1.0.
                String resizedUrl = App.isLandscape() ? ImageResizer.resizePx(imageUrl, App.get().screenHeight) :
                        ImageResizer.resizeFromScreen(imageUrl, 1.0f);

                Picasso.with(App.get())
                        .load(catalog.loadOnceResizedImageURL(resizedUrl))
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(isArtist ? R.drawable.artist_header_gradient : R.drawable.gradient_catalog_bcg)
                        .error(isArtist ? R.drawable.artist_header_gradient : R.drawable.gradient_catalog_bcg)
                        .resize(App.get().screenWidth, App.get().screenHeight)
                        .transform(new BlurTransformation(App.get(), 30, 5))
                        .into(imageView);
            }
        });
    }
}
