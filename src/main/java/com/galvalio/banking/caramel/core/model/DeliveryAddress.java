/*
 * Serializable delivery and contact details, built either empty or from a JSON string and then
 * adjusted through setters. The JSON constructor fills most fields with optional lookups, so
 * absent keys get fallback values instead of failing. The no-argument constructor leaves every
 * field at its Java default.
 */
package com.galvalio.banking.caramel.core.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class DeliveryAddress implements Serializable {
    private String contactName;
    private String contactMobileNumber;
    private String contactAlternateNumber;
    private String deliveryAddress;
    /**
     * Nothing in this class assigns it or returns it, so it stays null.
     */
    private String district;
    private String additionalInfo;
    private int insuranceAmount;
    /**
     * Set from JSON and cleared by clearInsureItems; no method here sets it to true or returns it.
     */
    private boolean insureItems;
    private double latitude;
    private double longitude;
    private int deliveryType;
    private int deliveryCost;
    /**
     * Not read from JSON, so only setUpdateAsDefaultAddress changes it from false.
     */
    private boolean updateAsDefaultAddress;

    public final String getAdditionalInfo() {
        return this.additionalInfo;
    }

    public final String getContactAlternateNumber() {
        return this.contactAlternateNumber;
    }

    public final String getContactMobileNumber() {
        return this.contactMobileNumber;
    }

    public final String getContactName() {
        return this.contactName;
    }

    public final String getDeliveryAddress() {
        return this.deliveryAddress;
    }

    public final int getDeliveryCost() {
        return this.deliveryCost;
    }

    public final int getDeliveryType() {
        return this.deliveryType;
    }

    public final int getInsuranceAmount() {
        return this.insuranceAmount;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final boolean isUpdateAsDefaultAddress() {
        return this.updateAsDefaultAddress;
    }

    public final void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public final void setContactAlternateNumber(String contactAlternateNumber) {
        this.contactAlternateNumber = contactAlternateNumber;
    }

    public final void setContactMobileNumber(String contactMobileNumber) {
        this.contactMobileNumber = contactMobileNumber;
    }

    public final void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public final void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public final void setDeliveryCost(int deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public final void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public final void setInsuranceAmount(int insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    /**
     * Besides the JSON constructor, this is the only way to change insureItems, and it can only
     * turn it off.
     */
    public final void clearInsureItems(){
        this.insureItems = false;
    }


    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setUpdateAsDefaultAddress(boolean updateAsDefaultAddress) {
        this.updateAsDefaultAddress = updateAsDefaultAddress;
    }

    /**
     * Missing keys fall back to empty strings for text, false for insureItems and -1 for every
     * number, so -1 marks an absent value, unlike the 0 a no-argument instance starts with.
     * Example: {"contactName":"X","latitude":5.5} gives contactName X, the other strings empty,
     * latitude 5.5, longitude -1.0, and -1 for deliveryType, deliveryCost and insuranceAmount.
     */
    public DeliveryAddress(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.contactName = jsonObject.optString("contactName", "");
            this.contactMobileNumber = jsonObject.optString("contactMobileNumber", "");
            this.contactAlternateNumber = jsonObject.optString("contactAlternateNumber", "");
            this.deliveryAddress = jsonObject.optString("deliveryAddress", "");
            this.additionalInfo = jsonObject.optString("additionalInfo", "");
            this.insureItems = jsonObject.optBoolean("insureItems", false);
            this.insuranceAmount = jsonObject.optInt("insuranceAmount", -1);
            this.latitude = jsonObject.optDouble("latitude", -1.0d);
            this.longitude = jsonObject.optDouble("longitude", -1.0d);
            this.deliveryType = jsonObject.optInt("deliveryType", -1);
            this.deliveryCost = jsonObject.optInt("deliveryCost", -1);
        } catch (Exception e) {
            Log.d("Caramel", "DeliveryAddress - Json constructor failure" + e.getMessage());
        }
    }

    /**
     * Leaves strings null and numbers 0, for callers that fill the fields through setters.
     */
    public DeliveryAddress() {

    }
}
