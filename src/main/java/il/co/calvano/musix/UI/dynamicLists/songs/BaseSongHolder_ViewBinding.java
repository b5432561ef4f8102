/*
 * Connects BaseSongHolder's fields and handlers to its row layout when constructed. Six views are
 * required and song_image is optional. Three views get listeners that call onContextMenuClick,
 * onCheckChanged and onSongClick. Those three views are kept so that unbind can clear the fields,
 * detach each listener and drop the references.
 */
package il.co.calvano.musix.UI.dynamicLists.songs;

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

public class BaseSongHolder_ViewBinding implements Unbinder {
  private BaseSongHolder target;

  private View imageButtonView;
  private View checkBoxView;
  private View rootView;

  @UiThread
  public BaseSongHolder_ViewBinding(final BaseSongHolder target, View source) {
    this.target = target;

    View view;
    target.mPositionNum = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'mPositionNum'", TextView.class);
    // Optional lookup: rows inflated from the image-less layout leave mImage null instead of
    // failing.
    target.mImage = Utils.findOptionalViewAsType(source, R.id.song_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    // Required lookup: a layout without this id fails binding with an exception that names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.catalog_list_imageButton, "field 'mImageButton' and method 'onContextMenuClick'");
    target.mImageButton = Utils.castView(view, R.id.catalog_list_imageButton, "field 'mImageButton'", ImageView.class);
    imageButtonView = view;
    // Debouncing drops a repeat click that arrives before the previous one has been handled, so a
    // double tap does not open two menus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContextMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_checkbox, "field 'mCheckBox' and method 'onCheckChanged'");
    target.mCheckBox = Utils.castView(view, R.id.edit_checkbox, "field 'mCheckBox'", CheckBox.class);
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSongHolder target = this.target;
    // Nulling target first turns a second unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPositionNum = null;
    target.mImage = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mImageButton = null;
    target.mCheckBox = null;
    target.mRoot = null;

    // The listeners are removed so the views no longer hold the anonymous classes that reference
    // target.
    imageButtonView.setOnClickListener(null);
    imageButtonView = null;
    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
