/*
 * ButterKnife binding for BaseItemHolder. The constructor finds the cover image, artist text and
 * album text views by id in the source view and stores them in banner, title and subTitle. unbind
 * nulls those three fields.
 */
package il.co.calvano.musix.UI.dynamicLists;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class BaseItemHolder_ViewBinding implements Unbinder {
        private BaseItemHolder target;

        @UiThread
        public BaseItemHolder_ViewBinding(BaseItemHolder target, View source) {
                this.target = target;

                // Each lookup is required, so the item layout must provide all three ids.
                target.banner = Utils.findRequiredViewAsType(source, R.id.cover_flow_image, "field 'banner'", ImageView.class);
                target.title = Utils.findRequiredViewAsType(source, R.id.cover_flow_artist, "field 'title'", TextView.class);
                target.subTitle = Utils.findRequiredViewAsType(source, R.id.cover_flow_album, "field 'subTitle'", TextView.class);
        }

        @Override
        @CallSuper
        public void unbind() {
                BaseItemHolder target = this.target;
                // Calling unbind twice throws, because the first call clears target.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

                target.banner = null;
                target.title = null;
                target.subTitle = null;
        }
}
