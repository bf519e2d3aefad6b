/*
 * Handles LiveData values from the appointment screen's model, with kind deciding how each value
 * is read. Kind 0 reads it as a loading flag for the progress bar. Kind 1 reads it as a booking
 * response: its init id and message are added to bookingParams, then the screen navigates to
 * confirmation. Any other kind reads it as an error to show in a toast.
 */
package app.booking;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.services.AppointmentFragment;
import androidx.navigation.Navigation;

public final class AppointmentObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final AppointmentFragment fragment;
    @Override
    public final void onChanged(Object message) {
        switch (kind) {
            case 0 -> {
                Boolean loading = (Boolean) message;
                fragment.setLoading(loading, (android.widget.ProgressBar) fragment.binding.progress.target);
            }
            case 1 -> {
                Response response = (Response) message;
                // These entries go into the same bookingParams map that is handed to the
                // navigation action. Confirmation therefore gets them together with everything the
                // fragment stored earlier.
                fragment.bookingParams.put("initId", response.getInitId());
                fragment.bookingParams.put("confirmationMessage", response.getResponseMessage());
                Navigation.findNavController(fragment.requireView()).navigate(new AppointmentToConfirmationAction(fragment.bookingParams));
            }
            default -> {
                CoreError error = (CoreError) message;
                // A null error shows nothing, so a null posted to the error source just passes
                // silently.
                if (error != null)
                    fragment.showToast(fragment.requireContext(), error.getErrorMessage());
            }
        }
    }

    public AppointmentObserver(AppointmentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
