package handlers;

import android.content.DialogInterface;

import androidx.appcompat.view.ActionMode;

/**
 * Cancel listener of the cart's "Remove Item?" dialog. Kind 6, the only kind used, ends the
 * cart's selection mode, so a cancelled removal leaves the cart as it was with nothing selected.
 */
public final class ModeHandler implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public ModeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ((ActionMode) this.target).finish();
    }
}
