package il.co.calvano.musix.UI.custom.slider;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner slider of the layouts. The daimajia SliderLayout does the work: slides, paging and
 * the preset indicators.
 */
public class SliderLayout extends com.daimajia.slider.library.SliderLayout {

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
