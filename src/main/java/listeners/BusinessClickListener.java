package listeners;

import android.view.View;

import app.shopping.adapter.TimelineListener;
import com.galvalio.banking.caramel.core.model.Business;

/**
 * Click on a business card: hands the business to the list's listener, which opens it. kind tells
 * where the card sits (0 the home timeline, 1 a list screen, 2 a business row holder) and changes
 * nothing.
 */
public final class BusinessClickListener implements View.OnClickListener {
    public final TimelineListener listener;
    public final Business business;
    public final int kind;

    public BusinessClickListener(TimelineListener listener, Business business, int kind) {
        this.listener = listener;
        this.business = business;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onTimelineItem(this.business);
    }
}
