package alert;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

/**
 * AlertDialog under another name, with its controller (DialogController) open to the code. When
 * the dialog is created it takes up the title, icon, message and list that were set on the
 * controller, through AlertDialog's own setters.
 */
public class AppDialog extends AlertDialog {
    public final DialogController controller;

    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
        controller = new DialogController(getContext(), this);
    }

    /**
     * The theme a dialog gets: a full resource id is kept, anything else gives the theme's
     * alertDialogTheme (as AlertDialog resolves it).
     */
    public static int resolveTheme(Context context, int resid) {
        if (((resid >>> 24) & 0x000000ff) >= 0x00000001) {
            return resid;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (controller.customTitleView != null) {
            setCustomTitle(controller.customTitleView);
        } else {
            if (controller.title != null) {
                setTitle(controller.title);
            }
            if (controller.iconId != 0) {
                setIcon(controller.iconId);
            } else if (controller.icon != null) {
                setIcon(controller.icon);
            }
        }
        if (controller.message != null) {
            setMessage(controller.message);
        }
        if (controller.listView != null) {
            controller.listView.setAdapter(controller.adapter);
            if (controller.checkedItem > -1) {
                controller.listView.setItemChecked(controller.checkedItem, true);
                controller.listView.setSelection(controller.checkedItem);
            }
            setView(controller.listView);
        }
        super.onCreate(savedInstanceState);
    }
}
