package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * AlertController.AlertParams under another name: what an alert dialog is built from, under the
 * field names the code uses. DialogHelper.create() hands them to an AppDialog.
 */
public class DialogParams {
    public final Context context;
    public final LayoutInflater inflater;
    public int iconId;
    public Drawable icon;
    public CharSequence title;
    public View customTitleView;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public boolean cancelable;
    public DialogInterface.OnKeyListener onKeyListener;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    public boolean isSingleChoice;
    public int checkedItem = -1;

    /**
     * As AlertParams does, a new dialog is cancelable.
     */
    public DialogParams(Context context) {
        this.context = context;
        this.cancelable = true;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
