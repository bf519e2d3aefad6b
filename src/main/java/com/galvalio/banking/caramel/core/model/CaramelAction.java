/*
 * Kinds of action a timeline item can offer; each constant's text equals its own name.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public enum CaramelAction implements Serializable{
    RESERVATION("RESERVATION"),
    APPOINTMENT("APPOINTMENT"),
    STORE("STORE"),
    STATIC("STATIC"),
    NONE("NONE");

    private final String text;

    CaramelAction(String text) {
        this.text = text;
    }

    /**
     * Returns that text, the same as name().
     */
    public String toString() {
        return this.text;
    }
}
