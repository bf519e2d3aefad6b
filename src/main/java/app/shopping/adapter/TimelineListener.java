/*
 * Single-method callback through which a TimelineItem is handed to its implementer.
 */
package app.shopping.adapter;

import com.galvalio.banking.caramel.core.model.TimelineItem;

public interface TimelineListener {
    void onTimelineItem(TimelineItem timelineItem);
}
