package app.core;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of the action button include, whose root is the button itself.
 */
public final class ActionButtonBinding {
    public final MaterialButton root;
    public final MaterialButton button;

    public ActionButtonBinding(MaterialButton button) {
        this.root = button;
        this.button = button;
    }
}
