package app.viewmodel;

import com.galvalio.banking.caramel.core.model.CartData;

import androidx.arch.core.util.Function;

import java.util.List;

/**
 * Maps a list of products to CartData: the item count and two price totals.
 */
public final class CartDataMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        // The input must be a list of products; an empty list gives zero items and two totals of
        // 0.0.
        List list = (List) obj;
        int size = list.size();
        // The first total is the items' prices, the second their insurance amounts.
        double sum = list.stream().mapToDouble(new ProductSumFunction(0)).sum();
        double sum2 = list.stream().mapToDouble(new ProductSumFunction(1)).sum();
        return new CartData(size, sum, sum2);
    }
}
