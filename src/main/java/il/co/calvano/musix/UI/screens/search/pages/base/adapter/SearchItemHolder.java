/*
 * Shows one search result row (a song, artist, playlist or album) and turns taps on it into
 * playback, navigation or a context menu. The adapter calls bind with the item and its type
 * constant. bind stores both, casts the item to the matching model, fills the title and subtitle,
 * and hands the image to loadCover. The two click handlers read the stored type and item later, so
 * they act on whatever bind last set. Covers load through Picasso behind a placeholder drawable,
 * and artist covers are cropped to a circle.
 */
package il.co.calvano.musix.UI.screens.search.pages.base.adapter;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.contextMenu.album.AlbumContextFragment;
import il.co.calvano.musix.UI.contextMenu.artist.ArtistContextFragment;
import il.co.calvano.musix.UI.contextMenu.playlist.PlaylistContextFragment;
import il.co.calvano.musix.UI.contextMenu.song.SongContextFragment;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagination;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.artist.ArtistFragment;
import il.co.calvano.musix.UI.screens.playlist.PlaylistFragment;
import il.co.calvano.musix.UI.screens.search.adapter.SearchHolderInterface;
import il.co.calvano.musix.UI.screens.search.pages.base.SearchClickListenerWrapper;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.bitmapTransformation.round.RoundedTransformationBuilder;

import java.util.Collections;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.CatalogItemInterface;
import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ISong;
import music.tele2.ru.playercore.model.SearchAdapterItemType;
import music.tele2.ru.playercore.model.SearchItem;

public class SearchItemHolder extends RecyclerView.ViewHolder implements SearchHolderInterface {

    /**
     * One oval-cropping transformation is built once and shared by all holders; only artist covers
     * use it.
     */
    private static final Transformation transformation =
            new RoundedTransformationBuilder().oval(true).build();

    @BindView(R.id.song_image)
    ImageView mImage;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle)
    TextView mSubTitle;

    /**
     * Kept from bind so that onClick can reach the page's click listener when the row is tapped.
     */
    private SearchClickListenerWrapper clickListenerWrapper;

    /**
     * Type constant from SearchAdapterItemType. It selects the branch in bind and the action in
     * both click handlers. It must match the real class of mItem, or the casts there throw
     * ClassCastException.
     */
    private int mType;
    private SearchItem mItem;

    public SearchItemHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields and attaches the two @OnClick handlers to views inside this
        // row.
        ButterKnife.bind(this, itemView);
    }

    // Item types: 11 - song, 12 - album, 13 - playlist, 14 - artist
    @Override
    public void bind(SearchItem item, int type, SearchClickListenerWrapper clickListenerWrapper) {
        this.clickListenerWrapper = clickListenerWrapper;
        mItem = item;
        mType = type;

        if (mType == SearchAdapterItemType.SONG) {
            ISong result = (ISong) mItem;
            loadCover(result, R.drawable.mini_player_base_img);
            // Visibility is set in every branch because a recycled holder may still have its
            // subtitle hidden from an earlier artist or playlist row.
            mTitle.setVisibility(View.VISIBLE);
            mSubTitle.setVisibility(View.VISIBLE);
            mTitle.setText(result.getName());
            // A song with no artist gets an empty subtitle, so the text left over from the
            // previously bound item does not stay on screen.
            if (result.getArtist() != null) {
                mSubTitle.setText(result.getArtist().getName());
            } else {
                mSubTitle.setText(null);
            }
        } else if (mType == SearchAdapterItemType.ARTIST) {
            IArtist result = (IArtist) mItem;
            // Passing true crops the artist image to a circle; artist rows also hide the subtitle.
            loadCover(result, R.drawable.popup_go_to_artist, true);
            mTitle.setVisibility(View.VISIBLE);
            mSubTitle.setVisibility(View.GONE);
            mTitle.setText(result.getName());
        } else if (mType == SearchAdapterItemType.PLAYLIST) {
            Playlist result = (Playlist) mItem;
            loadCover(result, R.drawable.mini_playlist_placeholder);
            mTitle.setVisibility(View.VISIBLE);
            mSubTitle.setVisibility(View.GONE);
            mTitle.setText(result.getName());
        } else if (mType == SearchAdapterItemType.ALBUM) {
            // Albums show the album's artist name as the subtitle, like songs.
            Album result = (Album) mItem;
            loadCover(result, R.drawable.mini_player_base_img);
            mTitle.setVisibility(View.VISIBLE);
            mSubTitle.setVisibility(View.VISIBLE);
            mTitle.setText(result.getName());
            mSubTitle.setText(result.getArtist().getName());
        }
    }

    /**
     * Square cover load, used for songs, playlists and albums.
     */
    private void loadCover(CatalogItemInterface item, @DrawableRes int placecoder) {
        loadCover(item, placecoder, false);
    }

    /**
     * Chooses the image source and then applies the same placeholder for both loading and error.
     * With a null or empty URL, the placeholder drawable itself is the image. Otherwise the URL is
     * rewritten to the small resize dimension and passed through the item's
     * loadOnceResizedImageURL before Picasso loads it.
     */
    private void loadCover(CatalogItemInterface item, @DrawableRes int placecoder, boolean isOvel) {
        String url = item.getImageURL();

        RequestCreator creator;

        if (TextUtils.isEmpty(url)) {
            creator = Picasso.with(App.get()).load(placecoder);
        } else {
            String reUrl = ImageResizer.resizeDp(url, R.dimen.img_resize_small);
            creator = Picasso.with(App.get()).load(item.loadOnceResizedImageURL(reUrl));
        }

        // Oval covers are resized to 250x250 pixels and center-cropped so that the circle fills a
        // square bitmap instead of a stretched one.
        if (isOvel) {
            creator.transform(transformation).resize(250, 250).centerCrop();
        }

        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel. A 250x250 cover
        // therefore takes 125,000 bytes rather than 250,000.
        creator.placeholder(placecoder)
                .error(placecoder)
                .config(Bitmap.Config.RGB_565)
                .into(mImage);
    }

    /**
     * Opens the context menu that matches the stored type, hosted on the static
     * CoreActivity.sActivity. A song is passed both as the selected song and as a one-element list
     * at position 0. A type outside the four cases does nothing.
     */
    @OnClick(R.id.catalog_list_imageButton)
    public void onMenuClick() {
        switch (mType) {
            case SearchAdapterItemType.SONG: {
                SongContextFragment.start(CoreActivity.sActivity,
                        (Song) mItem, Collections.singletonList((ISong) mItem),
                        0, null, SongContextMenuArgumentsWrapper.createDefault());
                break;
            }

            case SearchAdapterItemType.PLAYLIST: {
                PlaylistContextFragment.start(CoreActivity.sActivity, (Playlist) mItem, null, true);
                break;
            }
            case SearchAdapterItemType.ALBUM: {
                AlbumContextFragment.start(CoreActivity.sActivity, (Album) mItem, null, true, false);
                break;
            }
            case SearchAdapterItemType.ARTIST: {
                ArtistContextFragment.start(CoreActivity.sActivity, (Artist) mItem, null);
                break;
            }
        }
    }

    /**
     * Row tap: it first reports the item through the click listener's addRs when a listener is
     * set, then hides the keyboard and acts on the type.
     */
    @OnClick(R.id.holder_search_root)
    public void onClick() {
        if (clickListenerWrapper.getClickListener() != null) {
            clickListenerWrapper.getClickListener().addRs(mItem);
        }

        CoreActivity.sActivity.hideKeyBoard();
        switch (mType) {
            case SearchAdapterItemType.SONG: {
                // A song plays as a one-item list starting at index 0, and pagination is then
                // started with null.
                PlayerController.playSong(Collections.singletonList((ISong) mItem), 0,null);
                SongPagination.startPagination(null);
                break;
            }
            // The other types open their detail screen on the shared activity.
            case SearchAdapterItemType.PLAYLIST:
                PlaylistFragment.start(CoreActivity.sActivity, (Playlist) mItem);
                break;
            case SearchAdapterItemType.ALBUM:
                AlbumFragment.start(CoreActivity.sActivity, (Album) mItem);
                break;
            case SearchAdapterItemType.ARTIST:
                ArtistFragment.start(CoreActivity.sActivity, (Artist) mItem);
                break;
        }
    }

}
