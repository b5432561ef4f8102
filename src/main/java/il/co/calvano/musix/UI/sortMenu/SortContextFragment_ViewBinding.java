/*
 * Connects SortContextFragment to its layout: the constructor finds the three required views,
 * stores them in the fragment's fields and attaches click listeners that call sortClickDate,
 * sortClickName and close. The views are also kept in this object's own fields, so unbind can
 * remove the listeners after the fragment's fields are cleared. unbind may run only once; a second
 * call throws.
 */
package il.co.calvano.musix.UI.sortMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class SortContextFragment_ViewBinding implements Unbinder {
    private SortContextFragment target;

    private View view2131231151;
    private View view2131231152;
    private View view2131230901;

    @UiThread
    public SortContextFragment_ViewBinding(final SortContextFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the text names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.sort_element_one, "field 'viewSortDate' and method 'sortClickDate'");
        target.viewSortDate = view;
        view2131231151 = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // one has been handled, so a double tap does not report the sort twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sortClickDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_element_two, "field 'viewSortName' and method 'sortClickName'");
        target.viewSortName = view;
        view2131231152 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sortClickName();
            }
        });
        view = Utils.findRequiredView(source, R.id.exit_popup_btn, "field 'viewExitPopupBtn' and method 'close'");
        target.viewExitPopupBtn = view;
        view2131230901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SortContextFragment target = this.target;
        // Nulling target first makes any later unbind call hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewSortDate = null;
        target.viewSortName = null;
        target.viewExitPopupBtn = null;

        // Listeners are removed through the retained views, because the fragment's view fields
        // were nulled just above.
        view2131231151.setOnClickListener(null);
        view2131231151 = null;
        view2131231152.setOnClickListener(null);
        view2131231152 = null;
        view2131230901.setOnClickListener(null);
        view2131230901 = null;
    }
}
