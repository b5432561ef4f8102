package il.co.calvano.musix.UI.util.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Receives CONNECTIVITY_ACTION and tells its listeners only when the connection state changes.
 * The state is read when the receiver is built, so the broadcast that arrives on each
 * registration (it is sticky) tells nothing while the state is unchanged: resuming does not
 * announce "available" again. A listener added while offline is told "unavailable" at once.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final Context context;
    private final Set<NetworkStateReceiverListener> listeners = new LinkedHashSet<>();
    private boolean connected;

    public NetworkStateReceiver(Context context) {
        this.context = context.getApplicationContext();
        connected = Connectivity.isConnected(this.context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = Connectivity.isConnected(this.context);
        if (isConnected == connected) {
            return;
        }
        connected = isConnected;
        // A copy, because a listener may add or remove listeners while being told.
        for (NetworkStateReceiverListener listener : new ArrayList<>(listeners)) {
            notifyState(listener);
        }
    }

    private void notifyState(NetworkStateReceiverListener listener) {
        if (connected) {
            listener.onNetworkAvailable();
        } else {
            listener.onNetworkUnavailable();
        }
    }

    /**
     * Online is what every listener assumes at first, so only "unavailable" is told on adding.
     * Adding the same listener again does nothing.
     */
    public void addListener(NetworkStateReceiverListener listener) {
        if (listeners.add(listener) && !connected) {
            notifyState(listener);
        }
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }
}
