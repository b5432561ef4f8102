/*
 * Binds one draggable queue row: title, artist, a check box mirrored into the song wrapper, and a
 * drag handle that asks the shared PlayerQueueDrugableModel to start a drag on touch-down. Check
 * changes are reported to the listener given at construction, with the song and position. A tap on
 * the row plays that position unless the row is already playing.
 */
package il.co.calvano.musix.UI.screens.player.adapter.queue;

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
import il.co.calvano.musix.UI.screens.player.PlayerQueueSongCheckStateListener;
import il.co.calvano.musix.UI.util.eventBus.models.QueueSongCheckStateChanged;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ICheckableSong;

public class PlayerQueueDrugableHolder extends RecyclerView.ViewHolder {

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

    private int mPosition;
    private boolean mIsPlaying;
    private PlayerQueueDrugableModel mDrugableModel;
    private ICheckableSong mSongWrapper;
    private PlayerQueueSongCheckStateListener queueSongCheckStateListener;

    public PlayerQueueDrugableHolder(View itemView, PlayerQueueSongCheckStateListener queueSongCheckStateListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.queueSongCheckStateListener = queueSongCheckStateListener;
    }

    public void bind(int position, boolean isPlaying, ICheckableSong songWrapper, PlayerQueueDrugableModel drugableModel) {
        mPosition = position;
        mIsPlaying = isPlaying;
        // Compared before overwriting, so the clear listener below is added once per model rather
        // than on every rebind.
        boolean isNewModel = mDrugableModel != drugableModel;
        mDrugableModel = drugableModel;
        // Must be set before changeCheckState, which writes to the wrapper and may fire
        // onCheckChanged, which reports mSongWrapper and mPosition.
        mSongWrapper = songWrapper;

        mTitle.setText(songWrapper.getSong().getName());
        mSubtitle.setText(songWrapper.getSong().getArtistName());

        if (isPlaying) {
            mRoot.setBackgroundResource(R.color.black20);
            } else {

            mRoot.setBackgroundResource(R.drawable.queue_selectable_background);
        }
        // When the check box changes state this fires onCheckChanged, so a recycled row can report
        // a check event for its new song during bind.
        changeCheckState(songWrapper.isChecked());

        // Replaced on every bind. Returning false leaves the touch unconsumed, so the handle's own
        // touch handling still runs.
        mDrugButton.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDrugableModel.startDrug(this);
            }

            return false;
        });

        // Lets the model remove this touch listener when it is cleared, once per model.
        if (isNewModel) {
            mDrugableModel.addClearListener(() -> mDrugButton.setOnTouchListener(null));
        }
    }

    @OnClick(R.id.holder_song_root)
    public void onSongClick() {
        // The playing row ignores taps. Other rows show the current background at once, before the
        // adapter rebinds them.
        if (!mIsPlaying) {
            mRoot.setBackgroundResource(R.color.black20);
            PlayerController.playSong(mPosition);
        }
    }

    /**
     * Keeps the check box and the wrapper in step; this method does not notify the listener
     * itself.
     */
    public void changeCheckState(boolean isChecked){
        mCheckBox.setChecked(isChecked);
        mSongWrapper.setChecked(isChecked);
    }

    @OnCheckedChanged(R.id.queue_checkbox)
    public void onCheckChanged(boolean isChecked) {
        changeCheckState(isChecked);
        if(queueSongCheckStateListener != null){
            queueSongCheckStateListener.onQueueCheckStateChanged(new QueueSongCheckStateChanged(mSongWrapper, mPosition));
        }
    }
}
