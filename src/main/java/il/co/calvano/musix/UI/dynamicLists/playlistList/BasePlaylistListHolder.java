/*
 * Renders one playlist as a row with an image, a title and a more button, with the subtitle
 * hidden. attachData stores the playlist, loads its image or a default, styles and fills the
 * title, and installs the listener from provideOnClickListener. Subclasses can override that
 * method and getDefaultPlaylistImageRes. The more button opens a context menu for the stored
 * playlist, so it depends on attachData having run.
 */
package il.co.calvano.musix.UI.dynamicLists.playlistList;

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
import il.co.calvano.musix.UI.contextMenu.playlist.PlaylistContextFragment;
import il.co.calvano.musix.UI.dynamicLists.playlist.PlaylistHolderClickListener;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.ImageResizer;

public class BasePlaylistListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.artist_all_albums_image)
    ImageView image;

    @BindView(R.id.artist_all_albums_title)
    TextView title;

    @BindView(R.id.artist_all_albums_subtitle)
    TextView subTitle;

    /**
     * Set on each attachData call, then read by provideOnClickListener and by the more button.
     */
    protected Playlist playlist;

    public BasePlaylistListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void attachData(Playlist playlist) {
        this.playlist = playlist;
        // No URL means the default drawable is shown. Otherwise the resized URL loads, with the
        // default shown while loading and on failure.
        if (TextUtils.isEmpty(playlist.getImageURL()))
            Picasso.with(App.get()).load(getDefaultPlaylistImageRes())
                    .config(Bitmap.Config.RGB_565).into(image);
        else
            Picasso.with(App.get()).load(playlist.loadOnceResizedImageURL(ImageResizer.resizeDp(playlist.getImageURL(),
                    R.dimen.artist_more_playlist_album_image_size)))
                    .placeholder(getDefaultPlaylistImageRes())
                    .error(getDefaultPlaylistImageRes())
                    .config(Bitmap.Config.RGB_565)
                    .into(image);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(Color.BLACK);
        // Only landscape applies the large text appearance.
        if (App.isLandscape()) {
            title.setTextAppearance(App.get(), android.R.style.TextAppearance_Large);
        }
        title.setText(playlist.getName());
        subTitle.setVisibility(View.GONE);
        // This runs after playlist is stored, so the listener built here captures the current
        // playlist.
        itemView.setOnClickListener(provideOnClickListener());
    }

    protected View.OnClickListener provideOnClickListener() {
        return new PlaylistHolderClickListener(playlist);
    }

    @OnClick(R.id.catalog_list_imageButton)
    public void onMoreClick() {
        // Opens the context menu for whichever playlist this row was last bound to.
        PlaylistContextFragment.start(CoreActivity.sActivity, this.playlist, null, true);
    }

    /**
     * The same drawable serves as the empty-URL image, the loading placeholder and the error
     * image.
     */
    protected int getDefaultPlaylistImageRes() {
        return R.drawable.mini_player_base_img;
    }
}
