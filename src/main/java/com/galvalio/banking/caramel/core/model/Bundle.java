/*
 * Serializable value holder for a bundle: all fields are set in the constructor and then only read
 * through getters, since the class has no setters.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public class Bundle implements Serializable{
    private int id;
    private String provider;
    private String bundleType;
    private String bundleCode;
    private String bundleCategory;
    private String bundleDesc;

    /**
     * The parameters put bundleCategory before bundleCode, the reverse of the field order, so
     * positional callers must pass the category fourth and the code fifth.
     */
    public Bundle(int id, String provider, String bundleType, String bundleCategory, String bundleCode, String bundleDesc) {
        this.id = id;
        this.provider = provider;
        this.bundleType = bundleType;
        this.bundleCode = bundleCode;
        this.bundleCategory = bundleCategory;
        this.bundleDesc = bundleDesc;
    }

    public final String getBundleCategory() {
        return this.bundleCategory;
    }

    public final String getBundleCode() {
        return this.bundleCode;
    }

    public final String getBundleDesc() {
        return this.bundleDesc;
    }

    public final String getBundleType() {
        return this.bundleType;
    }

    public final int getId() {
        return this.id;
    }

    public final String getProvider() {
        return this.provider;
    }
}
