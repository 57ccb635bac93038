package com.fourpixels.billingutil;

import app.game.BillingResult;

/**
 * A billing operation failed; mResult says how.
 */
public class IabException extends Exception {
    public final BillingResult mResult;

    public IabException(BillingResult result) {
        // result must not be null, because its message becomes the exception message.
        super(result.message);
        mResult = result;
    }
}
