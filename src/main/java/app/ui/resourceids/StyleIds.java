/*
 * Exposes a one-entry attribute id array holding only R.attr.color, shared statically.
 */
package app.ui.resourceids;

import com.galvalio.banking.caramel.R;

public abstract class StyleIds {
    public static final int[] attributeIds = {R.attr.color};
}
