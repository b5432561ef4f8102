/*
 * Connects FavoritesBaseAllFragment's fields and click handlers to the views of its layout using
 * ButterKnife. The constructor first lets the parent binding bind its own views. It then finds the
 * sort button, search field and shuffle button by id, stores them in the fragment, and keeps the
 * two clickable views so unbind can detach them. unbind clears its own fields and listeners before
 * calling the parent's unbind.
 */
package il.co.calvano.musix.UI.screens.favorites.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicFragment_ViewBinding;

public class FavoritesBaseAllFragment_ViewBinding extends BaseDynamicFragment_ViewBinding {
  private FavoritesBaseAllFragment target;

  private View view2131230807;

  private View view2131230904;

  @UiThread
  public FavoritesBaseAllFragment_ViewBinding(final FavoritesBaseAllFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description string names the field
    // and method that needed the view.
    view = Utils.findRequiredView(source, R.id.btn_search_sort, "field 'btnSearchSort' and method 'clickSort'");
    target.btnSearchSort = Utils.castView(view, R.id.btn_search_sort, "field 'btnSearchSort'", ImageButton.class);
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSort();
      }
    });
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'editTextSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fav_shuffle_image, "field 'btnShuffle' and method 'clickShuffle'");
    target.btnShuffle = Utils.castView(view, R.id.fav_shuffle_image, "field 'btnShuffle'", ImageButton.class);
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShuffle();
      }
    });
  }

  @Override
  public void unbind() {
    FavoritesBaseAllFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearchSort = null;
    target.editTextSearch = null;
    target.btnShuffle = null;

    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;

    super.unbind();
  }
}
