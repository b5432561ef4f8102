/*
 * Binds one plain queue row: number, title, artist and a current-row background. A tap plays that
 * position, and the menu button opens the song context menu set up for the player queue. The
 * constructor rearranges the row layout once: it hides the image and check box and places the text
 * to the right of the menu button.
 */
package il.co.calvano.musix.UI.screens.player.adapter.queue;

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
import butterknife.OnClick;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.contextMenu.song.SongContextFragment;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ISong;

public class PlayerQueueHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_number)
    TextView mPositionNum;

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

    private int mPosition;
    private boolean mIsPlaying;
    /**
     * Song from the last bind, passed to the context menu.
     */
    private ISong streamSong;

    public PlayerQueueHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The image view is optional in the layout, so it is hidden only when present.
        if (mImage != null) mImage.setVisibility(View.GONE);

        ((RelativeLayout.LayoutParams) mTitle.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, mImageButton.getId());
        ((RelativeLayout.LayoutParams) mSubtitle.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, mImageButton.getId());
        mImageButton.setVisibility(View.VISIBLE);
        mCheckBox.setVisibility(View.GONE);
        mTitle.setTextColor(Color.BLACK);
    }

    public void bind(int position, boolean isPlaying, ISong song) {
        streamSong = song;
        mPosition = position;
        mIsPlaying = isPlaying;

        // Shows the one-based number after a dot: position 0 gives ".1".
        mPositionNum.setText("." + (position + 1));
        mPositionNum.setVisibility(View.VISIBLE);

        mTitle.setText(song.getName());
        mSubtitle.setText(song.getArtistName());

        if (!isPlaying) {

            mRoot.setBackgroundResource(R.drawable.queue_selectable_background);

        } else {
            mRoot.setBackgroundResource(R.color.black20);
        }
    }

    @OnClick(R.id.holder_song_root)
    public void onSongClick() {
        // Uses mPosition from the last bind, so the adapter must rebind a row after it moves.
        if (!mIsPlaying) {
            mRoot.setBackgroundResource(R.color.black20);
            PlayerController.playSong(mPosition);
        }
    }

    @OnClick(R.id.catalog_list_imageButton)
    public void onContextMenuClick() {
        // Opens the context menu with the song and position stored at the last bind, using
        // arguments built for the player queue.
        SongContextFragment.start(CoreActivity.sActivity, streamSong, null, mPosition, null, SongContextMenuArgumentsWrapper.createForPlayerQueue());
    }
}
