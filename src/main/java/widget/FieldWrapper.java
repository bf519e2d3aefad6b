package widget;

import android.view.View;
import android.widget.TextView;

import com.galvalio.banking.caramel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of two small includes:
 * <ul>
 * <li>the label card (card_label text and card_button round button), bound by
 * {@link #bindFeeCard} (the service fee card: labelText, primaryButton, totalsLayout = root) and
 * by {@link #wrap} (the ticket field: label, target, container = root);</li>
 * <li>the field include (field_input, field_button), bound by {@link #bindOptionCard} (the paying
 * number: numberInput, secondaryButton).</li>
 * </ul>
 */
public final class FieldWrapper {
    public View root;
    public View container;
    public View totalsLayout;
    public Object label;
    public Object labelText;
    public Object target;
    public Object primaryButton;
    public Object numberInput;
    public Object secondaryButton;

    private FieldWrapper() {
    }

    public static FieldWrapper bindFeeCard(View view) {
        FieldWrapper binding = bindLabelCard(view);
        binding.totalsLayout = view;
        binding.labelText = binding.label;
        binding.primaryButton = binding.target;
        return binding;
    }

    public static FieldWrapper wrap(View view) {
        FieldWrapper binding = bindLabelCard(view);
        binding.container = view;
        return binding;
    }

    public static FieldWrapper bindOptionCard(View view) {
        int id = R.id.field_input;
        TextInputEditText input = (TextInputEditText) view.findViewById(id);
        if (input != null) {
            id = R.id.field_button;
            FloatingActionButton button = (FloatingActionButton) view.findViewById(id);
            if (button != null) {
                FieldWrapper binding = new FieldWrapper();
                binding.root = view;
                binding.numberInput = input;
                binding.secondaryButton = button;
                return binding;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private static FieldWrapper bindLabelCard(View view) {
        int id = R.id.card_label;
        TextView label = (TextView) view.findViewById(id);
        if (label != null) {
            id = R.id.card_button;
            FloatingActionButton button = (FloatingActionButton) view.findViewById(id);
            if (button != null) {
                FieldWrapper binding = new FieldWrapper();
                binding.root = view;
                binding.label = label;
                binding.target = button;
                return binding;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
