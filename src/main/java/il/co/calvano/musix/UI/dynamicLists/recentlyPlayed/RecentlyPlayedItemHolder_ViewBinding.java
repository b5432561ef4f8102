/*
 * Binds RecentlyPlayedItemHolder's image and label views by id when constructed, and releases them
 * in unbind.
 */
package il.co.calvano.musix.UI.dynamicLists.recentlyPlayed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class RecentlyPlayedItemHolder_ViewBinding implements Unbinder {
  private RecentlyPlayedItemHolder target;

  @UiThread
  public RecentlyPlayedItemHolder_ViewBinding(RecentlyPlayedItemHolder target, View source) {
    this.target = target;

    // Both lookups are required, so the item layout must contain cover_flow_image and
    // cover_flow_artist.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.cover_flow_image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.cover_flow_artist, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentlyPlayedItemHolder target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so attach must not run on it again.
    target.imageView = null;
    target.textView = null;
  }
}
