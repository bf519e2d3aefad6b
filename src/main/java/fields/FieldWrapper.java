package fields;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.widget.PhoneFieldBinding;

import com.galvalio.banking.caramel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of the field include: a text field (field_input) in its layout (field_layout) and
 * a round button (field_button) beside it. The screens read the text field as editText, input or
 * firstView, the layout as inputLayout or secondView, the button as actionButton, fab or
 * thirdView, and the root as container.
 * <p>
 * The four-view constructor binds the financial services screen: root (firstView, layout) and
 * two of its cards (secondView, thirdView).
 */
public final class FieldWrapper extends PhoneFieldBinding {
    public TextInputEditText input;
    public Object fab;
    public Object firstView;
    public Object secondView;
    public Object thirdView;
    public Object container;
    public Object layout;

    public FieldWrapper(View root, TextInputEditText input, TextInputLayout inputLayout, FloatingActionButton button) {
        this.root = root;
        this.container = root;
        this.editText = input;
        this.input = input;
        this.firstView = input;
        this.inputLayout = inputLayout;
        this.secondView = inputLayout;
        this.actionButton = button;
        this.fab = button;
        this.thirdView = button;
    }

    public FieldWrapper(ConstraintLayout root, CardView firstCard, CardView secondCard, CardView thirdCard) {
        this.root = root;
        this.firstView = root;
        this.layout = root;
        this.secondView = firstCard;
        this.thirdView = secondCard;
        this.container = thirdCard;
    }

    public static FieldWrapper bind(View view) {
        int id = R.id.field_input;
        TextInputEditText input = (TextInputEditText) view.findViewById(id);
        if (input != null) {
            id = R.id.field_layout;
            TextInputLayout inputLayout = (TextInputLayout) view.findViewById(id);
            if (inputLayout != null) {
                id = R.id.field_button;
                FloatingActionButton button = (FloatingActionButton) view.findViewById(id);
                if (button != null) {
                    return new FieldWrapper(view, input, inputLayout, button);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** Same as {@link #bind}. */
    public static FieldWrapper wrap(View view) {
        return bind(view);
    }
}
