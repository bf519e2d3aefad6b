package alert;

import android.view.View;
import android.widget.AdapterView;

/**
 * The click listener AlertParams gives a dialog list: a tap goes to the params' click listener
 * with the row's position, and closes the dialog unless it is a single-choice list.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams params;
    public final DialogController controller;

    public ListItemClickListener(DialogParams params, DialogController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.onClickListener.onClick(controller.dialog, position);
        if (!params.isSingleChoice) {
            controller.dialog.dismiss();
        }
    }
}
