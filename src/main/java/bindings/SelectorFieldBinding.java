package bindings;

import android.view.View;
import android.widget.TextView;

import com.galvalio.banking.caramel.R;

/**
 * View binding of the selector card include (primary_text label, secondary_text value), the same
 * include TextCardBinding binds. The value is read as input or paymentMethodInput, the root as
 * container.
 */
public final class SelectorFieldBinding {
    public final View container;
    public final TextView label;
    public final TextView input;
    public final TextView paymentMethodInput;

    public SelectorFieldBinding(View container, TextView label, TextView input) {
        this.container = container;
        this.label = label;
        this.input = input;
        this.paymentMethodInput = input;
    }

    public static SelectorFieldBinding bind(View view) {
        int id = R.id.primary_text;
        TextView label = (TextView) view.findViewById(id);
        if (label != null) {
            id = R.id.secondary_text;
            TextView input = (TextView) view.findViewById(id);
            if (input != null) {
                return new SelectorFieldBinding(view, label, input);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
