/*
 * Binds GenreMoodListFragment's resources on top of the base fragment binding. It copies the
 * grid_number integer into moodSpanCount, which initList uses as the column count.
 */
package il.co.calvano.musix.UI.screens.genreMoodList;

import android.support.annotation.UiThread;
import android.view.View;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicFragment_ViewBinding;

public class GenreMoodListFragment_ViewBinding extends BaseDynamicFragment_ViewBinding {

    @UiThread
    public GenreMoodListFragment_ViewBinding(GenreMoodListFragment target, View source) {
        super(target, source);
        // Read from the source view's context resources after the base binding has run, so the
        // value can vary with resource qualifiers.
        target.moodSpanCount = source.getContext().getResources().getInteger(R.integer.grid_number);
    }
}
