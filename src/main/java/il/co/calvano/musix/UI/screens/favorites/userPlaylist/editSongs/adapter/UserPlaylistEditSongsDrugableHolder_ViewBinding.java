/*
 * Connects UserPlaylistEditSongsDrugableHolder to its row layout: it finds each required view by
 * id, stores it on the holder, and routes checkbox changes to onCheckChanged and root clicks to
 * onSongClick. The drag handle gets no listener here; the holder sets its touch listener in bind.
 * unbind clears the fields and detaches both listeners, and throws if called a second time.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class UserPlaylistEditSongsDrugableHolder_ViewBinding implements Unbinder {
  private UserPlaylistEditSongsDrugableHolder target;

  private View checkBoxView;

  private View rootView;

  @UiThread
  public UserPlaylistEditSongsDrugableHolder_ViewBinding(final UserPlaylistEditSongsDrugableHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.queue_checkbox, "field 'mCheckBox' and method 'onCheckChanged'");
    target.mCheckBox = Utils.castView(view, R.id.queue_checkbox, "field 'mCheckBox'", CheckBox.class);
    // The checked-change listener fires on every change of state, including setChecked calls from
    // code that change it, not only on taps.
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.holder_song_root, "field 'mRoot' and method 'onSongClick'");
    target.mRoot = view;
    rootView = view;
    // Debounced, so a rapid second tap on the row is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSongClick();
      }
    });
    target.mDrugButton = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'mDrugButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPlaylistEditSongsDrugableHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are nulled first; the listeners are then removed through this object's
    // own references to the same views.
    target.mTitle = null;
    target.mSubtitle = null;
    target.mCheckBox = null;
    target.mRoot = null;
    target.mDrugButton = null;

    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
