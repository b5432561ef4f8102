/*
 * Holds the loading row's progress bar, which ButterKnife binds from the progressbar view id.
 */
package il.co.calvano.musix.UI.custom.pagination;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.R;

public class LoaderViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    public LoaderViewHolder(View itemView) {
        super(itemView);
        // Binding fills mProgressBar, which PaginationAdapter shows or hides on each bind.
        ButterKnife.bind(this,itemView);
    }
}
