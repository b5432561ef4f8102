/*
 * Grows a view out of a recorded rectangle. On the target's first pre-draw pass it sets the pivot
 * to the top-left corner, then scales and shifts the view so it exactly covers the start rectangle
 * held in the Bundle. It then animates scale back to 1 and translation back to 0.
 */
package il.co.calvano.musix.UI.custom.transition;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Moves and scales a view from the bounds stored by TransitionData to its own bounds.
 */
public class TransitionAnimation {

    /**
     * The animation starts on the target's first draw, when its own bounds are known. The listener
     * may be null.
     */
    public static void startAnimation(Context context, final View target, final Bundle startValues,
                                      final Animator.AnimatorListener listener, final int duration,
                                      final TimeInterpolator interpolator) {
        target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the setup runs once; left in place, each later frame would
                // reset scale and translation in the middle of the animation.
                target.getViewTreeObserver().removeOnPreDrawListener(this);

                int[] location = new int[2];
                target.getLocationOnScreen(location);

                // With the pivot at the top-left corner, scaling keeps that corner fixed, so
                // translation alone places it. For example, a 100px-wide start over a 400px-wide
                // target gives scaleX 0.25.
                target.setPivotX(0);
                target.setPivotY(0);
                target.setScaleX((float) startValues.getInt(TransitionData.WIDTH) / target.getWidth());
                target.setScaleY((float) startValues.getInt(TransitionData.HEIGHT) / target.getHeight());
                // Screen offset from the target's laid-out position to the start rectangle; a
                // start left of 50 with the target at 200 gives -150.
                target.setTranslationX(startValues.getInt(TransitionData.LEFT) - location[0]);
                target.setTranslationY(startValues.getInt(TransitionData.TOP) - location[1]);

                target.animate()
                        .setDuration(duration)
                        .setInterpolator(interpolator)
                        .setListener(listener)
                        .scaleX(1)
                        .scaleY(1)
                        .translationX(0)
                        .translationY(0);
                // Returning true lets this frame draw, already showing the start state.
                return true;
            }
        });
    }
}
