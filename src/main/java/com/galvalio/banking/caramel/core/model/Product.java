/*
 * Serializable TimelineItem subtype for a catalogue product with descriptions, up to four image
 * URLs, price, stock, rating and quantity. Every field has a getter, but only some have setters:
 * imageUrl2 to imageUrl4, longDesc, shortDesc, rating and stock have none here.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public class Product extends TimelineItem implements Serializable {
    private String category;
    private int id;
    /**
     * The primary image; setImageUrl changes only this one, not the numbered extras.
     */
    private String imageUrl;
    private String imageUrl2;
    private String imageUrl3;
    private String imageUrl4;
    private int insuranceAmount;
    private String longDesc;
    private String note;
    /**
     * Like insuranceAmount, a whole number; no setter checks the range, so zero or negative values
     * are stored as given.
     */
    private int price;
    /**
     * Kept separate from stock: setQuantity never changes stock, and nothing here compares the
     * two.
     */
    private int quantity;
    private float rating;
    private String shortDesc;
    private int stock;
    private String title;
    private String condition;

    public final String getCategory() {
        return this.category;
    }

    public final String getCondition(){
        return this.condition;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getImageUrl2() {
        return this.imageUrl2;
    }

    public final String getImageUrl3() {
        return this.imageUrl3;
    }

    public final String getImageUrl4() {
        return this.imageUrl4;
    }

    public final int getInsuranceAmount() {
        return this.insuranceAmount;
    }

    public final String getLongDesc() {
        return this.longDesc;
    }

    public final String getNote() {
        return this.note;
    }

    public final int getPrice() {
        return this.price;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final float getRating() {
        return this.rating;
    }

    public final String getShortDesc() {
        return this.shortDesc;
    }

    public final int getStock() {
        return this.stock;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setCondition(String condition) {
        this.condition = condition;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setInsuranceAmount(int insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }


    public final void setNote(String note) {
        this.note = note;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    /**
     * Stores the count as given, without checking it against getStock.
     */
    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

}
