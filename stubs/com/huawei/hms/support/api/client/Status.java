// Stand-in for com.huawei.hms.support.api.client.Status of Huawei HMS Core, which no package registry serves.
package com.huawei.hms.support.api.client;

/** The status code and message of an HMS call. */
public class Status {
    /** This stand-in's code for "the HMS service is not available here". */
    public static final int UNAVAILABLE_CODE = -1;

    private final int statusCode;
    private final String statusMessage;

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
}
