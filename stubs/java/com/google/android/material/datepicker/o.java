package com.google.android.material.datepicker;

/**
 * Stand-in for MaterialCalendar's selector toggle (package-private in Material 1.6.0), whose
 * header click is merged into app.textfield.ClickDispatcher's default kind: m() switches the
 * calendar between its day and year selectors.
 */
public final class o {
    public final MaterialCalendar<?> calendar;

    public o(MaterialCalendar<?> calendar) {
        this.calendar = calendar;
    }

    public void m() {
        this.calendar.toggleVisibleSelector();
    }
}
