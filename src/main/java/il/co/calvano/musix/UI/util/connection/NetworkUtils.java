package il.co.calvano.musix.UI.util.connection;

import il.co.calvano.musix.UI.App;

import io.reactivex.Observable;

/**
 * Connection checks against the application context, for callers that have no Context at hand.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return Connectivity.isConnected(App.get());
    }

    /**
     * Emits the connection state once, when subscribed, and completes. A caller that waits for
     * true gets nothing more when it is false.
     */
    public static Observable<Boolean> isNetworkAvailableObservable() {
        return Observable.fromCallable(NetworkUtils::isNetworkAvailable);
    }
}
