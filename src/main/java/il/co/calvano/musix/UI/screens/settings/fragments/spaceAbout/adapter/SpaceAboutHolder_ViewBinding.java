/*
 * Finds the holder's nine views by id in the row view and assigns them to its fields, then sets
 * the same nine fields to null on unbind. Each lookup throws an error naming the field if its view
 * is missing or of another class. The row layout must therefore contain all nine ids with matching
 * view types. The binder holds the holder until unbind, and a second unbind throws because the
 * target is already cleared.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.NonMovableSeekBar;

public class SpaceAboutHolder_ViewBinding implements Unbinder {
    private SpaceAboutHolder target;

    @UiThread
    public SpaceAboutHolder_ViewBinding(SpaceAboutHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.space_about_title, "field 'mTitle'", TextView.class);
        target.mTitleValue1 = Utils.findRequiredViewAsType(source, R.id.space_about_first_title, "field 'mTitleValue1'", TextView.class);
        target.mDescrValue1 = Utils.findRequiredViewAsType(source, R.id.space_about_first_value_des, "field 'mDescrValue1'", TextView.class);
        target.mTitleValue2 = Utils.findRequiredViewAsType(source, R.id.space_about_second_title, "field 'mTitleValue2'", TextView.class);
        target.mDescrValue2 = Utils.findRequiredViewAsType(source, R.id.space_about_second_value_des, "field 'mDescrValue2'", TextView.class);
        target.mEnableSwitch = Utils.findRequiredViewAsType(source, R.id.space_about_switch, "field 'mEnableSwitch'", SwitchCompat.class);
        // The first-value id must be a NonMovableSeekBar in the layout, because a plain SeekBar
        // there would fail this type check.
        target.mNonMovSeek = Utils.findRequiredViewAsType(source, R.id.space_about_first_value, "field 'mNonMovSeek'", NonMovableSeekBar.class);
        target.mSeek = Utils.findRequiredViewAsType(source, R.id.space_about_second_value, "field 'mSeek'", SeekBar.class);
        // This container is the one the switch shows or hides, so it must wrap the value views.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.space_about_layout, "field 'mLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpaceAboutHolder target = this.target;
        // A null target marks a binder that has already been unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the row's views once the binding
        // ends.
        target.mTitle = null;
        target.mTitleValue1 = null;
        target.mDescrValue1 = null;
        target.mTitleValue2 = null;
        target.mDescrValue2 = null;
        target.mEnableSwitch = null;
        target.mNonMovSeek = null;
        target.mSeek = null;
        target.mLayout = null;
    }
}
