/*
 * Connects EditorRecommendationHolder's title and recyclerView fields to their views by ID and
 * clears both on unbind.
 */
package il.co.calvano.musix.UI.dynamicLists.editorRecommendation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class EditorRecommendationHolder_ViewBinding implements Unbinder {
  private EditorRecommendationHolder target;

  @UiThread
  public EditorRecommendationHolder_ViewBinding(EditorRecommendationHolder target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of the wrong type, so a layout that lacks
    // either ID fails while the holder is being built.
    target.title = Utils.findRequiredViewAsType(source, R.id.text_new_album, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listview_recommend, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorRecommendationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first, so a second unbind trips the check above.
    this.target = null;

    target.title = null;
    target.recyclerView = null;
  }
}
