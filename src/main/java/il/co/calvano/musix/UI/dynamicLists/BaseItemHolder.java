/*
 * Row-item holder that shows a cover image with a title and subtitle. setImage uses the round flag
 * to choose a square or oval look. An empty or "null" URL shows a placeholder directly; any other
 * URL is loaded by Picasso into the banner, with matching placeholder and error drawables. The two
 * placeholders are static, so every holder shares them once the first setImage call has loaded
 * them.
 */
package il.co.calvano.musix.UI.dynamicLists;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.bitmapTransformation.round.RoundedTransformationBuilder;

import music.tele2.ru.playercore.model.CatalogItemInterface;

public class BaseItemHolder extends RecyclerView.ViewHolder {
        public static Drawable placeHolder;
        public static Drawable placeHolderRound;

        @BindView(R.id.cover_flow_image)
        protected ImageView banner;
        @BindView(R.id.cover_flow_artist)
        protected TextView title;
        @BindView(R.id.cover_flow_album)
        protected TextView subTitle;

        /**
         * One oval transformation shared by every holder, applied only when round is true.
         */
        private static final Transformation transformation = new RoundedTransformationBuilder()
                .oval(true)
                .build();
        protected boolean round;

        public BaseItemHolder(View itemView, boolean round) {
                super(itemView);
                this.round = round;
        }

        protected void setImage(CatalogItemInterface music) {
                String url = music.getImageURL();
                // Both placeholders are loaded together from the banner's context on first use; if
                // the square one comes back null, the load repeats on the next call.
                if (placeHolder == null) {
                        placeHolder = ContextCompat.getDrawable(banner.getContext(), R.drawable.main_music_placeholder);
                        placeHolderRound = ContextCompat.getDrawable(banner.getContext(), R.drawable.main_music_round_corners);
                        if (placeHolder != null) {
                                if (placeHolder instanceof BitmapDrawable) {
                                        BitmapDrawable bitMapDrawable = (BitmapDrawable) placeHolder;
                                        bitMapDrawable.setAntiAlias(true);
                                }
                        }
                }
                // The literal string "null" is treated like a missing URL.
                if (TextUtils.isEmpty(url) || url.equals("null")) {
                        if (round) {
                                banner.setImageDrawable(placeHolderRound);
                        } else {
                                banner.setImageDrawable(placeHolder);
                        }
                } else {
                        // The requested width is a third of the screen, e.g. 360 px on a 1080
                        // px-wide screen; RGB_565 drops alpha and uses 2 bytes per pixel.
                        RequestCreator load = Picasso.with(App.get()).load(music.loadOnceResizedImageURL(ImageResizer.resizePx(url, App.get().screenWidth / 3))).config(Bitmap.Config.RGB_565).placeholder(placeHolder).error(placeHolder);
                        load.resize(250, 250).centerCrop();
                        // Round items add the oval transform and replace the square placeholder
                        // and error drawables set above.
                        if (round) {
                                load.transform(transformation)
                                        .placeholder(placeHolderRound)
                                        .error(placeHolderRound);
                        }
                        load.into(banner);
                }
        }
}
