/*
 * Serializable TimelineItem subtype for one transaction, read through getters only.
 */
package com.galvalio.banking.caramel.core.model;

import java.io.Serializable;

public class Transaction extends TimelineItem implements Serializable {
    private String txnId;
    private String txnType;
    /**
     * The date is kept as a string, not parsed.
     */
    private String txnDate;
    private String sender;
    private String recipient;
    private String memo;
    /**
     * Charge, amount and both balances are whole numbers; nothing here checks that balanceAfter
     * follows from balanceBefore, amount and charge, and charge has no getter.
     */
    private int charge;
    private int amount;
    private int balanceBefore;
    private int balanceAfter;

    public final int getAmount() {
        return this.amount;
    }

    public final int getBalanceAfter() {
        return this.balanceAfter;
    }

    public final int getBalanceBefore() {
        return this.balanceBefore;
    }

    public final String getMemo() {
        return this.memo;
    }

    public final String getRecipient() {
        return this.recipient;
    }

    public final String getSender() {
        return this.sender;
    }

    public final String getTxnDate() {
        return this.txnDate;
    }

    public final String getTxnId() {
        return this.txnId;
    }

    public final String getTxnType() {
        return this.txnType;
    }
}
