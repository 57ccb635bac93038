// Stand-in for Google Play services' com.google.android.gms.common.api.Status (only what the game calls).
package com.google.android.gms.common.api;

/** A status code; 0 means success. */
public final class Status implements Result {
    /** Success, as the Drive fragments name it. */
    public static final Status sq = new Status(0);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        // Only 0 counts here; the real Status also treats negative codes as success.
        return statusCode == 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
