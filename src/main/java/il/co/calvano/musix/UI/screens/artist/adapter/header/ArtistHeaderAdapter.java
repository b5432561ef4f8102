/*
 * Puts the artist header above the artist page list. It wraps the page adapter and shares one
 * progress object between that adapter and the header holder. When the header is bound, it hands
 * the header model to the holder. clear() tears down the adapter, the progress and the model
 * together.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.header;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.headerAdapters.BaseHeaderAdapter;
import il.co.calvano.musix.UI.screens.artist.adapter.ArtistPageAdapter;
import il.co.calvano.musix.UI.screens.artist.adapter.ArtistPageHeaderProgress;

public class ArtistHeaderAdapter extends BaseHeaderAdapter<ArtistPageAdapter> {

    public ArtistHeaderHolder artistHolder;
    private ArtistHeaderModel headerModel;

    /**
     * One instance is given to both the page adapter and the header holder, so both work on the
     * same progress state.
     */
    private ArtistPageHeaderProgress headerProgress = new ArtistPageHeaderProgress();

    public ArtistHeaderAdapter(ArtistPageAdapter root, ArtistHeaderModel model) {
        super(root);
        root.setHeaderProgress(headerProgress);
        changeHeaderPresenter(model);
    }

    public void changeHeaderPresenter(ArtistHeaderModel headerModel) {
        // Runs the base onAttached step each time the model is replaced, including from the
        // constructor.
        onAttached();
        this.headerModel = headerModel;
    }

    @Override
    protected RecyclerView.ViewHolder initHeaderHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_artist_header, parent, false);
        artistHolder = new ArtistHeaderHolder(rootView);
        return artistHolder;
    }

    @Override
    protected boolean checkIsHeaderHolder(RecyclerView.ViewHolder holder) {
        return holder instanceof  ArtistHeaderHolder;
    }

    @Override
    protected void bindHeaderHolder(RecyclerView.ViewHolder headerHolder, int position) {
        ((ArtistHeaderHolder)headerHolder).attachData(headerModel, headerProgress);
    }

    @Override
    public void clear() {
        super.clear();
        wrappedAdapter.clear();
        headerProgress.clear();
        // Clears the model last, which also drops its click listener.
        headerModel.clear();
    }

}
