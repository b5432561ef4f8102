/*
 * Holder that keeps its HolderPresenter and asks it for data, passing itself; subclasses display
 * the data in attachData.
 */
package il.co.calvano.musix.UI.dynamicLists;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class HolderView<T> extends RecyclerView.ViewHolder {

    protected HolderPresenter presenter;

    public HolderView(View itemView) {
        super(itemView);
    }

    public void attachPresenter(HolderPresenter<T> presenter) {
        this.presenter = presenter;
        presenter.getData(this);
    }


    abstract public void attachData(T data);
}
