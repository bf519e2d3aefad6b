/*
 * Reacts to LiveData from the merchant detail view model, with kind naming the stream: appointment
 * options, the loading flag, or an error. The loading stream writes fragment.dataLoaded, which
 * both this class and MerchantDetailClickListener read to decide whether to act. Errors and a null
 * options list end in a toast.
 */
package app.booking;


import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.core.model.Business;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.TimelineItem;
import com.galvalio.banking.caramel.ui.fragments.services.MerchantDetailFragment;

import java.util.ArrayList;
import java.util.List;

public final class MerchantDetailObserver implements Observer {
    /**
     * 0 is the options list, 1 the loading flag, and any other value the error stream.
     */
    public final int kind;
    public final MerchantDetailFragment fragment;

    public MerchantDetailObserver(MerchantDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@Nullable Object value) {
        switch (kind) {
            case 0: {
                // Appointment options loaded: keep them on the business and open the booking screen
                List items = (List) value;
                // Only the reply to a request in flight opens the booking screen: the options
                // already shown, handed again to the view made on coming Back, open nothing.
                if (!this.fragment.dataLoaded) return;
                if (items != null) {
                    Business business = this.fragment.business;
                    ArrayList options = new ArrayList();
                    // Each element must be a TimelineItem or the loop's cast throws. Elements that
                    // are not AppointmentOption are dropped, so a list without any still
                    // navigates, with an empty option list.
                    for (TimelineItem item : (List<TimelineItem>) items) {
                        if (item instanceof AppointmentOption) {
                            options.add((AppointmentOption) item);
                        }
                    }
                    // Stored on the fragment's business before navigating, because the args built
                    // next take that business.
                    business.setAppointmentOptions(options);
                    Navigation.findNavController(this.fragment.requireView())
                            .navigate(new BusinessToAppointmentArgs(this.fragment.business));
                } else {
                    // A null list is the no-options case, and only this error's message is shown.
                    CoreError error = new CoreError("", "No options available to book an appointment.");
                    this.fragment.showToast(this.fragment.requireContext(), error.getMessage());
                }
                return;
            }
            case 1:
                // Unboxes the value, so this stream must emit true or false, never null.
                this.fragment.dataLoaded = (Boolean) value;
                this.fragment.setLoading((Boolean) value, this.fragment.binding.loadingContainer.progressBar);
                return;
            default: {
                CoreError error = (CoreError) value;
                // Null errors are skipped, so resetting the stream to null shows nothing.
                if (error != null) {
                    this.fragment.showToast(this.fragment.requireContext(), error.getMessage());
                }
                return;
            }
        }
    }
}
