/*
 * Serves as both the option-picker callback and the activity-result callback for an
 * AppointmentFragment. The int action fixed at construction chooses which booking field a picked
 * option fills. A picked value is written to that field's card, stored on the fragment's
 * selectedOption and then used to re-filter the remaining options. A returned activity result can
 * move the fragment on to booking.
 */
package app.booking;

import com.galvalio.banking.caramel.ui.fragments.services.AppointmentFragment;

import app.base.OptionSelectListener;
import app.core.TextCardBinding;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AppointmentFragmentListener implements ActivityResultCallback, OptionSelectListener {
    /**
     * 1 is date, 2 service, 3 time and 4 location; any other value, 0 included, handles the
     * category field.
     */
    public final int action;
    public final AppointmentFragment fragment;

    public AppointmentFragmentListener(AppointmentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(String key, String value) {
        AppointmentFragment f;
        // Each branch ignores keys other than its own, so a listener built for one field never
        // changes another. For example, action 3 called with key "DATE" does nothing.
        switch(this.action) {
            case 1:
                f = this.fragment;
                if (key.equals("DATE")) {
                    ((TextCardBinding)f.binding.dateField).valueText.setText(value);
                    // selectedOption is updated before filtering, so filterOptionsStrict receives
                    // the new date together with whatever the object already held.
                    f.selectedOption.setDate(value);
                    f.showSelectedOption(f.filterOptionsStrict(key, f.selectedOption));
                }
                break;
            case 2:
                f = this.fragment;
                if (key.equals("SERVICE")) {
                    ((TextCardBinding)f.binding.serviceField).valueText.setText(value);
                    f.selectedOption.setService(value);
                    f.showSelectedOption(f.filterOptionsStrict(key, f.selectedOption));
                }
                break;
            case 3:
                f = this.fragment;
                if (key.equals("TIME")) {
                    ((TextCardBinding)f.binding.timeField).valueText.setText(value);
                    f.selectedOption.setTime(value);
                    f.showSelectedOption(f.filterOptionsStrict(key, f.selectedOption));
                }
                break;
            case 4:
                f = this.fragment;
                if (key.equals("LOCATION")) {
                    ((TextCardBinding)f.binding.locationField).valueText.setText(value);
                    f.selectedOption.setLocation(value);
                    f.showSelectedOption(f.filterOptionsStrict(key, f.selectedOption));
                }
                break;
            default:
                f = this.fragment;
                if (key.equals("CATEGORY")) {
                    ((TextCardBinding)f.binding.categoryField).valueText.setText(value);
                    f.selectedOption.setCategory(value);
                    f.showSelectedOption(f.filterOptionsStrict(key, f.selectedOption));
                }
        }

    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult)result;
        AppointmentFragment f = this.fragment;
        // Only result code -1 proceeds; any other code leaves the fragment as it is.
        if (activityResult.getResultCode() == -1) {
            f.proceedToBooking();
        }

    }
}
