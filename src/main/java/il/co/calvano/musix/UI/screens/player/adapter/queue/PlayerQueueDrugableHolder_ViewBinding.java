/*
 * Wires a PlayerQueueDrugableHolder to its row view. It looks up each annotated view by id, casts
 * it into the holder's fields, and forwards check changes to onCheckChanged and root clicks to
 * onSongClick. unbind undoes all of this, and can run only once.
 */
package il.co.calvano.musix.UI.screens.player.adapter.queue;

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

public class PlayerQueueDrugableHolder_ViewBinding implements Unbinder {
  private PlayerQueueDrugableHolder target;

  /**
   * Held so unbind can detach the listeners after the holder's fields have been nulled.
   */
  private View view2131231078;

  private View view2131230924;

  @UiThread
  public PlayerQueueDrugableHolder_ViewBinding(final PlayerQueueDrugableHolder target, View source) {
    this.target = target;

    View view;
    // The description strings name the field in the error raised when a required view is missing
    // or has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.queue_checkbox, "field 'mCheckBox' and method 'onCheckChanged'");
    target.mCheckBox = Utils.castView(view, R.id.queue_checkbox, "field 'mCheckBox'", CheckBox.class);
    view2131231078 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.holder_song_root, "field 'mRoot' and method 'onSongClick'");
    target.mRoot = view;
    view2131230924 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable
    // runs, so a quick double tap calls onSongClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSongClick();
      }
    });
    target.mDrugButton = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'mDrugButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerQueueDrugableHolder target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mCheckBox = null;
    target.mRoot = null;
    target.mDrugButton = null;

    ((CompoundButton) view2131231078).setOnCheckedChangeListener(null);
    view2131231078 = null;
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
  }
}
