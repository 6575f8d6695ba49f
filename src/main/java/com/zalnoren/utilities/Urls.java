package com.zalnoren.utilities;

import android.content.Context;

import com.zalnoren.library.R;

/**
 * The web service's addresses. The base address is the service_url setting.
 */
public class Urls {

    private static String base(Context context){
        return context.getString(R.string.service_url);
    }

    /**
     * A null sport type asks for the application's default sport.
     */
    public static String getApplicationsUrl(String sportType, Context context){
        return base(context) + "applications" + (sportType == null ? "" : "?sportType=" + sportType);
    }

    public static String getEventUrl(int eventId, Context context){
        return base(context) + "events/" + eventId;
    }

    public static String getEventDocumentsUrl(int eventId, Context context){
        return getEventUrl(eventId, context) + "/documents";
    }

    public static String getFavoriteUrl(int eventId, Context context){
        return getEventUrl(eventId, context) + "/favorite";
    }
}
