/*
 * Butter Knife binding for the offline list fragment. The constructor looks up the sort button and
 * the search field in the inflated view and assigns them to the fragment. It also routes clicks on
 * the sort button to clickSort. unbind reverses this and must run only once: a second call throws.
 */
package il.co.calvano.musix.UI.screens.offline.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.dynamicPages.BaseMSCatalogFragment_ViewBinding;

public class OfflineBaseAllFragment_ViewBinding extends BaseMSCatalogFragment_ViewBinding {
  private OfflineBaseAllFragment target;

  /**
   * Keeps the sort button so unbind can detach its click listener after the fragment's field has
   * been cleared.
   */
  private View view2131230807;

  @UiThread
  public OfflineBaseAllFragment_ViewBinding(final OfflineBaseAllFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_search_sort, "field 'btnSearchSort' and method 'clickSort'");
    target.btnSearchSort = Utils.castView(view, R.id.btn_search_sort, "field 'btnSearchSort'", ImageButton.class);
    view2131230807 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so double taps open the sort menu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSort();
      }
    });
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'editTextSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    OfflineBaseAllFragment target = this.target;
    // A null target means unbind already ran, which is why a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearchSort = null;
    target.editTextSearch = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, so the button
    // no longer keeps it alive.
    view2131230807.setOnClickListener(null);
    view2131230807 = null;

    super.unbind();
  }
}
