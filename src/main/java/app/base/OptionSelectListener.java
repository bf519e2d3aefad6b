/*
 * Receives a chosen option together with the option type it belongs to.
 */
package app.base;

public interface OptionSelectListener {
    void onOptionSelected(String optionType, String option);
}
