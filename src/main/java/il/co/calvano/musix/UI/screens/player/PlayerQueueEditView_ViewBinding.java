/*
 * Binds a PlayerQueueEditView to its layout. It finds the close, delete and edit buttons and the
 * title in the source view, and sends taps on the three buttons to onHideClick, onDeleteClick and
 * onChangeModeClick through debouncing listeners. unbind clears the bound fields and listeners and
 * may be called only once.
 */
package il.co.calvano.musix.UI.screens.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class PlayerQueueEditView_ViewBinding implements Unbinder {
    private PlayerQueueEditView target;
    /**
     * The close, delete and edit button views, in that order, kept only so that unbind can detach
     * their listeners.
     */
    private View view2131231036;
    private View view2131231039;
    private View view2131231035;

    @UiThread
    public PlayerQueueEditView_ViewBinding(final PlayerQueueEditView target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type makes ButterKnife throw here, naming the field in the
        // message.
        view = Utils.findRequiredView(source, R.id.player_close_btn, "field 'mCloseButton' and method 'onHideClick'");
        target.mCloseButton = Utils.castView(view, R.id.player_close_btn, "field 'mCloseButton'", Button.class);
        view2131231036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHideClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.player_delete_btn, "field 'mDeleteButton' and method 'onDeleteClick'");
        target.mDeleteButton = Utils.castView(view, R.id.player_delete_btn, "field 'mDeleteButton'", Button.class);
        view2131231039 = view;
        // Delete is wired even though the edit view hides it outside edit mode; a button set to
        // GONE receives no taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.player_change_list_btn, "field 'mEditButton' and method 'onChangeModeClick'");
        target.mEditButton = Utils.castView(view, R.id.player_change_list_btn, "field 'mEditButton'", Button.class);
        view2131231035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeModeClick();
            }
        });
        // The title has no handler, so no view needs to be stored for it.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.player_queue_title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes a second unbind throw instead of clearing an unbound view.
        final PlayerQueueEditView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCloseButton = null;
        target.mDeleteButton = null;
        target.mEditButton = null;
        target.mTitle = null;

        // Removing the listeners drops their captured reference to the edit view.
        view2131231036.setOnClickListener(null);
        view2131231036 = null;
        view2131231039.setOnClickListener(null);
        view2131231039 = null;
        view2131231035.setOnClickListener(null);
        view2131231035 = null;
    }
}
