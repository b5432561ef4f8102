/*
 * Holds two streams that each keep only their latest value: a model item of type T and a favourite
 * flag. A subscriber gets the current value at once and every later update. Each subscribe method
 * keeps one Disposable per slot and disposes the earlier subscription when a new one is made, so
 * each slot has at most one live consumer. The fields are transient and marked @Expose with both
 * flags false, so Gson neither writes nor reads them.
 */
package il.co.calvano.musix.UI.base.headerAdapters;

import com.google.gson.annotations.Expose;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.ReplaySubject;

public class BaseHeaderModel<T> {

    @Expose(deserialize = false, serialize = false)
    private transient Disposable favDisposable;
    @Expose(deserialize = false, serialize = false)
    private transient Disposable descriptionDisposable;
    @Expose(deserialize = false, serialize = false)
    private transient Disposable headerModelDisposable;
    @Expose(deserialize = false, serialize = false)
    private transient ReplaySubject<Boolean> favState = ReplaySubject.createWithSize(1);
    @Expose(deserialize = false, serialize = false)
    private transient ReplaySubject<T> model = ReplaySubject.createWithSize(1);

    public BaseHeaderModel() {
        favState = ReplaySubject.createWithSize(1);
    }

    public Disposable subscribeHeaderItem(Consumer<T> consumer) {
        // Disposing first means only the newest header consumer receives items; errors are printed
        // rather than passed on.
        if (headerModelDisposable != null) headerModelDisposable.dispose();
        headerModelDisposable = model.subscribe(consumer, Throwable::printStackTrace);
        return headerModelDisposable;
    }

    /**
     * This slot is separate from the header slot, so a header consumer and a description consumer
     * can both watch the same model stream.
     */
    public Disposable subscribeDescriptionItem(Consumer<T> consumer) {
        if (descriptionDisposable != null) descriptionDisposable.dispose();
        descriptionDisposable = model.subscribe(consumer, Throwable::printStackTrace);
        return descriptionDisposable;
    }

    /**
     * The item is kept and replayed to later subscribers as well as sent to current ones.
     */
    public void updateItem(T item){ model.onNext(item); }

    public Disposable subscribeFavState(Consumer<Boolean> consumer){
        // favState is recreated here if null, so subscribing works even when the field was never
        // initialised.
        if (favState == null) {
            favState = ReplaySubject.createWithSize(1);
        }
        if (favDisposable != null) favDisposable.dispose();
        favDisposable = favState.subscribe(consumer, Throwable::printStackTrace);
        return favDisposable;
    }

    public void updateFavState(boolean state){
        if (favState == null) {
            favState = ReplaySubject.createWithSize(1);
        }
        favState.onNext(state);
    }

    /**
     * Only subscriptions end; the subjects keep their last values, so a later subscribe still
     * receives the latest item and flag.
     */
    public void clear() {
        if (favDisposable != null) favDisposable.dispose();
        if (headerModelDisposable != null) headerModelDisposable.dispose();
        if (descriptionDisposable != null) descriptionDisposable.dispose();
    }

}
