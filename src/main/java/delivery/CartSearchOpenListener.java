package delivery;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.dispatch.BackgroundTask;
import com.galvalio.banking.caramel.ui.location.MapsActivity;

/**
 * The search field of the map screen. Search, Done or Enter looks the typed place up
 * (BackgroundTask kind 2) on a thread of its own, as the geocoder may block, and the map then
 * moves to the first match.
 */
public final class CartSearchOpenListener implements TextView.OnEditorActionListener {
    public final MapsActivity activity;

    public CartSearchOpenListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        String place = view.getText().toString().trim();
        new Thread(new BackgroundTask(this.activity, 2, place)).start();
        return true;
    }
}
