package il.co.calvano.musix.UI.util.connection;

/**
 * Told by NetworkStateReceiver when the connection is lost or comes back.
 */
public interface NetworkStateReceiverListener {
    void onNetworkAvailable();

    void onNetworkUnavailable();
}
