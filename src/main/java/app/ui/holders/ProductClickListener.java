/*
 * Forwards a tap on a product row to the TimelineListener as an onTimelineItem call with the
 * stored Product.
 */
package app.ui.holders;

import android.view.View;

import app.shopping.adapter.TimelineListener;

import com.galvalio.banking.caramel.core.model.Product;

public final class ProductClickListener implements View.OnClickListener {
    public final int variant;
    public final TimelineListener listener;
    public final Product product;

    public ProductClickListener(TimelineListener timelineListener, Product product, int i) {
        this.variant = i;
        this.listener = timelineListener;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        // Both branches make the same call, so the variant number does not change what a tap does.
        switch (variant) {
            case 0:
                this.listener.onTimelineItem(this.product);
                return;
            default:
                this.listener.onTimelineItem(this.product);
                return;
        }
    }
}
