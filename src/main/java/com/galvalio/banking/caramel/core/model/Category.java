/*
 * Serializable TimelineItem subtype for a category with id, description, image and leaf flag, read
 * through getters only.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public class Category extends TimelineItem implements Serializable{
    private String categoryId;
    private String description;
    private String imageUrl;
    /**
     * Stored, but this class has no getter for it.
     */
    private String parentId;
    private boolean isLeaf;

    public Category() {
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final boolean isLeaf() {
        return this.isLeaf;
    }
}
