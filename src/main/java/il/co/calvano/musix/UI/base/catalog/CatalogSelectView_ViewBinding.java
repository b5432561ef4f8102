/*
 * Connects CatalogSelectView to its bottom panel: looks up five views by id in the source view,
 * stores four of them in the button fields and routes each click to its handler through a
 * debouncing listener. Each view is also kept here so unbind can detach its listener.
 * findRequiredView fails when an id is missing, so the source view must contain all five. unbind
 * works once; a second call throws IllegalStateException.
 */
package il.co.calvano.musix.UI.base.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class CatalogSelectView_ViewBinding implements Unbinder {
  private CatalogSelectView target;

  private View favClick;
  private View addToPlaylistClick;
  private View downloadClick;
  private View addToQueueClick;
  private View playClick;

  @UiThread
  public CatalogSelectView_ViewBinding(CatalogSelectView target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.image_favorites, "field 'mFavBtn' and method 'onFavClick'");
    target.mFavBtn = Utils.castView(view, R.id.image_favorites, "field 'mFavBtn'", ImageButton.class);
    favClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_create_playlist, "field 'mCreatePlaylist' and method 'onAddToPlaylist'");
    target.mCreatePlaylist = Utils.castView(view, R.id.image_create_playlist, "field 'mCreatePlaylist'", ImageButton.class);
    addToPlaylistClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddToPlaylist();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_download, "field 'mDownloadBtn' and method 'onDownloadClick'");
    target.mDownloadBtn = Utils.castView(view, R.id.image_download, "field 'mDownloadBtn'", ImageButton.class);
    downloadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add_to_queue, "field 'mAddToQueueBtn' and method 'onAddToQueueClick'");
    target.mAddToQueueBtn = Utils.castView(view, R.id.image_add_to_queue, "field 'mAddToQueueBtn'", ImageButton.class);
    addToQueueClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddToQueueClick();
      }
    });
    // The play button has no field on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.image_play, "method 'onPlayClick'");
    playClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogSelectView target = this.target;
    // target is nulled next, so this check makes a repeated unbind fail instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFavBtn = null;
    target.mCreatePlaylist = null;
    target.mDownloadBtn = null;
    target.mAddToQueueBtn = null;

    favClick.setOnClickListener(null);
    favClick = null;
    addToPlaylistClick.setOnClickListener(null);
    addToPlaylistClick = null;
    downloadClick.setOnClickListener(null);
    downloadClick = null;
    addToQueueClick.setOnClickListener(null);
    addToQueueClick = null;
    playClick.setOnClickListener(null);
    playClick = null;
  }
}
