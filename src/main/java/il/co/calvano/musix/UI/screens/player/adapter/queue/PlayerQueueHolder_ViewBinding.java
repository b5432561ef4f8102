/*
 * Wires a PlayerQueueHolder to its row view. It finds the annotated views by id and stores them in
 * the holder's fields. Menu-button clicks go to onContextMenuClick and root clicks go to
 * onSongClick, and unbind detaches both.
 */
package il.co.calvano.musix.UI.screens.player.adapter.queue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class PlayerQueueHolder_ViewBinding implements Unbinder {
  private PlayerQueueHolder target;

  /**
   * These keep the two clickable views so unbind can remove their listeners after the holder's
   * fields have been nulled.
   */
  private View view2131230825;

  private View view2131230924;

  @UiThread
  public PlayerQueueHolder_ViewBinding(final PlayerQueueHolder target, View source) {
    this.target = target;

    View view;
    target.mPositionNum = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'mPositionNum'", TextView.class);
    // The only optional lookup: a missing song_image leaves mImage null instead of failing, and
    // the holder's constructor checks for that.
    target.mImage = Utils.findOptionalViewAsType(source, R.id.song_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.catalog_list_imageButton, "field 'mImageButton' and method 'onContextMenuClick'");
    target.mImageButton = Utils.castView(view, R.id.catalog_list_imageButton, "field 'mImageButton'", ImageView.class);
    view2131230825 = view;
    // Debouncing ignores a repeat click that comes before the posted re-enable runs, so a double
    // tap opens the menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContextMenuClick();
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.edit_checkbox, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.holder_song_root, "field 'mRoot' and method 'onSongClick'");
    target.mRoot = view;
    view2131230924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerQueueHolder target = this.target;
    // Unbinding twice throws, because the first call clears target and later calls find it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPositionNum = null;
    target.mImage = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mImageButton = null;
    target.mCheckBox = null;
    target.mRoot = null;

    view2131230825.setOnClickListener(null);
    view2131230825 = null;
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
  }
}
