package app.address;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of the address step of the map screen: the address line found for the map's centre, the
 * field for extra directions, and the Next button.
 */
public final class ContactFormBinding {
    public final LinearLayout root;
    public final TextView nameView;
    public final TextInputEditText mobileInput;
    public final MaterialButton nextButton;

    public ContactFormBinding(LinearLayout root, TextView nameView, TextInputEditText mobileInput, MaterialButton nextButton) {
        this.root = root;
        this.nameView = nameView;
        this.mobileInput = mobileInput;
        this.nextButton = nextButton;
    }
}
