/*
 * Holds a statement row's root layout and its nine text views in final fields, each set once from
 * the constructor argument of the same name. No argument is checked, so a null argument stays null
 * in its field.
 */
package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of a statement row: one text view per transaction field.
 */
public final class TransactionItemBinding {
    public final LinearLayout root;
    public final TextView balanceAfter;
    public final TextView balanceBefore;
    public final TextView date;
    public final TextView to;
    public final TextView source;
    public final TextView id;
    public final TextView type;
    public final TextView amount;
    public final TextView ref;

    /**
     * Callers must pass the views by position in exactly this order, with balanceAfter before
     * balanceBefore.
     */
    public TransactionItemBinding(LinearLayout root, TextView balanceAfter, TextView balanceBefore, TextView date,
                                  TextView to, TextView source, TextView id, TextView type, TextView amount,
                                  TextView ref) {
        this.root = root;
        this.balanceAfter = balanceAfter;
        this.balanceBefore = balanceBefore;
        this.date = date;
        this.to = to;
        this.source = source;
        this.id = id;
        this.type = type;
        this.amount = amount;
        this.ref = ref;
    }
}
