package payment;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of small screen parts, by kind: 25 the map screen's search field (first) and root,
 * 27 the ticket quantity row (fabLabel), 28 the larger image screen's image (mFileView) and root.
 * {@link #bind} binds the PIN section include: a TextInputLayout root holding the PIN field
 * (2131362512), which the screens read as pinInput, input, codeInput or firstColumn.
 */
public final class PaymentSectionBinding {
    public final int kind;
    public Object root;
    public Object first;
    public Object fabLabel;
    public Object mFileView;
    public Object pinInput;
    public Object input;
    public Object codeInput;
    public Object firstColumn;

    public PaymentSectionBinding(int kind, Object fabLabel) {
        this.kind = kind;
        this.fabLabel = fabLabel;
    }

    public PaymentSectionBinding(int kind, Object view, Object root) {
        this.kind = kind;
        this.root = root;
        if (kind == 28) {
            this.mFileView = view;
        } else {
            this.first = view;
        }
    }

    public static PaymentSectionBinding bind(View view) {
        int id = 2131362512;
        TextInputEditText pinInput = (TextInputEditText) view.findViewById(id);
        if (pinInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        PaymentSectionBinding binding = new PaymentSectionBinding(0, null, view);
        binding.pinInput = pinInput;
        binding.input = pinInput;
        binding.codeInput = pinInput;
        binding.firstColumn = pinInput;
        return binding;
    }
}
