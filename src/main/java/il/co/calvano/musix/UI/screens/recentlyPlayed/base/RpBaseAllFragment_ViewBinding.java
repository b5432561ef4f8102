/*
 * Binds the sort button and the search field of RpBaseAllFragment to their views and routes sort
 * button clicks to clickSort; unbind releases them again.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicFragment_ViewBinding;

public class RpBaseAllFragment_ViewBinding extends BaseDynamicFragment_ViewBinding {
    private RpBaseAllFragment target;

    private View btnSearchSortView;

    @UiThread
    public RpBaseAllFragment_ViewBinding(final RpBaseAllFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Required lookups throw if the layout lacks the view, and the message names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.btn_search_sort, "field 'btnSearchSort' and method 'clickSort'");
        target.btnSearchSort = Utils.castView(view, R.id.btn_search_sort, "field 'btnSearchSort'", ImageButton.class);
        // The button is kept so that unbind can remove its click listener.
        btnSearchSortView = view;
        // The debouncing listener drops clicks that arrive too close together, so a double tap
        // opens the sort menu once.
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
        RpBaseAllFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSearchSort = null;
        target.editTextSearch = null;

        btnSearchSortView.setOnClickListener(null);
        btnSearchSortView = null;

        super.unbind();
    }
}
