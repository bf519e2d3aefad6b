package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

/**
 * Whether the device has a network connection, as a LiveData the list screens observe: true while
 * connected, false once the connection is lost. It follows the system's default network while it
 * has an active observer, and starts each activation from the current state.
 */
public final class NetworkMonitor extends LiveData<Boolean> {
    public final ConnectivityManager connectivityManager;

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            postValue(Boolean.TRUE);
        }

        @Override
        public void onLost(Network network) {
            postValue(Boolean.FALSE);
        }
    };

    public NetworkMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public final void onActive() {
        setValue(isConnected());
        this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
    }

    @Override
    public final void onInactive() {
        this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
    }

    /** Whether the active network is connected now. */
    public final boolean isConnected() {
        NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
