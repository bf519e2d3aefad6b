/*
 * Holds a reply's code, message and timeline of VerticalItem sections, read through getters only.
 */
package com.galvalio.banking.caramel.core.model;

import java.util.List;

public class JsonResponse {
    private int responseCode;
    private String responseMessage;
    private List<VerticalItem> timeline;



    public final int getResponseCode() {
        return this.responseCode;
    }

    public final String getResponseMessage() {
        return this.responseMessage;
    }

    /**
     * Returns a raw List whose elements are VerticalItem, per the field's type.
     */
    public final List getTimeline() {
        return this.timeline;
    }
}
