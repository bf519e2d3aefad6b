/*
 * Receives the number a picker reports as chosen, as an int.
 */
package app.base;

public interface NumberSelectListener {
    void onNumberSelected(int selectedNumber);
}
