/*
 * Drives the artist screen: loads artist details and the first play-all page on the internet
 * scheduler and delivers results on the Android main thread. Each subscription is added to the
 * inherited subscriptions container. Null checks on view guard callbacks that arrive once no view
 * is attached. provideMapper lets paging components fetch later play-all pages by offset.
 */
package il.co.calvano.musix.UI.screens.artist.mvp;

import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.disposables.Disposable;

public class ArtistPresenter extends BasePresenter<ArtistView, ArtistModel> {


    public ArtistPresenter(ArtistView view) {
        super(new ArtistModel(), view);
    }

    public void updateArtist(int artistId) {
        // Errors are logged here as well as in the model, then printed by the error callback; on
        // failure the view is left unchanged.
        Disposable disposable = model.getArtist(artistId)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .observeOn(AppRxSchedulers.getInstance().androidThread())
                .subscribe(artist -> {
                    if (view != null) {
                        view.updateArtist(artist);
                    }
                }, Throwable::printStackTrace);

        subscriptions.add(disposable);
    }

    public void getPlayAllSongs(int artistId) {
        // Progress is shown before subscribing and hidden on both the success and the error path,
        // so the indicator does not stay up after the request ends.
        if (view != null) {
            view.showProgress();
        }

        // Offset 0 loads only the first page of 50 songs.
        Disposable disposable = model.getArtistPlayAll(artistId, 0)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .observeOn(AppRxSchedulers.getInstance().androidThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.hideProgress();
                        view.attachArtistRadioSongs(response);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (view != null) {
                        view.hideProgress();
                    }
                });

        subscriptions.add(disposable);
    }

    public SongPagingMapper provideMapper(int artistId) {
        // The paging offset goes straight to the model, which turns it into a page number.
        return songPaging -> model.getArtistPlayAll(artistId, songPaging.offset);
    }
}
