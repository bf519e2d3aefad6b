/*
 * Holds a row's root LinearLayout and its title and subtitle TextViews in final fields. Both
 * constructors set the same three fields; the first also takes an ActionButtonBinding after the
 * root.
 */
package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class SummaryRowBinding {
    /**
     * Root view of the inflated row.
     */
    public final LinearLayout root;

    public SummaryRowBinding(
            LinearLayout root, ActionButtonBinding iconWrapper,
            TextView textTitle, TextView textSub) {
        this.root = root;
        this.title = textTitle;
        this.subtitle = textSub;
    }

    public SummaryRowBinding(LinearLayout root, TextView textTitle, TextView textSub) {
        this.root = root;
        this.title = textTitle;
        this.subtitle = textSub;
    }

    /**
     * Title label view.
     */
    public final TextView title;

    /**
     * Subtitle label view.
     */
    public final TextView subtitle;
}
