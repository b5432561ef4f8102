/*
 * Runs the queue panel's edit mode. A button toggles between viewing and editing, the delete
 * button shows only while editing, and the positions of checked songs are collected from
 * check-state events. When rows move, onItemsMoved renumbers the collected positions to match the
 * new order. Delete hands the positions to the PlayerQueueEventListener in descending order. Any
 * mode change discards the selection.
 */
package il.co.calvano.musix.UI.screens.player;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.util.eventBus.models.QueueSongCheckStateChanged;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerQueueEditView implements PlayerQueueSongCheckStateListener {
    private boolean mIsEditMode = false;

    private PlayerQueueEventListener eventListener;

    /**
     * Queue positions of checked rows, with no duplicates, in arrival order until delete sorts
     * them.
     */
    private List<Integer> mSelectedPositions = new ArrayList<>();

    @BindView(R.id.player_delete_btn)
    Button mDeleteButton;
    @BindView(R.id.player_change_list_btn)
    Button mEditButton;
    @BindView(R.id.player_close_btn)
    Button mCloseButton;
    @BindView(R.id.player_queue_title)
    TextView mTitle;

    public PlayerQueueEditView(View view, PlayerQueueEventListener eventListener) {
        this.eventListener = eventListener;

        ButterKnife.bind(this, view);
        mTitle.setText(Localization.getInstance().getAndroidPlayerQueueTitleQueue());
        mCloseButton.setText(Localization.getInstance().getAndroidPlayerQueueBtnClose());
        mDeleteButton.setText(Localization.getInstance().getAndroidPlayerQueueBtnDelete());
    }

    public void changeIsEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;

        mDeleteButton.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
        // Toggling in either direction starts a new empty selection, so checks from an earlier
        // session are dropped.
        mSelectedPositions = new ArrayList<>();

        if (eventListener != null){
            eventListener.onEditModeChanged(isEditMode);
        }

        mEditButton.setText(mIsEditMode ?
                Localization.getInstance().getAndroidPlayerQueueBtnDone() :
                Localization.getInstance().getAndroidPlayerQueueBtnEdit());
    }

    /**
     * Handles changing item pos in mSelectedPositions
     *
     * @param fromPosition from pos
     * @param toPosition   to pos
     */
    public void onItemsMoved(int fromPosition, int toPosition) {
        // List.replaceAll needs API 24, so older devices build a new list with the same mapping;
        // both branches must be kept in step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSelectedPositions.replaceAll(currentPosition -> {
                // One row moved from fromPosition to toPosition, and the rows between shift one
                // step toward the gap it left. For example, moving 2 to 5 turns [2, 3, 5, 6] into
                // [5, 2, 4, 6], and moving 5 to 2 turns [2, 4, 5] into [3, 5, 2].
                if (fromPosition == currentPosition) {
                    return toPosition;
                } else if (currentPosition > fromPosition && currentPosition <= toPosition) {
                    return currentPosition - 1;
                } else if (currentPosition < fromPosition && currentPosition >= toPosition) {
                    return currentPosition + 1;
                } else {
                    return currentPosition;
                }
            });
        } else {
            List<Integer> newPositionList = new ArrayList<>();
            for (int i = 0, size = mSelectedPositions.size(); i < size; i++) {
                Integer currentPosition = mSelectedPositions.get(i);
                if (fromPosition == currentPosition) {
                    newPositionList.add(toPosition);
                } else if (currentPosition > fromPosition && currentPosition <= toPosition) {
                    newPositionList.add(currentPosition - 1);
                } else if (currentPosition < fromPosition && currentPosition >= toPosition) {
                    newPositionList.add(currentPosition + 1);
                } else {
                    newPositionList.add(currentPosition);
                }
            }
            mSelectedPositions = newPositionList;
        }
    }

    @OnClick(R.id.player_change_list_btn)
    public void onChangeModeClick() {
        changeIsEditMode(!mIsEditMode);
    }

    @OnClick(R.id.player_delete_btn)
    public void onDeleteClick() {
        // Sorting and then reversing gives descending order, for example [2, 7, 4] becomes [7, 4,
        // 2]. Removing by index in that order never shifts a position still waiting to be removed.
        Collections.sort(mSelectedPositions);
        Collections.reverse(mSelectedPositions);

        if (eventListener != null) {
            eventListener.removeItems(mSelectedPositions);
        }
        // A new list is assigned instead of clearing the old one, so the list the listener
        // received stays intact.
        mSelectedPositions = new ArrayList<>();
    }

    @OnClick(R.id.player_close_btn)
    public void onHideClick() {
        if (eventListener != null) {
            eventListener.hideQueue();
        }
    }

    /**
     * Once the listener is dropped, later delete, close and mode-change events notify no one; the
     * bound views are left as they are.
     */
    public void clear() {
        eventListener = null;
    }

    @Override
    public void onQueueCheckStateChanged(QueueSongCheckStateChanged eventArgs) {
        // Called once per check event. For example, checking row 4 adds 4 once, and unchecking it
        // removes the value 4 wherever it sits in the list.
        if (eventArgs.getSongWrapper().isChecked()) {
            // A checked row bound again (scrolled back, or recycled) reports its check once more.
            if (!mSelectedPositions.contains(eventArgs.getPosition())) {
                mSelectedPositions.add(eventArgs.getPosition());
            }
        } else {
            final int position = eventArgs.getPosition();
            // remove the position value, not the element at that index
            mSelectedPositions.remove(Integer.valueOf(position));
        }
    }
}
