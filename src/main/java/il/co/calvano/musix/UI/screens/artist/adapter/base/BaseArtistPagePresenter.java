/*
 * Base presenter for artist page rows, holding the artist id used by requests and the header
 * progress shared with the header.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.base;

import il.co.calvano.musix.UI.base.BasePaginationPresenter;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.screens.artist.adapter.ArtistPageHeaderProgress;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

public abstract class BaseArtistPagePresenter<T, S extends PaginationView<T>, M extends BaseModel> extends BasePaginationPresenter<T, S, M> {

    protected int contentId;

    public BaseArtistPagePresenter(S view, int id, ArtistPageHeaderProgress headerProgress) {
        super(view);
        contentId = id;
        progressView = headerProgress;
    }

    @Override
    protected void goneView() {
        // The view must be a BaseArtistPageHolder, because it is cast to one to hide the row.
        if (view != null)
            ((BaseArtistPageHolder) view).goneView();
    }
}
