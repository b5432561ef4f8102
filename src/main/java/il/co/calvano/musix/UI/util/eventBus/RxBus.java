/*
 * Provides one app-wide event bus: send pushes any object into a shared PublishSubject, and
 * register gives a subscriber only the events whose class equals the requested type, delivered on
 * the Android main thread.
 */
package il.co.calvano.musix.UI.util.eventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final PublishSubject<Object> bus = PublishSubject.create();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(Object o) {
        bus.onNext(o);
    }

    /**
     * Matching uses getClass().equals, so subclasses of eventType are not delivered. Errors are
     * only printed. The caller owns the returned Disposable and must dispose it to stop the
     * handler.
     */
    public <T> Disposable register(Class<T> eventType, Consumer<T> handler) {
        return bus
                .filter(event -> event.getClass().equals(eventType))
                .map(event -> (T) event)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler, Throwable::printStackTrace);
    }
}
