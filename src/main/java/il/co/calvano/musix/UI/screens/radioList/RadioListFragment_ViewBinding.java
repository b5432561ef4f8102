/*
 * Sets RadioListFragment's grid column count from the grid_number integer resource, read through
 * the source view's context, after the base binding has set the inherited fields.
 */
package il.co.calvano.musix.UI.screens.radioList;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicFragment_ViewBinding;

public class RadioListFragment_ViewBinding extends BaseDynamicFragment_ViewBinding {

  @UiThread
  public RadioListFragment_ViewBinding(RadioListFragment target, View source) {
    super(target, source);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.moodSpanCount = res.getInteger(R.integer.grid_number);

  }
}
