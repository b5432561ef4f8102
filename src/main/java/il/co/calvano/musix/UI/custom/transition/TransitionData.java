package il.co.calvano.musix.UI.custom.transition;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Records where a view is on screen, so TransitionAnimation can grow another view out of it.
 */
public class TransitionData {

    static final String LEFT = "transition_left";
    static final String TOP = "transition_top";
    static final String WIDTH = "transition_width";
    static final String HEIGHT = "transition_height";

    public static Bundle createTransitionBundle(Context context, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Bundle bundle = new Bundle();
        bundle.putInt(LEFT, location[0]);
        bundle.putInt(TOP, location[1]);
        bundle.putInt(WIDTH, view.getWidth());
        bundle.putInt(HEIGHT, view.getHeight());
        return bundle;
    }
}
