/*
 * Wires SearchHeaderHolder's title and its optional clear button, routing taps on that button to
 * onClearClick. unbind() nulls both fields and removes the click listener.
 */
package il.co.calvano.musix.UI.screens.search.pages.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class SearchHeaderHolder_ViewBinding implements Unbinder {
  private SearchHeaderHolder target;

  private View clearAllView;

  @UiThread
  public SearchHeaderHolder_ViewBinding(final SearchHeaderHolder target, View source) {
    this.target = target;

    View view;
    // clear_all exists only in the history header layout, so the view may be null here. In that
    // case the field stays null and no click listener is set.
    view = source.findViewById(R.id.clear_all);
    target.mDeleteButton = Utils.castView(view, R.id.clear_all, "field 'mDeleteButton'", TextView.class);
    if (view != null) {
      clearAllView = view;
      // The debouncing listener drops a second tap that arrives in the same frame as the first, so
      // clearAll is not fired twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClearClick();
        }
      });
    }
    // The title is required; a layout without search_title throws here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteButton = null;
    target.mTitle = null;

    // The listener is removed only if one was set during binding.
    if (clearAllView != null) {
      clearAllView.setOnClickListener(null);
      clearAllView = null;
    }
  }
}
