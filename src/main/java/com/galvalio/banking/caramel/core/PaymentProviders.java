/*
 * Provider code lists: all three accepted codes, and the first two as mobile money.
 */
package com.galvalio.banking.caramel.core;

public abstract class PaymentProviders {

    public static final String[] ALL_PROVIDERS = {"MTNMOBILEMONEY", "AIRTELMONEY", "CARAMEL"};
    public static final String[] MOBILE_MONEY_PROVIDERS = {"MTNMOBILEMONEY", "AIRTELMONEY"};

}
