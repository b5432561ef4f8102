/*
 * Header data for catalog screens. On top of the header item and favourite streams from
 * BaseHeaderModel, it adds a catalog type, a click listener and an offline-state stream. The
 * offline stream is a ReplaySubject of size one, so a holder that subscribes late still receives
 * the latest state at once. The transient fields are never serialized or deserialized by Gson.
 */
package il.co.calvano.musix.UI.base.catalog.adapter.header;

import com.google.gson.annotations.Expose;

import il.co.calvano.musix.UI.base.headerAdapters.BaseHeaderModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.ReplaySubject;

import music.tele2.ru.playercore.model.CatalogItemInterface;

public class CatalogHeaderModel<T extends CatalogItemInterface> extends BaseHeaderModel<T> {

    /**
     * Compared against CatalogType constants such as ALBUM to decide how the header builds its
     * subtitle.
     */
    private int type;

    @Expose(deserialize = false, serialize = false)
    private transient CatalogHeaderClickListener catalogHeaderClickListener;

    @Expose(deserialize = false, serialize = false)
    private transient ReplaySubject<Boolean> offlineState;

    @Expose(deserialize = false, serialize = false)
    private transient Disposable offlineDisposable;

    public CatalogHeaderModel() {
        offlineState = ReplaySubject.createWithSize(1);
    }

    public Disposable subscribeOfflineState(Consumer<Boolean> consumer) {
        // Created on demand in case the field was never set, so subscribing never hits a null
        // stream.
        if (offlineState == null) {
            offlineState = ReplaySubject.createWithSize(1);
        }
        // Only one offline subscriber is kept at a time; the previous one is disposed before the
        // new subscription starts.
        if (offlineDisposable != null) {
            offlineDisposable.dispose();
        }
        // Stream errors are printed instead of being thrown to the caller.
        offlineDisposable = offlineState.subscribe(consumer, Throwable::printStackTrace);
        return offlineDisposable;
    }

    /**
     * For example, after updateOfflineState(true), a consumer that subscribes later gets true
     * immediately, and any earlier value is no longer replayed.
     */
    public void updateOfflineState(boolean isOffline) {
        if (offlineState == null) {
            offlineState = ReplaySubject.createWithSize(1);
        }
        offlineState.onNext(isOffline);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCatalogHeaderClickListener(CatalogHeaderClickListener catalogHeaderClickListener) {
        this.catalogHeaderClickListener = catalogHeaderClickListener;
    }

    public CatalogHeaderClickListener getCatalogHeaderClickListener() {
        return catalogHeaderClickListener;
    }

    @Override
    public Disposable subscribeHeaderItem(Consumer<T> consumer) {
        return super.subscribeHeaderItem(consumer);
    }

    @Override
    public void clear() {
        super.clear();
        if (offlineDisposable != null) {
            offlineDisposable.dispose();
        }
        catalogHeaderClickListener = null;
    }
}
