/*
 * Connects the views of RecoverPasswordActivity to its fields and sends clicks on the back and
 * confirm buttons to onViewClicked through ButterKnife's debouncing listener. The constructor
 * finds each view by id and throws at once if one is missing or has the wrong type. unbind
 * reverses all of this, and the two clickable views are kept in fields only so their listeners can
 * be removed then.
 */
package il.co.calvano.musix.UI.screens.recoverScreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class RecoverPasswordActivity_ViewBinding implements Unbinder {
  private RecoverPasswordActivity target;

  private View view2131231082;

  private View view2131230851;

  @UiThread
  public RecoverPasswordActivity_ViewBinding(RecoverPasswordActivity target) {
    // Binding against the window's decor view searches the whole activity layout, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverPasswordActivity_ViewBinding(final RecoverPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recovery_back_button, "field 'btnBackButton' and method 'onViewClicked'");
    target.btnBackButton = Utils.castView(view, R.id.recovery_back_button, "field 'btnBackButton'", ImageButton.class);
    view2131231082 = view;
    // The debouncing listener ignores rapid repeat clicks. It passes the clicked view on, which is
    // how onViewClicked tells the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textAfterLogo = Utils.findRequiredViewAsType(source, R.id.text_after_logo, "field 'textAfterLogo'", TextView.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'editTextEmail'", EditText.class);
    target.textValidation = Utils.findRequiredViewAsType(source, R.id.validation_msg, "field 'textValidation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_recover, "field 'btnRecover' and method 'onViewClicked'");
    target.btnRecover = Utils.castView(view, R.id.confirm_recover, "field 'btnRecover'", Button.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoverPasswordActivity target = this.target;
    // target is nulled straight after this check, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBackButton = null;
    target.textAfterLogo = null;
    target.editTextEmail = null;
    target.textValidation = null;
    target.btnRecover = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
  }
}
