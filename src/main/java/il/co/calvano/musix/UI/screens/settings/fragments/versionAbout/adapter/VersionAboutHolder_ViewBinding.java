/*
 * Fills the version row holder's two TextViews from the inflated row. findRequiredViewAsType
 * throws if either id is missing or has the wrong type. unbind clears both fields and drops the
 * target, so using the holder's views after unbind hits null fields.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class VersionAboutHolder_ViewBinding implements Unbinder {
  private VersionAboutHolder target;

  @UiThread
  public VersionAboutHolder_ViewBinding(VersionAboutHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.settings_version_title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.settings_version_subtitle, "field 'mSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionAboutHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubTitle = null;
  }
}
