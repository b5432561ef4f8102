/*
 * Inflates one grid cell per content item for a mood or genre list and wraps each cell in a
 * GenreMoodHolder. The list itself goes straight to the BaseContentListAdapter constructor.
 */
package il.co.calvano.musix.UI.dynamicLists.mood;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.adapter.BaseContentListAdapter;
import il.co.calvano.musix.UI.models.Content;

import java.util.List;

public class GenreMoodAdapter extends BaseContentListAdapter<GenreMoodHolder> {

    public GenreMoodAdapter(List<Content> data) {
        super(data);
    }

    @Override
    protected GenreMoodHolder onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the inflated cell to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_mood_genre_item, parent, false);
        return new GenreMoodHolder(view);
    }
}
