/*
 * Shows one song in drag mode: title, artist, a checkbox and a drag handle. bind records the row's
 * position, the song wrapper and the shared drag model, then sets the checkbox. A check change is
 * mirrored into the wrapper and reported to the check-state listener with the recorded position.
 * Pressing the handle asks the drag model to start a drag of this holder.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.UserPlaylistEditSongsCheckStateListener;
import il.co.calvano.musix.UI.util.eventBus.models.QueueSongCheckStateChanged;

import music.tele2.ru.playercore.model.ICheckableSong;

public class UserPlaylistEditSongsDrugableHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.subtitle)
    TextView mSubtitle;

    @BindView(R.id.queue_checkbox)
    CheckBox mCheckBox;

    @BindView(R.id.holder_song_root)
    View mRoot;

    @BindView(R.id.drag_handle)
    ImageView mDrugButton;

    private UserPlaylistEditSongsDrugableModel mDrugableModel;
    private int mPosition;
    private UserPlaylistEditSongsCheckStateListener editSongCheckStateListener;

    public UserPlaylistEditSongsDrugableHolder(View view, UserPlaylistEditSongsCheckStateListener editSongCheckStateListener) {
        super(view);
        ButterKnife.bind(this, view);
        this.editSongCheckStateListener = editSongCheckStateListener;
    }

    private ICheckableSong mSongWrapper;

    /**
     * Position and wrapper are stored before the checkbox is set because setChecked can fire
     * onCheckChanged, whose event must carry this row's data.
     */
    public void bind(int position, ICheckableSong checkableSong, UserPlaylistEditSongsDrugableModel model) {
        mPosition = position;
        boolean isNewModel = mDrugableModel != model;
        mDrugableModel = model;
        mSongWrapper = checkableSong;

        mTitle.setText(checkableSong.getSong().getName());
        mSubtitle.setText(checkableSong.getSong().getArtistName());
        changeCheckState(checkableSong.isChecked());

        // The listener reads mDrugableModel at touch time, so it follows later rebinds; returning
        // false leaves the touch unconsumed.
        mDrugButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDrugableModel.startDrug(UserPlaylistEditSongsDrugableHolder.this);
            }
            return false;
        });

        // Registers the handle cleanup once per model, so rebinding with the same model adds no
        // duplicate listeners.
        if (isNewModel) {
            model.addClearListener(() -> mDrugButton.setOnTouchListener(null));
        }
    }

    @OnClick(R.id.holder_song_root)
    public void onSongClick() {

    }

    /**
     * Keeps checkbox and wrapper in step, so the check state is restored from the wrapper when a
     * recycled holder binds this song again.
     */
    public void changeCheckState(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
        mSongWrapper.setChecked(isChecked);
    }

    @OnCheckedChanged(R.id.queue_checkbox)
    public void onCheckChanged(boolean checked) {
        changeCheckState(checked);
        if (editSongCheckStateListener != null) {
            editSongCheckStateListener.onQueueCheckStateChanged(new QueueSongCheckStateChanged(mSongWrapper, mPosition));
        }
    }
}
