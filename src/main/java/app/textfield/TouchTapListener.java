/*
 * Toggles the dropdown on each finger lift and records the time, keeping skipNextToggle set unless
 * the previous lift was more than 300 ms earlier.
 */
package app.textfield;

import android.view.MotionEvent;
import android.view.View;

public final class TouchTapListener implements View.OnTouchListener {
    public final DropdownEndIconDelegate delegate;

    public TouchTapListener(DropdownEndIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DropdownEndIconDelegate dropdownEndIconDelegate = this.delegate;
        // Action 1 is MotionEvent.ACTION_UP; every other action passes through untouched.
        if (motionEvent.getAction() == 1) {
            long elapsed = System.currentTimeMillis() - dropdownEndIconDelegate.lastTouchTime;
            // A touch up later than 300 ms after the previous one clears the skip flag.
            boolean outsideTapWindow = true;
            // A negative gap, from the clock moving backwards, also counts as outside the window;
            // lifts 200 ms apart keep the flag, 450 ms apart clear it before toggling.
            if (elapsed >= 0 && elapsed <= 300) {
                outsideTapWindow = false;
            }
            if (outsideTapWindow) {
                dropdownEndIconDelegate.skipNextToggle = false;
            }
            dropdownEndIconDelegate.toggleDropdown();
            dropdownEndIconDelegate.skipNextToggle = true;
            dropdownEndIconDelegate.lastTouchTime = System.currentTimeMillis();
            // Returning false leaves the event unconsumed so the view still gets its normal touch
            // handling.
            return false;
        }
        return false;
    }
}
