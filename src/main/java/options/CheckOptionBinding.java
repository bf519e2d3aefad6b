package options;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding of the delivery address section of the cart confirmation screen: the button that
 * picks the address, the "save as default" check box, the address text and a divider.
 */
public final class CheckOptionBinding {
    public final Object actionButton;
    public final Object checkBox;
    public final Object defaultAddressCheckBox;
    public final Object addressText;
    public final Object addressDivider;

    public CheckOptionBinding(FloatingActionButton actionButton, CheckBox checkBox, TextView addressText, View divider) {
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.defaultAddressCheckBox = checkBox;
        this.addressText = addressText;
        this.addressDivider = divider;
    }
}
