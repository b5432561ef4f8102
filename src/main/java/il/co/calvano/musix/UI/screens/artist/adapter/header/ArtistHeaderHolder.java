/*
 * Shows the artist header: a blurred image as the row's background, a round bordered portrait, an
 * unblurred copy, a progress bar, and favorite and radio buttons. attachData subscribes to the
 * header model for the artist, to the shared progress for the spinner and to the favorite state
 * for the button icon. Button taps go to the model's click listener, which is null once the model
 * has been cleared.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.header;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.screens.artist.adapter.ArtistPageHeaderProgress;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.bitmapTransformation.blur.BlurTransformation;
import il.co.calvano.musix.UI.util.bitmapTransformation.round.RoundedTransformationBuilder;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistHeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.holder_artist_root) ConstraintLayout root;
    @BindView(R.id.artist_holder_button_layout) LinearLayout bottomDock;
    @BindView(R.id.artist_image) ImageView rndImage;
    @BindView(R.id.artist_bck_without_blur) ImageView bcgWithoutBlur;
    @BindView(R.id.artist_favorite_btn) public ImageButton btnFav;
    @BindView(R.id.artist_radio_btn) public ImageButton btnRadio;
    @BindView(R.id.progressBar) ProgressBar progressBar;

    /**
     * Set in attachData and read by the click handlers, so binding must come before any tap.
     */
    private ArtistHeaderModel model;
    private IArtist artist;
    /**
     * Last favorite state received from the model; a tap asks for the opposite.
     */
    private boolean isFav;
    /**
     * The background target is kept in a field so it stays reachable while loading, since Picasso
     * holds targets weakly.
     */
    private RootTarget rootTarget;

    public ArtistHeaderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void attachData(ArtistHeaderModel model, ArtistPageHeaderProgress headerProgress) {
        this.model = model;
        model.subscribeHeaderItem(a -> {
            artist = a;
            String imageUrl = artist.getImageURL();
            // With no image URL nothing is loaded, and the views keep whatever they already show.
            if (!TextUtils.isEmpty(imageUrl)) {
                int fragmentHeight;
                // The placeholder's intrinsic height sets the size requested for the image. API 21
                // added the getDrawable overload that takes a theme, and older versions use the
                // one without it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fragmentHeight = App.get().getResources().getDrawable(R.drawable.artist_none_image, null).getIntrinsicHeight();
                } else {
                    fragmentHeight = App.get().getResources().getDrawable(R.drawable.artist_none_image).getIntrinsicHeight();
                }
                rootTarget = new RootTarget(root);
                // All three loads below use this resized URL rather than the original.
                imageUrl = artist.loadOnceResizedImageURL(ImageResizer.resizePx(artist.getImageURL(), fragmentHeight));
                // Blurred copy for the root background, loaded through RootTarget because a View
                // background is not an ImageView target. RGB_565 uses two bytes per pixel instead
                // of four.
                Picasso.with(App.get())
                        .load(imageUrl)
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.artist_header_gradient)
                        .error(R.drawable.artist_header_gradient)
                        .transform(new BlurTransformation(App.get(), 30, 5))
                        .into(rootTarget);

                Transformation transformation = new RoundedTransformationBuilder()
                        .borderColor(Color.WHITE)
                        .borderWidthDp(3)
                        .oval(true)
                        .build();

                // Round portrait with a white 3 dp oval border, cropped to 400 by 400 before the
                // rounding transform runs.
                Picasso.with(App.get())
                        .load(imageUrl)
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.artist_none_image)
                        .error(R.drawable.artist_none_image)
                        .resize(400, 400)
                        .centerCrop()
                        .transform(transformation)
                        .into(rndImage);

                // Unblurred copy, scaled by fit() to the ImageView's measured size.
                Picasso.with(App.get())
                        .load(imageUrl)
                        .config(Bitmap.Config.RGB_565)
                        .fit()
                        .placeholder(R.drawable.artist_none_image)
                        .error(R.drawable.artist_none_image)
                        .into(bcgWithoutBlur);
            }
        });
        // true shows the spinner; false removes it from the layout.
        headerProgress.subscribe(b -> progressBar.setVisibility(b ? View.VISIBLE : View.GONE));
        model.subscribeFavState(this::setFav);
    }

    /**
     * Applies Picasso results to the row background. view is set to null after success or failure,
     * so a later result leaves the row alone.
     */
    private class RootTarget implements Target {

        private View view;

        public RootTarget(View root) {
            view = root;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (view != null) {
                // setBackground exists from API 16 on; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    view.setBackground(new BitmapDrawable(App.get().getResources(), bitmap));
                } else {
                    view.setBackgroundDrawable(new BitmapDrawable(App.get().getResources(), bitmap));
                }
                view = null;
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            if (view != null) {
                changeBackground(errorDrawable);
                view = null;
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // Puts the placeholder on the background while the load is pending.
            changeBackground(placeHolderDrawable);
        }

        private void changeBackground(Drawable drawable) {
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    };

    /**
     * Stores the state for the next tap and swaps the icon. A tap does not change the icon itself;
     * it waits for the model to report the new state here.
     */
    private void setFav(boolean isFav) {
        this.isFav = isFav;
        btnFav.setImageResource(isFav ? R.drawable.catalog_favorite_btn_selected : R.drawable.catalog_favorite_btn);
    }

    @OnClick(R.id.artist_favorite_btn)
    public void clickFavArtist() {
        // The listener is null after the model is cleared, so taps then do nothing.
        if (model.getClickListener() != null)
            model.getClickListener().onFavClick(!isFav);
    }
    @OnClick(R.id.artist_radio_btn)
    public void clickRadioClick() {
        if (model.getClickListener() != null)
            model.getClickListener().onRadioClick();
    }



}
