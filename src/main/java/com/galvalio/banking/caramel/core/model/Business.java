/*
 * Serializable TimelineItem subtype describing a business: contact details, location, an action
 * kind and a list of appointment options. Every field is read through a getter, and only the
 * appointment list has a setter in this class.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Business extends TimelineItem implements Serializable {

    /**
     * One of the CaramelAction constants, or null when never assigned.
     */
    private CaramelAction action;
    private String businessName;
    private String businessType;
    private String businessWebsite;
    private String businessEmail;
    private String businessPhone;
    private String businessInfo;
    private String businessOffering;
    private String businessLocation;
    /**
     * Coordinates are strings, not numbers, so callers must parse them before any arithmetic.
     */
    private String latitude;
    private String longitude;


    private String businessImage;
    private String businessAccessTime;
    private List<AppointmentOption> appointmentOptions;
    private int id;


    public final CaramelAction getAction() {
        return this.action;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes are seen by
     * this object.
     */
    public final List<AppointmentOption> getAppointmentOptions() {
        return this.appointmentOptions;
    }

    public final String getBusinessAccessTime() {
        return this.businessAccessTime;
    }

    public final String getBusinessEmail() {
        return this.businessEmail;
    }

    public final String getBusinessImage() {
        return this.businessImage;
    }

    public final String getBusinessInfo() {
        return this.businessInfo;
    }

    public final String getBusinessLocation() {
        return this.businessLocation;
    }

    public final String getBusinessName() {
        return this.businessName;
    }

    public final String getBusinessOffering() {
        return this.businessOffering;
    }

    public final String getBusinessPhone() {
        return this.businessPhone;
    }

    public final String getBusinessType() {
        return this.businessType;
    }

    public final String getBusinessWebsite() {
        return this.businessWebsite;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }


    /**
     * Takes a raw ArrayList and stores that same reference; element types are not checked here, so
     * an element of another type only fails with a ClassCastException when it is later read as an
     * AppointmentOption.
     */
    public final void setAppointmentOptions(ArrayList appointmentOptions) {
        this.appointmentOptions = appointmentOptions;
    }
}
