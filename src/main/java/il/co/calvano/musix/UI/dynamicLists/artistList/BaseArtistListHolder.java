package il.co.calvano.musix.UI.dynamicLists.artistList;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.contextMenu.artist.ArtistContextFragment;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.screens.artist.ArtistFragment;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.bitmapTransformation.round.RoundedTransformationBuilder;

/**
 * Shows an artist as a list row with an oval image and the name, without a subtitle. attachData
 * stores the artist and loads the image, then fills the title. A row tap and the more button both
 * act on that stored artist. Subclasses can change the tap action and the default image.
 */
public class BaseArtistListHolder extends RecyclerView.ViewHolder {

    /**
     * One oval transformation shared by every holder, since it keeps no per-row state.
     */
    private static final Transformation transformation = new RoundedTransformationBuilder().oval(true).build();

    @BindView(R.id.artist_all_albums_image)
    ImageView image;
    @BindView(R.id.artist_all_albums_title)
    TextView title;
    @BindView(R.id.artist_all_albums_subtitle)
    TextView subTitle;

    /**
     * Set at the start of each attachData, so the click handlers always act on the artist last
     * bound to this recycled row.
     */
    private Artist artist;

    public BaseArtistListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void attachData(Artist artist) {
        this.artist = artist;
        String url = artist.getImageURL();
        // With no URL the default image still goes through the same 250 by 250 crop and oval
        // transform, so it matches the loaded pictures.
        if (TextUtils.isEmpty(url)) {
            Picasso.with(App.get()).load(getDefaultArtistImageRes()).resize(250, 250).transform(transformation).centerCrop()
                    .config(Bitmap.Config.RGB_565).into(image);
        } else {
            // The URL is first sized to the dimension resource, and Picasso then scales and
            // centre-crops the result to 250 by 250 before making it oval. The default image
            // serves as both placeholder and error image.
            Picasso.with(App.get())
                    .load(artist.loadOnceResizedImageURL(ImageResizer.resizeDp(url, R.dimen.artist_more_playlist_album_image_size)))
                    .placeholder(getDefaultArtistImageRes())
                    .error(getDefaultArtistImageRes())
                    .resize(250, 250)
                    .transform(transformation).centerCrop()
                    .config(Bitmap.Config.RGB_565).into(image);
        }
        // Visibility and colours are set on every bind, so a recycled row never keeps settings
        // left by earlier use of the view.
        title.setVisibility(View.VISIBLE);
        title.setTextColor(Color.BLACK);
        title.setText(artist.getName());
        subTitle.setTextColor(Color.GRAY);
        subTitle.setVisibility(View.GONE);
        // The lambda calls onClickElement when the tap happens, so a subclass override takes
        // effect.
        itemView.setOnClickListener(v -> onClickElement());
    }

    @OnClick(R.id.catalog_list_imageButton)
    public void onMoreClick() {
        ArtistContextFragment
                .start(CoreActivity.sActivity, artist, null);
    }

    /**
     * Opens the artist screen by default; a subclass can override this to change what a row tap
     * does.
     */
    protected void onClickElement() {
        ArtistFragment.start(CoreActivity.sActivity, artist);
    }

    /**
     * Feeds the placeholder, the error image and the no-URL case, so an override changes all
     * three.
     */
    protected int getDefaultArtistImageRes() {
        return R.drawable.mini_artist_plaseholder;
    }
}
