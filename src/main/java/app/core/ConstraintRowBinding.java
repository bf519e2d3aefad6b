package app.core;

import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of a constraint-layout row. The textName view becomes title, and all fields are
 * assigned once in the constructor.
 */
public final class ConstraintRowBinding {

    /**
     * Title label view.
     */
    public final TextView title;

    /**
     * Subtitle label view.
     */
    public final TextView subtitle;
    /**
     * Root view of the inflated row.
     */
    public final ConstraintLayout root;

    public final ActionButtonBinding iconWrapper;

    /** The action button, as the completed screens read it. */
    public final ActionButtonBinding button;
    public final ActionButtonBinding icon;

    /** The card the completed screens make clickable. */
    public final CardView icon2;

    /** The root view, as the session observer reads it. */
    public final ConstraintLayout layout;

    public ConstraintRowBinding(
            ConstraintLayout root,
            ActionButtonBinding iconWrapper,
            TextView textName,
            TextView subtitle,
            CardView iconView) {
        this.root = root;
        this.iconWrapper = iconWrapper;
        this.title = textName;
        this.subtitle = subtitle;
        this.button = iconWrapper;
        this.icon = iconWrapper;
        this.icon2 = iconView;
        this.layout = root;
    }
}
