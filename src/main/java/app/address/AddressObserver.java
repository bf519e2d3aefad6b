package app.address;

import androidx.lifecycle.D_2;

import com.galvalio.banking.caramel.core.model.DeliveryAddress;

/**
 * Casts each emitted value to DeliveryAddress. Any other type throws ClassCastException.
 */
public final class AddressObserver implements D_2 {
    @Override
    public final void a(Object arg) {
        DeliveryAddress address = (DeliveryAddress) arg;
    }
}
