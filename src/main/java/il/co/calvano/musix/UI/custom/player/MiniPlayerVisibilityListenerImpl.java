/*
 * Moves content by sizePadding as the mini player appears and disappears. The change goes to the
 * bottom margin of a log-out button or bottom-buttons layout found inside the wrapped view; when
 * the looked-up child is absent, it goes to the view's own bottom padding instead.
 * isMiniPlayerPaddingAdded records whether the shift is applied, so repeated notifications with
 * the same state change nothing, and clear reverses any applied shift.
 */
package il.co.calvano.musix.UI.custom.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import il.co.calvano.musix.UI.R;

public class MiniPlayerVisibilityListenerImpl implements MiniPlayerVisibilityListener
{
    private boolean isMiniPlayerPaddingAdded = false;
    private View lastView;
    private int sizePadding;

    public MiniPlayerVisibilityListenerImpl(View view, int sizePadding)
    {
        this.lastView = view;
        this.sizePadding = sizePadding;
    }

    /**
     * Adjusts relative to the current bottom padding, so adding and removing must alternate, which
     * the flag enforces. A RecyclerView stops clipping to its padding, so its items can scroll
     * into the added space.
     */
    private void changeViewPadding(boolean isVisible)
    {
        isMiniPlayerPaddingAdded = isVisible;
        int bottom = lastView.getPaddingBottom();
        if (lastView instanceof RecyclerView)
        {
            ((RecyclerView) lastView).setClipToPadding(false);
        }
        lastView.setPadding(
            lastView.getPaddingLeft(),
            lastView.getPaddingTop(),
            lastView.getPaddingRight(),
            bottom + (isVisible ? sizePadding : -sizePadding));
    }

    private void changeViewMargin(View v, boolean isVisible)
    {
        // The layout params must be MarginLayoutParams or the cast throws; setLayoutParams then
        // requests a new layout.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        isMiniPlayerPaddingAdded = isVisible;
        lp.setMargins(
            lp.leftMargin,
            lp.topMargin,
            lp.rightMargin,
            lp.bottomMargin + (isVisible ? sizePadding : -sizePadding));
        v.setLayoutParams(lp);
    }

    @Override
    public void onMiniPlayerVisible(boolean visible)
    {
        if (lastView == null)
        {
            return;
        }
        // Either lookup can return null, and a null view sends the change to lastView's own
        // padding.
        Button logOutBtn = (Button) lastView.findViewById(R.id.settings_log_out_btn);
        View buttonsLayout = lastView.findViewById(R.id.view_bottom_buttons);

        boolean wasAdded = isMiniPlayerPaddingAdded;
        checkViewWithMiniPlayer(logOutBtn, visible);
        // the edit-songs layout gets its bottom buttons shifted as well
        if (lastView.getId() == R.id.user_playlist_edit_songs_layout)
        {
            // Without this restore, the flag set by the first check would block the second.
            isMiniPlayerPaddingAdded = wasAdded;
        }
        // Outside the edit-songs layout, this call sees the flag just updated by the first check,
        // so only one of the two checks changes anything per transition.
        checkViewWithMiniPlayer(buttonsLayout, visible);
    }

    private void checkViewWithMiniPlayer(View view, boolean isVisible)
    {
        // Acts only on a real transition: showing when no shift has been applied yet, or hiding
        // when it has.
        if (isVisible && !isMiniPlayerPaddingAdded)
        {
            if (view == null)
            {
                changeViewPadding(true);
            }
            else
            {
                changeViewMargin(view, true);
            }
            return;
        }

        if (!isVisible && isMiniPlayerPaddingAdded)
        {
            if (view == null)
            {
                changeViewPadding(false);
            }
            else
            {
                changeViewMargin(view, false);
            }
        }
    }

    /**
     * Undoes the shift, then drops the view, so later callbacks return early.
     */
    public void clear()
    {
        if (isMiniPlayerPaddingAdded)
        {
            onMiniPlayerVisible(false);
        }
        lastView = null;
    }
}
