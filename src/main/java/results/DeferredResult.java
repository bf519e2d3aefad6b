package results;

import androidx.activity.result.ActivityResultCallback;

import app.shopping.adapter.TimelineListener;
import com.galvalio.banking.caramel.core.model.TimelineItem;

/**
 * A receiver that keeps nothing: kind 7 takes the result of BaseFragment's spare activity
 * launcher, and kind 12 takes taps on statement and message rows, which lead nowhere. Kind 6 is
 * made and dropped by the order tracking screen.
 */
public final class DeferredResult implements ActivityResultCallback, TimelineListener {
    public final int kind;

    public DeferredResult(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
    }

    @Override
    public final void onTimelineItem(TimelineItem timelineItem) {
    }
}
