/*
 * Common Serializable base of the timeline model types; its only field, type, has no accessor
 * here.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public class TimelineItem implements Serializable{

    private String type;

    public TimelineItem() {
    }
}
