/*
 * Stand-in for the in-app billing service, which is not served. Setup succeeds when it is given a
 * licence key; every purchase is answered as not paid, so no purchase ever succeeds.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;

public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final String licenseKey;

    public IabHelper(Context context, String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(licenseKey == null ? new IabResult(false, "No licence key") : new IabResult(true, "Setup successful"));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        listener.onIabPurchaseFinished(new IabResult(false, "Not paid: " + sku), null);
    }
}
