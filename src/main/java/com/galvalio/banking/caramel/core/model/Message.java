/*
 * Serializable TimelineItem subtype for one message and its date-time text; its id has no getter
 * here.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public class Message extends TimelineItem implements Serializable {
    private int id;
    private String dateTime;
    private String message;

    public final String getDateTime() {
        return this.dateTime;
    }

    public final String getMessage() {
        return this.message;
    }
}
