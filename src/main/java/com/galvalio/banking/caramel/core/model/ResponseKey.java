/*
 * Maps each constant to a lower camel case key string, which getKey returns; for example,
 * SERVICECATEGORIES gives serviceCategories.
 */
package com.galvalio.banking.caramel.core.model;

public enum ResponseKey {
    TRANSACTIONS("transactions"),
    MESSAGES("messages"),
    ORDERS("orders"),
    OPTIONS("options"),
    ITEMS("items"),
    CATEGORIES("categories"),
    PRODUCTS("products"),
    SERVICECATEGORIES("serviceCategories"),
    BUSINESSES("businesses");

    private final String key;

    ResponseKey(String key){
        this.key = key;
    }

    public String getKey(){
        return this.key;
    }

}
