/*
 * Serializable TimelineItem subtype for an event with its details and a list of price tiers.
 * Fields are read through getters, and only quantity has a setter.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;
import java.util.List;

public class Event extends TimelineItem implements Serializable {

    private int id;
    private String eventTitle;
    private String eventDescription;
    private String eventLocation;
    private String eventDate;
    private String eventTime;
    private String eventCategory;
    private String eventImage;
    /**
     * Price tiers, each an EventPrice with its own id, description and whole-number amount.
     */
    private List<EventPrice> eventPricing;
    /**
     * Set by setQuantity, but this class has no getter for it.
     */
    private int quantity;



    /**
     * Static nested so it can be created and serialized without an enclosing Event; it is
     * Serializable because Event's list of tiers is serialized with the event.
     */
    public static class EventPrice implements Serializable {
        private int id;
        private String description;
        private int amount;



        public final int getAmount() {
            return this.amount;
        }

        public final String getDescription() {
            return this.description;
        }

        public final int getId() {
            return this.id;
        }
    }

    public final String getEventCategory() {
        return this.eventCategory;
    }

    public final String getEventDate() {
        return this.eventDate;
    }

    public final String getEventDescription() {
        return this.eventDescription;
    }

    public final String getEventImage() {
        return this.eventImage;
    }

    public final String getEventLocation() {
        return this.eventLocation;
    }

    public final List<EventPrice> getEventPricing() {
        return this.eventPricing;
    }

    public final String getEventTime() {
        return this.eventTime;
    }

    public final String getEventTitle() {
        return this.eventTitle;
    }

    public final int getId() {
        return this.id;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
