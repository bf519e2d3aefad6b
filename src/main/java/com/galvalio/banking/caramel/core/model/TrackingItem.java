/*
 * Serializable TimelineItem subtype holding a tracking message, id and date, with no accessors.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public class TrackingItem extends TimelineItem implements Serializable {

    private String trackmMessage;
    private int id;
    private String trackDate;
}
