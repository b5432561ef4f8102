/*
 * Attaches the create-playlist fragment's name field, create button and progress bar to views
 * found in the source layout. It routes button clicks to clickAdd through a debouncing listener.
 * unbind clears those fields and the click listener, and it works only once.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.createPlaylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class FavoritesCreatePlaylistFragment_ViewBinding implements Unbinder {
  private FavoritesCreatePlaylistFragment target;

  /**
   * Keeps the create button so that unbind can remove its click listener.
   */
  private View view2131231058;

  @UiThread
  public FavoritesCreatePlaylistFragment_ViewBinding(final FavoritesCreatePlaylistFragment target,
      View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.playlist_name_edit_text, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.playlist_create_button, "field 'btnCreate' and method 'clickAdd'");
    target.btnCreate = Utils.castView(view, R.id.playlist_create_button, "field 'btnCreate'", TextView.class);
    view2131231058 = view;
    // The debouncing listener calls clickAdd when the button is tapped, which adds a second guard
    // on top of the fragment's isClickable flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAdd();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_create_playlist, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesCreatePlaylistFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btnCreate = null;
    target.progressBar = null;

    // The listener is detached before the reference is dropped, so the button no longer calls back
    // into the fragment.
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
  }
}
