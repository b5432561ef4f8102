/*
 * Adds the edit-songs list and panel layout to the base catalog bindings. The constructor lets the
 * base bind first and then looks up these two required views. unbind clears these two fields
 * before handing over to the base.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.dynamicPages.BaseMSCatalogFragment_ViewBinding;

public class UserPlaylistEditSongsFragment_ViewBinding extends BaseMSCatalogFragment_ViewBinding {
  private UserPlaylistEditSongsFragment target;

  @UiThread
  public UserPlaylistEditSongsFragment_ViewBinding(UserPlaylistEditSongsFragment target,
      View source) {
    // The base bindings are created before this class binds its own two views.
    super(target, source);
    this.target = target;

    target.mEditSongsList = Utils.findRequiredViewAsType(source, R.id.catalog_list, "field 'mEditSongsList'", RecyclerView.class);
    target.mEditSongsLayout = Utils.findRequiredViewAsType(source, R.id.user_playlist_edit_songs_layout, "field 'mEditSongsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserPlaylistEditSongsFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditSongsList = null;
    target.mEditSongsLayout = null;

    // The base class is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
