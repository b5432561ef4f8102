/*
 * Binds the rename fragment's text field, edit button and progress bar from the inflated layout.
 * It routes the button's clicks to clickEdit through a debouncing listener. Each lookup is a
 * required one, so a layout missing one of the ids fails at bind time. unbind nulls the fields and
 * detaches the listener.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editPlaylistName;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class UserPlaylistEditNameFragment_ViewBinding implements Unbinder {
  private UserPlaylistEditNameFragment target;

  /**
   * Keeps the button so unbind can remove the click listener from the same view it was set on.
   */
  private View view7f0f037b;

  @UiThread
  public UserPlaylistEditNameFragment_ViewBinding(final UserPlaylistEditNameFragment target,
      View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.playlist_name_edit_text, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.playlist_edit_button, "field 'btnEdit' and method 'clickEdit'");
    target.btnEdit = Utils.castView(view, R.id.playlist_edit_button, "field 'btnEdit'", Button.class);
    view7f0f037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEdit();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_edit_playlist_name, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPlaylistEditNameFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btnEdit = null;
    target.progressBar = null;

    view7f0f037b.setOnClickListener(null);
    view7f0f037b = null;
  }
}
