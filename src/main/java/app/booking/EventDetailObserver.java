/*
 * Handles LiveData values from the event detail model, with kind deciding how each value is read.
 * Kind 0 swaps the field wrapper and the action button based on a loading flag. Kind 1 stores the
 * payment loading flag in ready and drives the progress bar. Kind 2 adds the response's init id
 * and message to paymentParams, then navigates to the extended confirmation. Any other kind shows
 * a non-null error as a toast.
 */
package app.booking;

import android.view.View;

import androidx.lifecycle.Observer;

import app.core.ActionButtonBinding;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.services.EventDetailFragment;

import widget.FieldWrapper;
import androidx.navigation.Navigation;

@SuppressWarnings("unchecked")
public final class EventDetailObserver implements Observer {
    public final int kind;
    public final EventDetailFragment fragment;

    @SuppressWarnings("unchecked")
    @Override
    public final void onChanged(Object message) {
        switch (kind) {
            case 0 -> {
                // The container and the action button always take opposite visibility. While
                // loading, only the container shows, and afterwards only the button shows.
                Boolean loading = (Boolean) message;
                ((FieldWrapper) fragment.binding.fieldWrapper).container.setVisibility(loading ? View.VISIBLE : View.GONE);
                ((ActionButtonBinding) fragment.binding.actionButton).root.setVisibility(loading ? View.GONE : View.VISIBLE);
            }
            case 1 -> {
                Boolean loading = (Boolean) message;
                // ready is what EventDetailClickListener kind 4 checks. While this flag is true,
                // further taps do not call initiate.
                fragment.ready = loading;
                fragment.setLoading(loading, (android.widget.ProgressBar) fragment.binding.progress.target);
            }
            case 2 -> {
                Response response = (Response) message;
                // paymentParams is the same map that the click listener filled with price,
                // reference, memo, amount and quantity. The confirmation therefore receives all of
                // those together with these two entries.
                fragment.paymentParams.put("initId", response.getInitId());
                fragment.paymentParams.put("confirmationMessage", response.getResponseMessage());
                Navigation.findNavController(fragment.requireView()).navigate(new EventToExtendedConfirmationAction(fragment.paymentParams));
            }
            default -> {
                CoreError error = (CoreError) message;

                // A null error is ignored, and no toast is shown.
                if (error != null)
                    fragment.showToast(fragment.requireContext(), error.getErrorMessage());
            }
        }
    }

    public EventDetailObserver(EventDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

}
