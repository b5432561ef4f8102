/*
 * Shows one album as a list row with a cover, the album name and the artist name. attachData
 * stores the album and fills the views, then takes the row click listener from provideListener.
 * The more button opens the album's context menu for the same stored album.
 */
package il.co.calvano.musix.UI.dynamicLists.albumList;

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

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.contextMenu.album.AlbumContextFragment;
import il.co.calvano.musix.UI.dynamicLists.album.AlbumHolderClickListener;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.util.ImageResizer;

public class BaseAlbumListHolder extends RecyclerView.ViewHolder {

    /**
     * Set at the start of each attachData, so the click handlers always act on the album last
     * bound to this recycled row.
     */
    protected Album mAlbum;

    @BindView(R.id.artist_all_albums_image)
    ImageView image;
    @BindView(R.id.artist_all_albums_title)
    TextView title;
    @BindView(R.id.artist_all_albums_subtitle)
    TextView subTitle;

    public BaseAlbumListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void attachData(Album album) {
        mAlbum = album;
        String url = album.getImageURL();
        // A missing or empty URL loads the default drawable directly instead of making a network
        // request.
        if (TextUtils.isEmpty(url)) {
            Picasso.with(App.get()).load(R.drawable.mini_player_base_img).config(Bitmap.Config.RGB_565).into(image);
        } else {
            // The URL is first sized to the dimension resource, and the default drawable doubles
            // as placeholder and error image. RGB_565 uses two bytes per pixel instead of four.
            Picasso.with(App.get())
                    .load(album.loadOnceResizedImageURL(ImageResizer.resizeDp(url, R.dimen.artist_more_playlist_album_image_size)))
                    .placeholder(R.drawable.mini_player_base_img)
                    .error(R.drawable.mini_player_base_img)
                    .config(Bitmap.Config.RGB_565).into(image);
        }
        // Visibility and colours are set on every bind, so a recycled row never keeps settings
        // left by earlier use of the view.
        title.setVisibility(View.VISIBLE);
        title.setTextColor(Color.BLACK);
        title.setText(album.getName());
        subTitle.setTextColor(Color.GRAY);
        subTitle.setVisibility(View.VISIBLE);
        // Requires the album to carry an artist, since its name is read without a check.
        subTitle.setText(album.getArtist().getName());
        // Called after mAlbum is set, because the default listener is built from it.
        itemView.setOnClickListener(provideListener());
    }

    /**
     * A subclass can override this to change what a row click does; by default the click is
     * handled for the current album.
     */
    protected View.OnClickListener provideListener() {
        return new AlbumHolderClickListener(mAlbum);
    }

    @OnClick(R.id.catalog_list_imageButton)
    public void onMoreClick() {
        AlbumContextFragment
                .start(CoreActivity.sActivity, mAlbum, null, true, true);
    }
}
