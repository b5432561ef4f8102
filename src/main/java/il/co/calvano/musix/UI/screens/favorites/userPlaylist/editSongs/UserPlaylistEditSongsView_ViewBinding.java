/*
 * Connects UserPlaylistEditSongsView to its layout: the constructor looks up each required view by
 * id, assigns it to the target's field, and gives the three buttons click listeners that call the
 * target's handlers. It keeps its own references to the clickable views so that unbind can detach
 * their listeners after clearing the target's fields. unbind may run only once.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class UserPlaylistEditSongsView_ViewBinding implements Unbinder {
  private UserPlaylistEditSongsView target;

  private View closeButtonView;

  private View deleteButtonView;

  private View editButtonView;

  @UiThread
  public UserPlaylistEditSongsView_ViewBinding(final UserPlaylistEditSongsView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.user_playlist_close_btn, "field 'mCloseButton' and method 'onHideClick'");
    target.mCloseButton = Utils.castView(view, R.id.user_playlist_close_btn, "field 'mCloseButton'", Button.class);
    closeButtonView = view;
    // DebouncingOnClickListener is ButterKnife's click listener that ignores a click following too
    // closely on an earlier one, so a double tap does not run onHideClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_playlist_delete_btn, "field 'mDeleteButton' and method 'onDeleteClick'");
    target.mDeleteButton = Utils.castView(view, R.id.user_playlist_delete_btn, "field 'mDeleteButton'", Button.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_playlist_change_list_btn, "field 'mEditButton' and method 'onChangeModeClick'");
    target.mEditButton = Utils.castView(view, R.id.user_playlist_change_list_btn, "field 'mEditButton'", Button.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeModeClick();
      }
    });
    // findRequiredViewAsType also checks the view's class and fails with the description when it
    // does not match.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.user_playlist_edit_songs_title, "field 'mTitle'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.catalog_progress, "field 'mProgress'", ProgressBar.class);
    // The divider lines are kept as plain View, so no cast is needed.
    target.mViewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'mViewTopLine'");
    target.mViewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
    target.viewBottomButtons = Utils.findRequiredViewAsType(source, R.id.view_bottom_buttons, "field 'viewBottomButtons'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPlaylistEditSongsView target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;
    target.mDeleteButton = null;
    target.mEditButton = null;
    target.mTitle = null;
    target.mProgress = null;
    target.mViewTopLine = null;
    target.mViewBottomLine = null;
    target.viewBottomButtons = null;

    // Listeners are detached through the stored views because the target's button fields were
    // already nulled above.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
  }
}
