package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import alert.AppDialog;
import ui.dialog.DialogHelper;

/**
 * The builder of the cart's "Remove Item?" dialog (app.core.CallbackHolder, kind 14): the dialog
 * params of a ui.dialog.DialogHelper (params, an alert.DialogParams), plus the cancel listener that
 * DialogHelper does not carry, set on the dialog it creates.
 */
public final class DialogBuilder {
    public final DialogHelper helper;
    public final Object params;
    public DialogInterface.OnCancelListener onCancelListener;

    public DialogBuilder(Context context) {
        this.helper = new DialogHelper(context);
        this.params = this.helper.target;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public AppDialog create() {
        AppDialog dialog = this.helper.create();
        dialog.setOnCancelListener(this.onCancelListener);
        return dialog;
    }
}
