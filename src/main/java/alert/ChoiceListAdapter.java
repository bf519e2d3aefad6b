package alert;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * AlertController's CheckedItemAdapter under another name: the rows of a dialog list made from
 * plain items, each with its position as a stable id.
 */
public class ChoiceListAdapter extends ArrayAdapter<CharSequence> {
    public ChoiceListAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
