/*
 * Passes LiveData values from the events model into EventsFragment, with kind deciding how each
 * value is read. Kind 0 hands a list of events to updateEvents. Kind 1 stores the loaded flag and
 * posts a DeferredViewAction on the swipe-refresh view. Any other kind reads the value as an
 * error. A non-null error clears the list and shows its message with a calendar icon, but only
 * while the binding exists.
 */
package app.booking;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Event;
import com.galvalio.banking.caramel.ui.fragments.services.EventsFragment;

import java.util.Collections;
import java.util.List;

import com.galvalio.banking.caramel.util.DeferredViewAction;
import ui.dialog.ProductItemBinding;

@SuppressWarnings("unchecked")
public final class EventsObserver implements Observer {
    public final EventsFragment fragment;
    public final int kind;

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object message) {
        switch (kind){
            case 0->{
                List<Event> e = (List<Event>) message;
                this.fragment.updateEvents(e);
            }
            case 1->{
                // The value is unboxed here, so a null posted to this source throws
                // NullPointerException.
                boolean loaded = (Boolean) message;
                fragment.loaded = loaded;
                ProductItemBinding binding = fragment.binding;
                // Posting queues the view update on the swipe-refresh view. A null binding skips
                // the update, while fragment.loaded is still recorded.
                if (binding != null)
                    binding.swipeRefresh.post(new DeferredViewAction(3, fragment, loaded));
            }
            default->{
                CoreError error = (CoreError) message;
                if (error != null) {
                    ProductItemBinding binding = fragment.binding;

                    // An error that arrives while the binding is null is dropped, and the list is
                    // left unchanged.
                    if (binding != null) {
                        fragment.updateEvents(Collections.emptyList());
                        fragment.showMessage(R.drawable.ic_calendar_black, error.getErrorMessage());
                    }

                }
            }

        }

    }

    public EventsObserver(EventsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
