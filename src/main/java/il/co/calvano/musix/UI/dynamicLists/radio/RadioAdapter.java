/*
 * Adapts a list of Content items to radio rows, inflating the radio item layout for each new
 * holder and leaving item storage and binding to the base list adapter.
 */
package il.co.calvano.musix.UI.dynamicLists.radio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.adapter.BaseContentListAdapter;
import il.co.calvano.musix.UI.models.Content;

import java.util.List;

/**
 * data for radio screen
 */
public class RadioAdapter extends BaseContentListAdapter<RadioHolder> {

    public RadioAdapter(List<Content> items) {
        super(items);
    }

    @Override
    protected RadioHolder onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_radio_item, parent, false);
        return new RadioHolder(v);
    }
}
