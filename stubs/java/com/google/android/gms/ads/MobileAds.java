/*
 * Stand-in for Google Mobile Ads, the hosted ad service. The served package needs the maker's
 * keys and Google Play services on the device; this one only logs the unit it is started with.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String unitId) {
        Log.i("MobileAds", "initialize " + unitId);
    }
}
