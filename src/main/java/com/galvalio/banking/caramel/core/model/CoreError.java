/*
 * Pairs an action name with an error message; both are set in the constructor and only read
 * afterwards.
 */
package com.galvalio.banking.caramel.core.model;

public class CoreError {
    /**
     * A plain string, not a CaramelAction.
     */
    private String action;
    private String errorMessage;

    public CoreError(String action, String errorMessage) {
        this.action = action;
        this.errorMessage = errorMessage;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /** Same as {@link #getErrorMessage}. */
    public final String getMessage() {
        return this.errorMessage;
    }
}
