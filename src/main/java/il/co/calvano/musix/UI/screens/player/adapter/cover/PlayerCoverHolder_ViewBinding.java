/*
 * Fills the holder's six view fields and clears them again. The constructor looks up each id in
 * the source view as the expected type, and unbind sets the fields back to null.
 */
package il.co.calvano.musix.UI.screens.player.adapter.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.player.ImageProgress;
import il.co.calvano.musix.UI.custom.player.SeekArc;

public class PlayerCoverHolder_ViewBinding implements Unbinder {
  private PlayerCoverHolder target;

  @UiThread
  public PlayerCoverHolder_ViewBinding(PlayerCoverHolder target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is absent from source or the view has another
    // type.
    target.blackCircle = Utils.findRequiredViewAsType(source, R.id.player_black_circle, "field 'blackCircle'", ImageView.class);
    target.imageProgress = Utils.findRequiredViewAsType(source, R.id.roundProgressBar2, "field 'imageProgress'", ImageProgress.class);
    target.progressArc = Utils.findRequiredViewAsType(source, R.id.player_progress_arc, "field 'progressArc'", SeekArc.class);
    target.smallProgress = Utils.findRequiredViewAsType(source, R.id.player_small_progressBar, "field 'smallProgress'", ProgressBar.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.player_lin_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerCoverHolder target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blackCircle = null;
    target.imageProgress = null;
    target.progressArc = null;
    target.smallProgress = null;
    target.relativeLayout = null;
    target.linearLayout = null;
  }
}
