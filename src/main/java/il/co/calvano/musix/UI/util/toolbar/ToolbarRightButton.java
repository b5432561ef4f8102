/*
 * Sets up a toolbar's optional right-hand button, either an image or a text, and rebuilds the
 * title and subtitle constraints so they end at that button or at the parent's right edge. The
 * constructors only store the text, icon resource and listener. attachToView finds the views,
 * picks the button kind, wires the listener and applies the layout, and it must run before
 * changeText has any effect. clear detaches the listener and drops the view references.
 */
package il.co.calvano.musix.UI.util.toolbar;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import il.co.calvano.musix.UI.R;

public class ToolbarRightButton {

    private String rightIconText;
    private int rightIconRes;
    private int buttonType;
    private View.OnClickListener clickListener;

    private TextView rightTextButton;
    private ImageView rightImageButton;

    public ToolbarRightButton(@NonNull String rightIconText, View.OnClickListener clickListener) {
        // -1 marks that no image resource is given.
        this(rightIconText, -1, clickListener);
    }

    public ToolbarRightButton(int rightIconRes, View.OnClickListener clickListener) {
        // An empty string marks that no text is given.
        this("", rightIconRes, clickListener);
    }

    public ToolbarRightButton(@NonNull String rightIconText, int rightIconRes, View.OnClickListener clickListener) {
        this.rightIconText = rightIconText;
        this.rightIconRes = rightIconRes;
        this.clickListener = clickListener;
    }

    public void attachToView(@NonNull View mainContainer, @NonNull View toolbarSubtitle) {
        rightImageButton = mainContainer.findViewById(R.id.toolbar_right_button);
        rightTextButton = mainContainer.findViewById(R.id.toolbar_right_button_text);
        rightImageButton.setVisibility(View.GONE);
        rightTextButton.setVisibility(View.GONE);

        // The container must itself be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout root = (ConstraintLayout) mainContainer;
        ConstraintSet set = new ConstraintSet();

        // The set starts empty, so clearing both views and then giving them wrap_content heights
        // leaves them with only the constraints built below.
        set.clear(R.id.toolbar_title);
        set.clear(R.id.toolbar_subtitle);
        set.constrainHeight(R.id.toolbar_title, ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(R.id.toolbar_subtitle, ConstraintSet.WRAP_CONTENT);

        // set title
        set.connect(R.id.toolbar_title, ConstraintSet.LEFT, R.id.sync_progress, ConstraintSet.RIGHT, 0);
        set.connect(R.id.toolbar_title, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);

        // A subtitle that is INVISIBLE or GONE takes the else branch, so the title is centred
        // alone.
        if (toolbarSubtitle.getVisibility() == View.VISIBLE) {
            // connect subtitle
            set.connect(R.id.toolbar_subtitle, ConstraintSet.TOP, R.id.toolbar_title, ConstraintSet.BOTTOM, 0);
            set.connect(R.id.toolbar_title, ConstraintSet.BOTTOM, R.id.toolbar_subtitle, ConstraintSet.TOP, 0);
            set.connect(R.id.toolbar_subtitle, ConstraintSet.LEFT, R.id.sync_progress, ConstraintSet.RIGHT, 0);
            set.connect(R.id.toolbar_subtitle, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            // A packed chain keeps the title and subtitle together as one block, centred between
            // the parent's top and bottom.
            set.setVerticalChainStyle(R.id.toolbar_title, ConstraintSet.CHAIN_PACKED);

            set.connect(R.id.toolbar_subtitle, ConstraintSet.TOP, R.id.toolbar_title, ConstraintSet.BOTTOM, 0);

        } else {
            // connect bottom
            set.connect(R.id.toolbar_title, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            // With top and bottom both tied to the parent, a bias of 0.5 centres the title
            // vertically.
            set.setVerticalBias(R.id.toolbar_title, 0.5f);
        }

        // set right button
        if (TextUtils.isEmpty(rightIconText) && rightIconRes == -1) {
            // right button none
            set.connect(R.id.toolbar_title, ConstraintSet.RIGHT, R.id.toolbar_parent, ConstraintSet.RIGHT, 2);
            set.connect(R.id.toolbar_subtitle, ConstraintSet.RIGHT, R.id.toolbar_parent, ConstraintSet.RIGHT, 2);
            this.buttonType = ToolbarRightButtonType.NONE;

        } else if (rightIconRes != -1) {
            // right button image
            rightImageButton.setVisibility(View.VISIBLE);
            rightImageButton.setImageResource(rightIconRes);

            // connect right button to title
            set.connect(R.id.toolbar_title, ConstraintSet.RIGHT, R.id.toolbar_right_button, ConstraintSet.LEFT, 2);
            set.connect(R.id.toolbar_subtitle, ConstraintSet.RIGHT, R.id.toolbar_right_button, ConstraintSet.LEFT, 2);
            this.buttonType = ToolbarRightButtonType.IMAGE;
            rightImageButton.setOnClickListener(clickListener);

        } else {
            // right button text
            rightTextButton.setVisibility(View.VISIBLE);
            rightTextButton.setText(rightIconText);

            // connect right button to title
            set.connect(R.id.toolbar_title, ConstraintSet.RIGHT, R.id.toolbar_right_button_text, ConstraintSet.LEFT, 2);
            set.connect(R.id.toolbar_subtitle, ConstraintSet.RIGHT, R.id.toolbar_right_button_text, ConstraintSet.LEFT, 2);
            this.buttonType = ToolbarRightButtonType.TEXT;
            rightTextButton.setOnClickListener(clickListener);
        }

        // applyTo writes these constraints onto the matching children of root.
        set.applyTo(root);
    }

    public void changeText(String newText) {
        // buttonType stays 0 until attachToView runs, so this call is ignored before then and for
        // image or empty buttons.
        if (buttonType == ToolbarRightButtonType.TEXT)
            rightTextButton.setText(newText);
    }

    /**
     * Unhooks the listener from whichever views were found, then drops the references to those
     * views and to the listener.
     */
    public void clear() {
        if (rightTextButton != null)
            rightTextButton.setOnClickListener(null);
        if (rightImageButton != null)
            rightImageButton.setOnClickListener(null);
        clickListener = null;
        rightTextButton = null;
        rightImageButton = null;
    }
}
