/*
 * Wires ArtistHeaderHolder to its layout. The constructor finds each bound view by id and fails if
 * one is missing or has the wrong type. It attaches debouncing click listeners that call
 * clickFavArtist and clickRadioClick, and keeps the two button views in fields of their own so
 * unbind can detach those listeners. unbind clears every holder field and both listeners, and may
 * run only once.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.header;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class ArtistHeaderHolder_ViewBinding implements Unbinder {
  private ArtistHeaderHolder target;

  /**
   * Favorite button, kept for unbind.
   */
  private View view2131230782;

  /**
   * Radio button, kept for unbind.
   */
  private View view2131230787;

  @UiThread
  public ArtistHeaderHolder_ViewBinding(final ArtistHeaderHolder target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.holder_artist_root, "field 'root'", ConstraintLayout.class);
    target.bottomDock = Utils.findRequiredViewAsType(source, R.id.artist_holder_button_layout, "field 'bottomDock'", LinearLayout.class);
    target.rndImage = Utils.findRequiredViewAsType(source, R.id.artist_image, "field 'rndImage'", ImageView.class);
    target.bcgWithoutBlur = Utils.findRequiredViewAsType(source, R.id.artist_bck_without_blur, "field 'bcgWithoutBlur'", ImageView.class);
    // The lookup and the cast are separate steps here because the same view is both stored in a
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.artist_favorite_btn, "field 'btnFav' and method 'clickFavArtist'");
    target.btnFav = Utils.castView(view, R.id.artist_favorite_btn, "field 'btnFav'", ImageButton.class);
    view2131230782 = view;
    // The debouncing listener ignores extra taps in quick succession, so one tap sends one
    // favorite request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFavArtist();
      }
    });
    view = Utils.findRequiredView(source, R.id.artist_radio_btn, "field 'btnRadio' and method 'clickRadioClick'");
    target.btnRadio = Utils.castView(view, R.id.artist_radio_btn, "field 'btnRadio'", ImageButton.class);
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRadioClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistHeaderHolder target = this.target;
    // A second call throws, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.bottomDock = null;
    target.rndImage = null;
    target.bcgWithoutBlur = null;
    target.btnFav = null;
    target.btnRadio = null;
    target.progressBar = null;

    // Detaching the listeners removes the buttons' references to the holder.
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
  }
}
