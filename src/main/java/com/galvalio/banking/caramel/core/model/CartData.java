/*
 * Immutable cart summary of item count, item total and insurance total. getValues packs the three
 * into a fixed-order array, and equals, hashCode and toString are all built on that array.
 */
package com.galvalio.banking.caramel.core.model;

import java.util.Arrays;

public final class CartData {
    private final double insuranceTotal;
    private final int itemsCount;
    private final double itemsTotal;


    public CartData(int itemsCount, double itemsTotal, double insuranceTotal) {
        this.itemsCount = itemsCount;
        this.itemsTotal = itemsTotal;
        this.insuranceTotal = insuranceTotal;
    }

    /**
     * The order is itemsCount, itemsTotal, insuranceTotal; toString pairs its names with this
     * order by index, so the two must change together.
     */
    public final Object[] getValues() {
        return new Object[]{Integer.valueOf(this.itemsCount), Double.valueOf(this.itemsTotal), Double.valueOf(this.insuranceTotal)};
    }

    public final double getInsuranceTotal() {
        return this.insuranceTotal;
    }

    public final int getItemsCount() {
        return this.itemsCount;
    }

    public final double getItemsTotal() {
        return this.itemsTotal;
    }

    public final boolean equals(Object obj) {
        boolean equal = false;
        if (obj != null) {
            Class otherClass = obj.getClass();
            if (CartData.class == otherClass) {
                // Arrays.equals compares the boxed Doubles with Double.equals, so NaN equals NaN
                // and 0.0 differs from -0.0.
                equal = Arrays.equals(getValues(), ((CartData) obj).getValues());
            }
        }
        return equal;
    }

    public final int hashCode() {
        // Equal carts give equal arrays and so equal hashes; the class hash only adds a fixed
        // offset.
        int hashCode = Arrays.hashCode(getValues()) * 31;
        return CartData.class.hashCode() + hashCode;
    }

    public final String toString() {
        Object[] values = getValues();
        // For CartData(2, 15.5, 1.0) the result is CartData[itemsCount=2, itemsTotal=15.5,
        // insuranceTotal=1.0].
        String[] split = "itemsCount;itemsTotal;insuranceTotal".split(";");
        StringBuilder sb = new StringBuilder("CartData[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }
}
