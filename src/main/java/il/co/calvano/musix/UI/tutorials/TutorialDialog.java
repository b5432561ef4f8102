/*
 * A full-screen tutorial dialog. In onCreate it picks its content from a supplied View, a layout
 * resource, or the default tutorial layout, in that order. It then wires the close and close-all
 * buttons and adds any extra views into the main content area. The dialog dismisses itself
 * whenever it stops.
 */
package il.co.calvano.musix.UI.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import il.co.calvano.musix.UI.R;

public class TutorialDialog extends Dialog{
    /**
     * A value of 0 means no layout was supplied, so onCreate falls back to
     * R.layout.tutorial_layout.
     */
    int layoutResID = 0;
    /**
     * Extra views added to the tutorial_main_content RelativeLayout in onCreate, each with its own
     * layout params; null entries are skipped.
     */
    private View[] views;
    /**
     * When set, this takes precedence over layoutResID.
     */
    private View view = null;

    public TutorialDialog(@NonNull Context context) {
        super(context);
    }
    public TutorialDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
    public TutorialDialog(@NonNull Context context, @StyleRes int theme, @LayoutRes int layoutResID, View[] views) {
        super(context, theme);
        this.layoutResID = layoutResID;
        this.views = views;
    }

    public TutorialDialog(@NonNull Context context, @StyleRes int theme, View view , View[] views) {
        super(context, theme);
        this.view = view;
        this.views = views;
    }

    protected TutorialDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (view != null){
            setContentView(view);
            // Cleared once attached, so a later onCreate uses layoutResID or the default layout
            // instead of re-adding the same View.
            view = null;
        }
        else {
            if (layoutResID != 0){
                setContentView(layoutResID);
            }
            else {
                setContentView(R.layout.tutorial_layout);
            }
        }


        // Both buttons are looked up in whichever content view was just set, so every layout used
        // here must contain these two IDs.
        Button close = (Button) findViewById(R.id.tutorial_close_button);
        Button closeAll = (Button) findViewById(R.id.tutorial_close_all_button);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls TutorialCreator.skipAll() before dismissing, unlike the plain close
                // button.
                TutorialCreator.skipAll();
                dismiss();
            }
        });

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.tutorial_main_content);
        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    // If the chosen layout has no tutorial_main_content, the extra views are
                    // silently not shown.
                    if (rl != null) {
                        rl.addView(v, v.getLayoutParams());
                    }
                }
            }
        }

        // Set after the content is in place, so the dialog window fills the screen in both
        // directions regardless of the theme's size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing on stop means the tutorial never reappears when the host comes back to the
        // foreground.
        dismiss();
    }
}
