/*
 * A view holder for one context menu row. The constructor binds its views through ButterKnife.
 * Each bind() stores the element and wrapper, sets the icon and label, and shows a dimming overlay
 * for the four disabled element types. A tap on the row root sends the stored element's type
 * through the stored wrapper.
 */
package il.co.calvano.musix.UI.contextMenu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.contextMenu.ContextElement;
import il.co.calvano.musix.UI.contextMenu.ContextMenuTypes;

public class ContextHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.popup_image)
    ImageView image;
    @BindView(R.id.popup_text)
    TextView textView;
    @BindView(R.id.alpha_view)
    View alphaView;

    private ItemClickListenerWrapper clickListenerWrapper;
    private ContextElement element;

    public ContextHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Holders are reused across positions, so the overlay is set to VISIBLE or GONE on every bind.
     * Without the GONE branch, a recycled row that once showed a disabled item would stay dimmed.
     */
    public void bind(ContextElement element, ItemClickListenerWrapper clickListenerWrapper) {
        this.clickListenerWrapper = clickListenerWrapper;
        this.element = element;
        image.setImageResource(element.image);
        textView.setText(element.name);
        // The overlay is shown only for these element types
        if (element.type == ContextMenuTypes.DISABLED_LYRICS || element.type == ContextMenuTypes.DISABLED_SHARE ||
                element.type == ContextMenuTypes.DISABLED_FAVORITES || element.type == ContextMenuTypes.DISABLED_DOWNLOAD) {
            alphaView.setVisibility(View.VISIBLE);
        } else {
            alphaView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.popup_root)
    public void onClick() {
        // Uses the element and wrapper from the latest bind(); if that wrapper has been cleared,
        // the tap goes nowhere.
        clickListenerWrapper.onClick(element.type);
    }
}
