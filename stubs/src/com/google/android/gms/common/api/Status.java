// Plain stand-in for Google Play games services: Status, the status code of a call.
package com.google.android.gms.common.api;

/**
 * A status code with an optional message. Code 0 means success.
 */
public final class Status implements Result {

    public static final int SUCCESS = 0;

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode
                + (statusMessage != null ? ", message=" + statusMessage : "") + "}";
    }
}
