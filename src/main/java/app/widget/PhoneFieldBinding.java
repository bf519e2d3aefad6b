package app.widget;

/**
 * View binding of the phone number field include: its root, the text field, the field's layout
 * and the round button beside it. fields.FieldWrapper, which binds the include, extends it.
 */
public class PhoneFieldBinding {
    public Object root;
    public Object editText;
    public Object inputLayout;
    public Object actionButton;
}
