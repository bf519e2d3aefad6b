/*
 * Mutable, Serializable model for one bookable appointment option, a TimelineItem subtype. It has
 * plain getters and setters for every field and validates nothing. Date and time are kept as
 * free-form strings rather than parsed values.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public class AppointmentOption extends TimelineItem implements Serializable {
    private String service;
    private String location;
    private String category;
    private String date;
    private String time;
    /**
     * Whole number that stays 0 until setBookingAmount is called; no range is enforced, so zero or
     * negative values are stored as given.
     */
    private int bookingAmount;


    public final int getBookingAmount() {
        return this.bookingAmount;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getService() {
        return this.service;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setBookingAmount(int bookingAmount) {
        this.bookingAmount = bookingAmount;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setService(String service) {
        this.service = service;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
