/*
 * Serializable TimelineItem subtype for an order: identifiers, status, totals, distance, and two
 * DeliveryAddress records, one for delivery and one for pickup. Its fields are read through
 * getters only.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public class Order extends TimelineItem implements Serializable {

    private String orderId;
    private String txnId;
    private String orderStatus;
    private String orderType;
    private String orderDescription;
    private String txnDate;
    /**
     * The totals are whole numbers, while distanceInKM is a float.
     */
    private int orderTotal;
    private int itemsTotal;
    private float distanceInKM;
    private DeliveryAddress deliveryAddress;
    /**
     * Same DeliveryAddress type as deliveryAddress; either is null when never assigned.
     */
    private DeliveryAddress pickupAddress;

    public final DeliveryAddress getDeliveryAddress() {
        return this.deliveryAddress;
    }



    public final float getDistanceInKM() {
        return this.distanceInKM;
    }

    public final int getItemsTotal() {
        return this.itemsTotal;
    }

    public final String getOrderDescription() {
        return this.orderDescription;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getOrderStatus() {
        return this.orderStatus;
    }

    public final int getOrderTotal() {
        return this.orderTotal;
    }

    public final String getOrderType() {
        return this.orderType;
    }

    public final DeliveryAddress getPickupAddress() {
        return this.pickupAddress;
    }


    public final String getTxnDate() {
        return this.txnDate;
    }

    public final String getTxnId() {
        return this.txnId;
    }
}
