package app.listener;

import android.content.DialogInterface;

/**
 * The negative button of the app's confirmation dialogs. Kind 2, the only kind used, closes the
 * dialog and leaves everything as it was.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
