/*
 * Binds FavoritesChoosePlaylistFragment's create-playlist button after the parent binding has
 * bound the shared favorites views. Clicks on it reach clickCreate through a debouncing listener.
 * unbind clears this button's field and listener before handing over to the parent, and throws if
 * it is called twice.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.screens.favorites.base.FavoritesBaseAllFragment_ViewBinding;

public class FavoritesChoosePlaylistFragment_ViewBinding extends FavoritesBaseAllFragment_ViewBinding {
  private FavoritesChoosePlaylistFragment target;

  private View view2131230804;

  @UiThread
  public FavoritesChoosePlaylistFragment_ViewBinding(final FavoritesChoosePlaylistFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEditPlaylist' and method 'clickCreate'");
    target.btnEditPlaylist = Utils.castView(view, R.id.btn_edit, "field 'btnEditPlaylist'", Button.class);
    // Kept so that unbind can remove the click listener from this exact view.
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreate();
      }
    });
  }

  @Override
  public void unbind() {
    FavoritesChoosePlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEditPlaylist = null;

    view2131230804.setOnClickListener(null);
    view2131230804 = null;

    super.unbind();
  }
}
