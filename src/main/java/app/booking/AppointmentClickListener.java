/*
 * Routes clicks on the appointment screen according to kind. Kinds 0 to 4 each open an options
 * sheet for one booking field: location, category, service, date and time. The choice made in that
 * sheet comes back through an AppointmentFragmentListener. Any other kind starts the booking. The
 * location sheet lists every appointment option of the business. The category, service, date and
 * time sheets show only what filterOptionsLoose keeps for that field, given the fragment's current
 * selectedOption.
 */
package app.booking;

import android.view.View;

import app.base.OptionsBottomSheet;

import com.galvalio.banking.caramel.ui.fragments.services.AppointmentFragment;

public final class AppointmentClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and read on every click; any value outside 0 to 4 falls through to
     * proceedToBooking.
     */
    public final int kind;
    public final AppointmentFragment fragment;

    @Override
    public final void onClick(View view) {
        // Each sheet is shown on the fragment's child fragment manager with a null tag, so a click
        // always adds a new sheet instance.
        switch (kind) {
            // The kind given to AppointmentFragmentListener does not match this switch's kind
            // (location uses 4, category 5, and so on), so change each pair on its own.
            case 0 -> OptionsBottomSheet.newInstance(new AppointmentFragmentListener(fragment, 4), "LOCATION",
                    "LOCATION", fragment.business.getAppointmentOptions()).show(fragment.getChildFragmentManager(), null);
            case 1 -> OptionsBottomSheet.newInstance(new AppointmentFragmentListener(fragment, 5), "CATEGORY",
                            "CATEGORY", fragment.filterOptionsLoose("CATEGORY", fragment.selectedOption))
                    .show(fragment.getChildFragmentManager(), null);
            case 2 -> OptionsBottomSheet.newInstance(new AppointmentFragmentListener(fragment, 2), "SERVICE",
                            "SERVICE", fragment.filterOptionsLoose("SERVICE", fragment.selectedOption))
                    .show(fragment.getChildFragmentManager(), null);
            case 3 -> OptionsBottomSheet.newInstance(new AppointmentFragmentListener(fragment, 1), "DATE",
                            "DATE", fragment.filterOptionsLoose("DATE", fragment.selectedOption))
                    .show(fragment.getChildFragmentManager(), null);
            case 4 -> OptionsBottomSheet.newInstance(new AppointmentFragmentListener(fragment, 3), "TIME",
                            "TIME", fragment.filterOptionsLoose("TIME", fragment.selectedOption))
                    .show(fragment.getChildFragmentManager(), null);
            default -> fragment.proceedToBooking();
        }
    }
    public AppointmentClickListener(AppointmentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
