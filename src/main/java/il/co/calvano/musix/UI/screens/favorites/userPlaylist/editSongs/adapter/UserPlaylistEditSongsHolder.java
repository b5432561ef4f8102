/*
 * Row holder for a user playlist's song list in edit mode. Each row shows a numbered title and
 * artist line, plus either a checkbox or a context-menu button. The constructor binds the views
 * and fixes the layout once. The adapter then calls bind for each row, which stores the song and
 * position that the handlers read later. Toggling the checkbox writes the new state into the song
 * and announces it on the RxBus and to the optional listener.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.contextMenu.song.SongContextFragment;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.UserPlaylistEditSongsCheckStateListener;
import il.co.calvano.musix.UI.util.eventBus.RxBus;
import il.co.calvano.musix.UI.util.eventBus.models.QueueSongCheckStateChanged;
import il.co.calvano.musix.UI.util.eventBus.models.SongCheckStateChanged;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class UserPlaylistEditSongsHolder extends RecyclerView.ViewHolder {

    /**
     * Song of the current row, assigned in bind; the check and menu handlers read it, so they rely
     * on bind having run first.
     */
    private ICheckableSong checkableSong;
    /**
     * Position from the last bind, passed to the listener event and to the context menu.
     */
    private int mPosition;
    private UserPlaylistEditSongsCheckStateListener editSongCheckStateListener;

    @Nullable
    @BindView(R.id.song_image)
    ImageView mImage;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.subtitle)
    TextView mSubtitle;

    @BindView(R.id.catalog_list_imageButton)
    ImageView mImageButton;

    @BindView(R.id.text_number)
    TextView mPositionNum;

    @BindView(R.id.edit_checkbox)
    CheckBox mCheckBox;

    @BindView(R.id.holder_song_root)
    View mRoot;

    public UserPlaylistEditSongsHolder(View itemView, UserPlaylistEditSongsCheckStateListener listener) {
        super(itemView);

        this.editSongCheckStateListener = listener;

        // The view fields stay null until this call, so every view access below must come after
        // it.
        ButterKnife.bind(this, itemView);

        if (mImage != null) {
            mImage.setVisibility(View.GONE);
        }
        // The casts assume the title and subtitle sit in a RelativeLayout; both are anchored to
        // the right of the menu button.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mTitle.getLayoutParams();
        lp.addRule(RelativeLayout.RIGHT_OF, mImageButton.getId());
        lp = (RelativeLayout.LayoutParams)mSubtitle.getLayoutParams();
        lp.addRule(RelativeLayout.RIGHT_OF, mImageButton.getId());
        mImageButton.setVisibility(View.VISIBLE);
        mTitle.setTextColor(Color.BLACK);
    }

    public void bind(int position, ICheckableSong checkableSong, boolean isEditMode) {
        // Assigned before setChecked below, because setChecked fires onCheckChanged when the new
        // state differs from the recycled row's, and that handler must then act on this song.
        this.checkableSong = checkableSong;
        mPosition = position;

        // Numbers are one-based with a leading dot: position 0 shows ".1" and position 9 shows
        // ".10".
        mPositionNum.setText("." + (position + 1));
        mPositionNum.setVisibility(View.VISIBLE);


        ISong item = checkableSong.getSong();
        mTitle.setText(item.getName());
        mSubtitle.setText(item.getArtistName());

        if (isEditMode) {
            mImageButton.setVisibility(View.GONE);
            mCheckBox.setChecked(checkableSong.isChecked());
            mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mCheckBox.setVisibility(View.GONE);
            mImageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When called from onCheckChanged the box already holds this state, so setChecked does
     * nothing. Called elsewhere with a new state, it triggers onCheckChanged, which comes back
     * here with the same value and stops.
     */
    public void changeCheckState(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
        checkableSong.setChecked(isChecked);
    }

    @OnCheckedChanged(R.id.edit_checkbox)
    public void onCheckChanged(boolean checked) {
        changeCheckState(checked);

        // Every toggle is broadcast, including those caused by bind or changeCheckState; the
        // listener event also carries the row position.
        RxBus.getInstance().send(new SongCheckStateChanged(checkableSong));
        if (editSongCheckStateListener != null) {
            editSongCheckStateListener.onQueueCheckStateChanged(new QueueSongCheckStateChanged(checkableSong, mPosition));
        }
    }

    @OnClick(R.id.catalog_list_imageButton)
    public void onContextMenuClick() {
            SongContextFragment.start(CoreActivity.sActivity, checkableSong.getSong(), null, mPosition, null,
                    SongContextMenuArgumentsWrapper.createForPlayerQueue());
    }

    @OnClick(R.id.holder_song_root)
    public void onSongClick() {
    }
}
