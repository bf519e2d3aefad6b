/*
 * Receives each observed change and casts the value to DeliveryAddress; a non-null value of any
 * other type throws ClassCastException.
 */
package app.address;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.DeliveryAddress;

public final class AddressObserver implements Observer {
    @Override
    public final void onChanged(Object arg) {
        DeliveryAddress address = (DeliveryAddress) arg;
    }
}
