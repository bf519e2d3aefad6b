/*
 * Applies LiveData updates from the parcel sending view model to its fragment, one stream per
 * kind: session expiry, the loading flag, the server's initial response and errors. The response
 * stream adds the init id and message to fragment.pendingValues and navigates with that map. The
 * confirmation step therefore receives whatever the map already held plus the server's reply.
 */
package app.booking;

import android.widget.ScrollView;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.services.SendParcelFragment;
import com.galvalio.banking.caramel.ui.layout.LoadingLayoutBinding;

import java.util.HashMap;

public final class SendParcelObserver implements Observer {
    /**
     * 0 is session expiry, 1 loading, 2 the initial response, and any other value errors.
     */
    public final int kind;
    public final SendParcelFragment fragment;

    public SendParcelObserver(SendParcelFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                // Unboxed here, so this stream must not emit null. The scroll container is handed
                // over as the view for the expiry handling.
                boolean state = (Boolean) value;
                fragment.handleSessionExpired((ScrollView) fragment.binding.scrollContainer, state);
                return;
            }
            case 1: {
                Boolean loading = (Boolean) value;
                // submitted is updated before the spinner changes.
                fragment.submitted = loading;
                fragment.setLoading(loading, ((LoadingLayoutBinding) fragment.binding.loadingContainer).progressBar);
                return;
            }
            case 2: {
                // Keep the server's init id and confirmation text for the confirm request
                Response response = (Response) value;
                String initId = response.getInitId();
                // params is the fragment's own map, not a copy, so these puts change
                // fragment.pendingValues. A second response overwrites both keys.
                HashMap params = fragment.pendingValues;
                params.put("initId", initId);
                params.put("confirmationMessage", response.getResponseMessage());
                // On to the PIN confirmation with them, as a booked appointment goes.
                Navigation.findNavController(fragment.requireView()).navigate(new AppointmentToConfirmationAction(params));
                return;
            }
            default: {
                CoreError error = (CoreError) value;
                // A null error is ignored, so clearing the stream shows no toast.
                if (error != null) {
                    fragment.showToast(fragment.requireContext(), error.getMessage());
                }
                return;
            }
        }
    }
}
