/*
 * Drives the edit-songs panel of a user playlist: it binds the close, delete and edit buttons,
 * gives them localized labels, and forwards their clicks to the event listener. Ticked rows report
 * their positions through onQueueCheckStateChanged, which collects them. onItemsMoved shifts those
 * positions when a row is dragged. Deleting hands the positions to the listener, largest first,
 * and then forgets them, as does toggling edit mode. onProgressVisibility swaps the controls for a
 * progress bar while work is pending.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class UserPlaylistEditSongsView implements UserPlaylistEditSongsCheckStateListener {

    @BindView(R.id.user_playlist_close_btn)
    Button mCloseButton;

    @BindView(R.id.user_playlist_delete_btn)
    Button mDeleteButton;

    @BindView(R.id.user_playlist_change_list_btn)
    Button mEditButton;

    @BindView(R.id.user_playlist_edit_songs_title)
    TextView mTitle;

    @BindView(R.id.catalog_progress)
    ProgressBar mProgress;

    @BindView(R.id.view_top_line)
    View mViewTopLine;

    @BindView(R.id.view_bottom_line)
    View mViewBottomLine;

    @BindView(R.id.view_bottom_buttons)
    RelativeLayout viewBottomButtons;

    private UserPlaylistEditSongsEventListener eventListener;
    /**
     * Adapter positions of the checked rows, kept free of duplicates by onQueueCheckStateChanged;
     * it is replaced with a new list, not emptied in place, whenever the selection is reset.
     */
    private List<Integer> mSelectedPositions = new ArrayList<>();

    public UserPlaylistEditSongsView(View view, UserPlaylistEditSongsEventListener eventListener) {
        this.eventListener = eventListener;
        ButterKnife.bind(this, view);
        mTitle.setText(Localization.getInstance().getAndroidPersonalUserPlaylistEditUserPlaylistTitle());
        mCloseButton.setText(Localization.getInstance().getAndroidPlayerQueueBtnClose());
        mDeleteButton.setText(Localization.getInstance().getAndroidPlayerQueueBtnDelete());
        mEditButton.setText(Localization.getInstance().getAndroidPlayerQueueBtnEdit());
    }

    /**
     * Read by the edit button to flip the mode, and by onProgressVisibility to decide whether the
     * delete button may reappear.
     */
    boolean mIsEditMode = false;

    public void changeIsEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        // Outside edit mode, delete stays visible only when a listener exists and allows deletion;
        // otherwise it is hidden.
        mDeleteButton.setVisibility(isEditMode ? View.VISIBLE : eventListener != null && eventListener.isAllowDelete() ? View.VISIBLE : View.INVISIBLE);
        // Any selection from the previous mode is dropped, both when entering and when leaving
        // edit mode.
        mSelectedPositions = new ArrayList<>();
        if (eventListener != null) {
            eventListener.onEditModeChanged(isEditMode);
        }
        mEditButton.setText(isEditMode ? Localization.getInstance().getAndroidPlayerQueueBtnDone() : Localization.getInstance().getAndroidPlayerQueueBtnEdit());
    }

    @OnClick(R.id.user_playlist_change_list_btn)
    public void onChangeModeClick() {
        changeIsEditMode(!mIsEditMode);
    }

    @OnClick(R.id.user_playlist_delete_btn)
    public void onDeleteClick() {
        // Descending order means each removal by index leaves the indices still to be removed in
        // place: [1, 3] becomes [3, 1], and removing 3 first keeps item 1 where it was.
        Collections.sort(mSelectedPositions);
        Collections.reverse(mSelectedPositions);
        if (eventListener != null) {
            eventListener.removeItems(mSelectedPositions);
        }
        mSelectedPositions = new ArrayList<>();
    }

    @OnClick(R.id.user_playlist_close_btn)
    public void onHideClick() {
        if (eventListener != null) {
            eventListener.hideEditSongs();
        }
    }

    /**
     * Keeps selected positions aligned after a row moves from oldPos to newPos: the moved row
     * takes newPos, and rows in between shift one step toward oldPos. Moving 1 to 4 turns a
     * selected 3 into 2; moving 4 to 1 turns a selected 2 into 3.
     */
    public void onItemsMoved(int oldPos, int newPos) {
        // List.replaceAll exists only from API 24, so older devices build a new list by the same
        // rules.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSelectedPositions.replaceAll(position -> {
                if (oldPos == position) {
                    return newPos;
                } else if (position > oldPos && position <= newPos) {
                    return position - 1;
                } else if (position < oldPos && position >= newPos) {
                    return position + 1;
                }
                return position;
            });
        } else {
            ArrayList<Integer> positions = new ArrayList<>();
            for (int i = 0, n = mSelectedPositions.size(); i < n; i++) {
                Integer position = mSelectedPositions.get(i);
                if (oldPos == position) {
                    positions.add(newPos);
                } else if (position > oldPos && position <= newPos) {
                    positions.add(position - 1);
                } else if (position < oldPos && position >= newPos) {
                    positions.add(position + 1);
                } else {
                    positions.add(position);
                }
            }
            mSelectedPositions = positions;
        }
    }

    public void clear() {
        mCloseButton = null;
        mDeleteButton = null;
        mEditButton = null;
        eventListener = null;
    }

    @Override
    public void onQueueCheckStateChanged(QueueSongCheckStateChanged checkSongEvent) {
        if (checkSongEvent.getSongWrapper().isChecked()) {
            // A checked row bound again (scrolled back, or recycled) reports its check once more.
            if (!mSelectedPositions.contains(checkSongEvent.getPosition())) {
                mSelectedPositions.add(checkSongEvent.getPosition());
            }
        } else {
            int index = checkSongEvent.getPosition();
            // Boxing the position makes remove match by value; remove(int) would drop the element
            // at that index instead.
            mSelectedPositions.remove(Integer.valueOf(index));
        }
    }

    public void onProgressVisibility(boolean isVisible) {
        // Delete reappears only in edit mode, while the other controls reappear whenever loading
        // ends.
        mDeleteButton.setVisibility(!isVisible && mIsEditMode ? View.VISIBLE : View.INVISIBLE);
        mCloseButton.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        mEditButton.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        mTitle.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        mViewTopLine.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        mViewBottomLine.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden progress bar takes no layout space.
        mProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
