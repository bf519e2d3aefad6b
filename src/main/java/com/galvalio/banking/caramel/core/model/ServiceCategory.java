/*
 * Serializable TimelineItem subtype for a service category with id, description and leaf flag,
 * read through getters; unlike Category it has no parentId, and its imageUrl has no getter.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public class ServiceCategory extends TimelineItem implements Serializable {
    private String categoryId;
    private String description;
    private String imageUrl;
    private boolean isLeaf;

    public ServiceCategory() {
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final boolean isLeaf() {
        return this.isLeaf;
    }
}
