package app.viewmodel;

import com.galvalio.banking.caramel.core.model.Product;

import java.util.function.ToDoubleFunction;

/**
 * A product's price times its quantity (kind 0) or its insurance amount times its quantity (any
 * other kind).
 */
public final class ProductSumFunction implements ToDoubleFunction {
    public final int kind;

    public ProductSumFunction(int i1) {
        this.kind = i1;
    }

    @Override
    public final double applyAsDouble(Object obj) {
        // Any kind other than 0 uses quantity, so an unexpected kind still returns a value.
        switch (this.kind) {
            case 0: {
                // A non-Product element throws ClassCastException.
                Product product = (Product) obj;
                return product.getQuantity() * product.getPrice();
            }
            default: {
                Product product = (Product) obj;
                return product.getQuantity() * product.getInsuranceAmount();
            }
        }
    }
}
