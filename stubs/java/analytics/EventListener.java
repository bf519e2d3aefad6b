package analytics;

import android.os.Bundle;

/**
 * Stand-in for the measurement SDK's event listener interface (play-services-measurement, not on
 * the class path), which app.core.CallbackHolder implements.
 */
public interface EventListener {
    void onEvent(String callbackId, String action, Bundle arguments);
}
