/*
 * Assigns the fragment's list field from the view with id catalog_list and sets it back to null on
 * unbind. The lookup throws if that view is missing or is not a RecyclerView. The binder can be
 * unbound only once, because a second call finds the target already cleared and throws.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class SpaceAboutFragment_ViewBinding implements Unbinder {
    private SpaceAboutFragment target;

    @UiThread
    public SpaceAboutFragment_ViewBinding(SpaceAboutFragment target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.catalog_list, "field 'mList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpaceAboutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}
