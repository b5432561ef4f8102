/*
 * Assigns SysMessageDialog's four view fields from views found by id, and nulls them on unbind.
 * Each lookup is required, so a missing id or wrong view type fails at bind time, not on later
 * use.
 */
package il.co.calvano.musix.UI.custom.sysMessages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class SysMessageDialog_ViewBinding implements Unbinder {
  private SysMessageDialog target;

  @UiThread
  public SysMessageDialog_ViewBinding(SysMessageDialog target) {
    // Looks views up under the dialog's decor view. The content view must already be set, and
    // getWindow must not be null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysMessageDialog_ViewBinding(SysMessageDialog target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'textTitle'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'textMessage'", TextView.class);
    target.buttonLeft = Utils.findRequiredViewAsType(source, R.id.left_popup_dialog_button, "field 'buttonLeft'", Button.class);
    target.buttonRight = Utils.findRequiredViewAsType(source, R.id.right_popup_dialog_button, "field 'buttonRight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysMessageDialog target = this.target;
    // Each binding can be unbound once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so a repeat call hits the check above even though the
    // fields are already null.
    this.target = null;

    target.textTitle = null;
    target.textMessage = null;
    target.buttonLeft = null;
    target.buttonRight = null;
  }
}
