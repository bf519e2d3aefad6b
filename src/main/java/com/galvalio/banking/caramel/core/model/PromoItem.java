/*
 * Serializable TimelineItem subtype holding a promo id and image, with no accessors.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public class PromoItem extends TimelineItem implements Serializable {

    private int id;
    private String promoImage;
}
