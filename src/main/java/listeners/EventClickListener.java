package listeners;

import android.view.View;

import app.shopping.adapter.TimelineListener;
import com.galvalio.banking.caramel.core.model.Event;

/**
 * Click on an event card: hands the event to the list's listener, which opens it. kind tells where
 * the card sits (0 the home timeline, 1 a list screen) and changes nothing.
 */
public final class EventClickListener implements View.OnClickListener {
    public final TimelineListener listener;
    public final Event event;
    public final int kind;

    public EventClickListener(TimelineListener listener, Event event, int kind) {
        this.listener = listener;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onTimelineItem(this.event);
    }
}
