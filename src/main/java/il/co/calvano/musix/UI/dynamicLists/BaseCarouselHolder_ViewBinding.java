/*
 * ButterKnife binding for BaseCarouselHolder. The constructor finds the title TextView and the
 * cover-flow RecyclerView in the source view and writes them into the holder's fields. unbind
 * clears both fields and drops the holder.
 */
package il.co.calvano.musix.UI.dynamicLists;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class BaseCarouselHolder_ViewBinding implements Unbinder {
        private BaseCarouselHolder target;

        @UiThread
        public BaseCarouselHolder_ViewBinding(BaseCarouselHolder target, View source) {
                this.target = target;

                // Both lookups are required, so the layout must contain these ids with these view
                // types.
                target.title = Utils.findRequiredViewAsType(source, R.id.text_new_album, "field 'title'", TextView.class);
                target.carousel = Utils.findRequiredViewAsType(source, R.id.cover_flow, "field 'carousel'", RecyclerView.class);
        }

        @Override
        @CallSuper
        public void unbind() {
                BaseCarouselHolder target = this.target;
                // A second unbind call fails here, because the first call nulled target.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

                target.title = null;
                target.carousel = null;
        }
}
