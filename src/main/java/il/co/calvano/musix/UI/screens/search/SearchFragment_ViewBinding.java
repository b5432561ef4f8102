/*
 * Binds the seven views of SearchFragment from the fragment's inflated layout. It connects the
 * back and clear buttons to onBackClick and onClearTextClick through debouncing listeners. Each
 * lookup throws with the field's name if the id is missing or the view has another type. Only a
 * constructor with an explicit source view exists, so the caller supplies the fragment's own view.
 * unbind nulls every field and detaches both listeners, and a second call throws.
 */
package il.co.calvano.musix.UI.screens.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.tabView.PagerSlidingTabStrip;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept only so unbind can remove the back button's listener. The next field does the same for
   * the clear button.
   */
  private View view2131231118;

  private View view2131230837;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.view_pager_tabs_strip, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.tabs_view_pager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_page_back_button, "field 'mBackButton' and method 'onBackClick'");
    target.mBackButton = Utils.castView(view, R.id.search_page_back_button, "field 'mBackButton'", Button.class);
    view2131231118 = view;
    // Clicks go to onBackClick without the view, since that handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_image, "field 'mSearchIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clear_text_ib, "field 'mClearButton' and method 'onClearTextClick'");
    target.mClearButton = Utils.castView(view, R.id.clear_text_ib, "field 'mClearButton'", ImageView.class);
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearTextClick();
      }
    });
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.search_field_edit_text, "field 'mSearchInput'", EditText.class);
    target.mSearchRoot = Utils.findRequiredViewAsType(source, R.id.search_lr, "field 'mSearchRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // target is nulled right after this check, so any repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mPager = null;
    target.mBackButton = null;
    target.mSearchIcon = null;
    target.mClearButton = null;
    target.mSearchInput = null;
    target.mSearchRoot = null;

    // The listeners capture the fragment, so removing them stops the detached views from keeping
    // it reachable.
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
  }
}
