/*
 * Counts loads in progress and emits true when the count goes from 0 to 1 and false when it
 * returns to 0, so overlapping loads show one progress state. The size-1 ReplaySubject hands the
 * latest state to a late subscriber.
 */
package il.co.calvano.musix.UI.screens.artist.adapter;

import il.co.calvano.musix.UI.base.BasePaginationProgressView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.ReplaySubject;

public class ArtistPageHeaderProgress implements BasePaginationProgressView {
    /**
     * Keeps only the last value, so a new subscriber at once receives the current state, or
     * nothing if none was emitted yet.
     */
    private ReplaySubject<Boolean> isDownloading = ReplaySubject.createWithSize(1);
    private Disposable disposable;
    private int downloadCount = 0;

    @Override
    public void onDownload() {
        incDownload();
    }

    @Override
    public void onDownloaded() {
        decDownload();
    }

    public void incDownload() {

        downloadCount++;

        if (downloadCount == 1)
            isDownloading.onNext(true);
    }

    public void decDownload() {

        downloadCount--;

        // For example, two onDownload calls raise the count to 2 but emit true once; the first
        // onDownloaded lowers it to 1 and emits nothing, and the second reaches 0 and emits false.
        if (downloadCount == 0)
            isDownloading.onNext(false);
    }

    /**
     * Holds a single subscription: subscribing again disposes the previous consumer.
     */
    public void subscribe(Consumer<Boolean> consumer) {
        if (disposable != null)
            disposable.dispose();

        disposable = isDownloading.subscribe(consumer, Throwable::printStackTrace);
    }

    /**
     * Resets the count without emitting, so the last replayed state stays as it was.
     */
    public void clear() {
        if (disposable != null)
            disposable.dispose();

        downloadCount = 0;
    }
}
