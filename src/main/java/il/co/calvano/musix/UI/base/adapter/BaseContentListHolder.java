/*
 * Base RecyclerView row holder; subclasses fill the row view from the one Content passed to attach
 * on each bind.
 */
package il.co.calvano.musix.UI.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import il.co.calvano.musix.UI.models.Content;

public abstract class BaseContentListHolder extends RecyclerView.ViewHolder {
    public BaseContentListHolder(View itemView) {
        super(itemView);
    }

    public abstract void attach(Content content);
}
