/*
 * Renders one song row and turns its taps into playback, selection and context-menu actions. The
 * adapter calls attachData on each bind. That call stores the shared song list, this row's
 * wrapper, its position, the paging mapper and the menu arguments, then sets the number, image,
 * check box or menu button, and text. The click handlers act on those stored values, so attachData
 * must run before any tap. Check-box changes update the wrapper and are broadcast on RxBus as
 * SongCheckStateChanged.
 */
package il.co.calvano.musix.UI.dynamicLists.songs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.contextMenu.song.SongContextFragment;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagination;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.eventBus.RxBus;
import il.co.calvano.musix.UI.util.eventBus.models.SongCheckStateChanged;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class BaseSongHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text_number)
    TextView mPositionNum;
    /**
     * Nullable because the image-less row layout has no song_image view; every use below checks
     * for null first.
     */
    @Nullable
    @BindView(R.id.song_image)
    ImageView mImage;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle)
    TextView mSubtitle;
    @BindView(R.id.catalog_list_imageButton)
    ImageView mImageButton;
    @BindView(R.id.edit_checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.holder_song_root)
    View mRoot;

    private int position;
    /**
     * This is the adapter's own list reference: playback starts from it and finds this row in it
     * with indexOf.
     */
    private List<ICheckableSong> songs;
    private ICheckableSong songWrapper;

    public boolean playAsSingleSongList = false;
    private SongPagingMapper songPagingMapper;
    private SongContextMenuArgumentsWrapper argumentsWrapper;
    private Fragment fragment;

    public BaseSongHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mRoot.setBackgroundResource(R.color.white);
    }

    public void attachData(List<ICheckableSong> songs, ICheckableSong songWrapper, boolean isSelectable, boolean withImage, boolean isEnumerate, boolean isTitleBlack, int position, SongPagingMapper songPagingMapper, SongContextMenuArgumentsWrapper argumentsWrapper, boolean isConnected) {
        this.songWrapper = songWrapper;
        this.position = position;
        this.songs = songs;
        this.songPagingMapper = songPagingMapper;
        this.argumentsWrapper = argumentsWrapper;

        ISong song = songWrapper.getSong();
        boolean hideImage = !withImage;

        if (isEnumerate) {
            // Position 0 shows ".1" and position 9 shows ".10".
            mPositionNum.setText("." + String.valueOf(position + 1));
            mPositionNum.setVisibility(View.VISIBLE);
        } else {
            // With no image the number is removed from the layout; with an image it keeps its
            // space but stays blank.
            mPositionNum.setVisibility(hideImage ? View.GONE : View.INVISIBLE);
        }

        // Whether the offline image URL is used depends on the connectivity flag the adapter read
        // when it was created.
        String imageUrl = song.getOfflineImageUrlIfDisconnected(isConnected);
        // When the image is hidden, the view is absent or there is no URL, any pending load into
        // mImage is cancelled and the placeholder is shown.
        if (hideImage || mImage == null || TextUtils.isEmpty(imageUrl)) {
            if (mImage != null) {
                Picasso.with(App.get()).cancelRequest(mImage);
                mImage.setImageResource(R.drawable.mini_player_base_img);
            }
        } else {
            // Loads a small resized image in RGB_565, which uses half the memory per pixel of
            // ARGB_8888; the placeholder also covers load errors.
            mImage.setVisibility(View.VISIBLE);
            Picasso.with(App.get())
                    .load(song.loadOnceResizedImageURL(ImageResizer.resizeDp(imageUrl, R.dimen.img_resize_small)))
                    .placeholder(R.drawable.mini_player_base_img)
                    .error(R.drawable.mini_player_base_img)
                    .config(Bitmap.Config.RGB_565)
                    .into(mImage);
        }

        // Select mode swaps the menu button for the check box and anchors the title and subtitle
        // to the right of whichever one is visible.
        if (isSelectable) {
            mImageButton.setVisibility(View.GONE);
            mCheckBox.setVisibility(View.VISIBLE);
            // If the state differs from the previous bind, setChecked fires the check box's change
            // listener, so onCheckChanged runs and posts a SongCheckStateChanged for this song.
            mCheckBox.setChecked(songWrapper.isChecked());
            ((RelativeLayout.LayoutParams) mTitle.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, mCheckBox.getId());
            ((RelativeLayout.LayoutParams) mSubtitle.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, mCheckBox.getId());
        } else {
            ((RelativeLayout.LayoutParams) mTitle.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, mImageButton.getId());
            ((RelativeLayout.LayoutParams) mSubtitle.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, mImageButton.getId());
            mImageButton.setVisibility(View.VISIBLE);
            mCheckBox.setVisibility(View.GONE);
        }

        int color = isTitleBlack ? Color.BLACK : Color.GRAY;
        mTitle.setTextColor(color);
        mTitle.setText(song.getName());

        mSubtitle.setText(song.getArtistName());
    }

    /**
     * Runs for user taps and for setChecked calls from code alike, since the binding listens for
     * every state change.
     */
    @OnCheckedChanged(R.id.edit_checkbox)
    public void onCheckChanged(boolean isChecked) {
        changeCheckState(isChecked);
        RxBus.getInstance().send(new SongCheckStateChanged(songWrapper));
    }

    /**
     * Updates the box and the wrapper together. If the box state really changes, its listener
     * re-enters onCheckChanged, which posts the RxBus event. The nested setChecked is then a
     * no-op, so there is no loop.
     */
    public void changeCheckState(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
        songWrapper.setChecked(isChecked);
    }

    @OnClick(R.id.holder_song_root)
    public void onSongClick() {
        // Single-song mode plays a one-item list from index 0 and stops pagination. Otherwise the
        // whole list plays from this row and pagination starts with the row's mapper, which may be
        // null.
        if (playAsSingleSongList) {
            PlayerController.playCheckableSong(Collections.singletonList(songWrapper), 0, null);
            SongPagination.getInstance().stopPagination();
        } else {
            // indexOf relies on equals, so with duplicate songs playback starts at the first
            // match, which may not be this row.
            PlayerController.playCheckableSong(songs, songs.indexOf(songWrapper), null);
            SongPagination.startPagination(songPagingMapper);
        }
    }

    @OnClick(R.id.catalog_list_imageButton)
    public void onContextMenuClick() {
        // The menu receives only this song, as a one-item list with index 0, plus the fragment the
        // adapter set.
        List<ISong> songs = new ArrayList<>();
        songs.add(songWrapper.getSong());
        SongContextFragment.start(
                CoreActivity.sActivity,
                songWrapper.getSong(),
                songs,
                0,
                getFragment(),
                argumentsWrapper
        );
    }

    public void setCurrentFragment(Fragment current) {
        fragment = current;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
