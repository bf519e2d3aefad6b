/*
 * A titled section of timeline items; because it is itself a TimelineItem, sections can nest.
 * getItems returns a raw List.
 */
package com.galvalio.banking.caramel.core.model;

import java.util.List;

public class VerticalItem extends TimelineItem {
    private String title;
    private List<TimelineItem> items;

    public final List getItems() {
        return this.items;
    }

    public final String getTitle() {
        return this.title;
    }
}
