/*
 * Stand-in for the in-app billing service's result, part of the billing stand-in (see IabHelper).
 */
package com.android.vending.billing.util;

public class IabResult {
    private final boolean success;
    private final String message;

    public IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
