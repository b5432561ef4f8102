/*
 * Butter Knife binding for the loader row: the constructor puts the row's progress bar into the
 * holder, and unbind sets it back to null.
 */
package il.co.calvano.musix.UI.custom.pagination;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

/**
 * Binds the loader row's progress bar. Throws if the row layout lacks R.id.progressbar.
 */
public class LoaderViewHolder_ViewBinding implements Unbinder {
    private LoaderViewHolder target;

    @UiThread
    public LoaderViewHolder_ViewBinding(LoaderViewHolder target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoaderViewHolder target = this.target;
        // Binding is one-shot: target is nulled below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
    }
}
