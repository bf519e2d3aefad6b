package app.core;

import android.view.View;

import com.galvalio.banking.caramel.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of a text field include: a TextInputLayout root holding one TextInputEditText.
 * The layout is also read as amountField or layout, and the text field as amountInput.
 * {@link #bind} and {@link #bindAmount} bind the amount include (text field amount_input),
 * {@link #bindAlternate} the second amount include (alternate_input), {@link #bindNarration} the
 * narration include (narration_input).
 */
public final class AmountBinding {
    public final TextInputLayout root;
    public final TextInputLayout inputLayout;
    public final TextInputLayout amountField;
    public final TextInputLayout layout;
    public final TextInputEditText input;
    public final TextInputEditText amountInput;

    public AmountBinding(TextInputEditText input, TextInputLayout inputLayout) {
        this.root = inputLayout;
        this.inputLayout = inputLayout;
        this.amountField = inputLayout;
        this.layout = inputLayout;
        this.input = input;
        this.amountInput = input;
    }

    public static AmountBinding bind(View view) {
        return bindInclude(view, R.id.amount_input);
    }

    public static AmountBinding bindAmount(View view) {
        return bindInclude(view, R.id.amount_input);
    }

    public static AmountBinding bindAlternate(View view) {
        return bindInclude(view, R.id.alternate_input);
    }

    public static AmountBinding bindNarration(View view) {
        return bindInclude(view, R.id.narration_input);
    }

    private static AmountBinding bindInclude(View view, int id) {
        TextInputEditText input = (TextInputEditText) view.findViewById(id);
        if (input == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new AmountBinding(input, (TextInputLayout) view);
    }
}
