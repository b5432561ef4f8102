/*
 * Looks up the fragment's select-all button and bottom selection bar in the inflated view, on top
 * of the base favorites bindings, and releases them in unbind.
 */
package il.co.calvano.musix.UI.screens.favorites.song;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.screens.favorites.base.FavoritesBaseAllFragment_ViewBinding;

public class FavoritesAllSongsFragment_ViewBinding extends FavoritesBaseAllFragment_ViewBinding {
  private FavoritesAllSongsFragment target;

  @UiThread
  public FavoritesAllSongsFragment_ViewBinding(FavoritesAllSongsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if either id is missing from the layout.
    target.selectAllButton = Utils.findRequiredViewAsType(source, R.id.select_all_button, "field 'selectAllButton'", Button.class);
    target.bottomSelectView = Utils.findRequiredView(source, R.id.catalog_bottom, "field 'bottomSelectView'");
  }

  @Override
  public void unbind() {
    FavoritesAllSongsFragment target = this.target;
    // A second unbind fails at once; this class nulls its own fields before the base class clears
    // the rest.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAllButton = null;
    target.bottomSelectView = null;

    super.unbind();
  }
}
