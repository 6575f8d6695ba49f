package com.zalnoren.utilities;

import android.content.Context;

/**
 * The app's store settings.
 */
public class Config {

    /**
     * The store product id of the upgrade to the event with this id.
     */
    public static String getApplicationUpgradeId(int eventId, Context context){
        return context.getPackageName() + ".upgrade." + eventId;
    }
}
