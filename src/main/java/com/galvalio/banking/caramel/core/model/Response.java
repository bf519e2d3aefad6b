package com.galvalio.banking.caramel.core.model;

/**
 * Status result. ResponseCode is a boxed Integer, so after the no-argument constructor it stays
 * null until set.
 */
public class Response {
    private Integer ResponseCode;
    private String ResponseMessage;
    private String initId;



    public Response(){

    }

    public Response(int responseCode, String responseMessage, String initId) {
        this.ResponseCode = Integer.valueOf(responseCode);
        this.ResponseMessage = responseMessage;
        this.initId = initId;
    }

    public final String getInitId() {
        return this.initId;
    }

    public final Integer getResponseCode() {
        return this.ResponseCode;
    }

    public final String getResponseMessage() {
        return this.ResponseMessage;
    }

    /**
     * The reply's data (the balance, a saved address as JSON, ...), which the backend sends as
     * the response message.
     */
    public final String getData() {
        return this.ResponseMessage;
    }

    /** Same as {@link #getResponseMessage}. */
    public final String getMessage() {
        return this.ResponseMessage;
    }

    /** Same as {@link #getInitId}. */
    public final String getId() {
        return this.initId;
    }

    /**
     * Replaces the code and message but leaves initId untouched. A null code is accepted.
     */
    public final void setResponse(Integer responseCode, String responseMessage) {
        this.ResponseCode = responseCode;
        this.ResponseMessage = responseMessage;
    }
}
