package listeners;

import android.view.View;

import app.shopping.adapter.TimelineListener;
import com.galvalio.banking.caramel.core.model.Category;

/**
 * Click on a category card: hands the category to the list's listener, which opens it. kind tells
 * where the card sits (0 the home timeline, 1 a list screen) and changes nothing.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final TimelineListener listener;
    public final Category category;
    public final int kind;

    public CategoryClickListener(TimelineListener listener, Category category, int kind) {
        this.listener = listener;
        this.category = category;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onTimelineItem(this.category);
    }
}
