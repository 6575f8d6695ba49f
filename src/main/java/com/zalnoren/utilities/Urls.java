/*
 * Builds the web service's addresses by appending paths to the service_url string resource. That
 * resource must end with a slash for the paths to join, so a base ending in "api/" and event 7
 * give "…api/events/7/games". Event addresses build on getEventUrl, pool, team, game and message
 * addresses each start from the base, and the two subscription addresses share one query built by
 * contacts.
 */
package com.zalnoren.utilities;

import android.content.Context;
import android.net.Uri;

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
        // With sport type X the result is base + "applications?sportType=X"; with null there is no
        // query.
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

    public static String getEventGamesUrl(int eventId, Context context){
        return getEventUrl(eventId, context) + "/games";
    }

    public static String getEventDivisionsUrl(int eventId, Context context){
        return getEventUrl(eventId, context) + "/divisions";
    }

    public static String getEventTeamsUrl(int eventId, Context context){
        return getEventUrl(eventId, context) + "/teams";
    }

    public static String getEventVenuesUrl(int eventId, Context context){
        return getEventUrl(eventId, context) + "/venues";
    }

    public static String getEventSponsorsUrl(int eventId, Context context){
        return getEventUrl(eventId, context) + "/sponsors";
    }

    public static String getEventMessagesUrl(int eventId, Context context){
        return getEventUrl(eventId, context) + "/messages";
    }

    public static String getEventContactUrl(int eventId, Context context){
        return getEventUrl(eventId, context) + "/contact";
    }

    public static String getGameUrl(int gameId, Context context){
        return base(context) + "games/" + gameId;
    }

    public static String getDivisionPoolsUrl(int divisionId, Context context){
        return base(context) + "divisions/" + divisionId + "/pools";
    }

    public static String getTeamUrl(int teamId, int divisionId, Context context){
        // The division id is always sent, so 0 gives "?divisionId=0".
        return base(context) + "teams/" + teamId + "?divisionId=" + divisionId;
    }

    public static String getApplicationMessagesUrl(Context context){
        return base(context) + "messages";
    }

    public static String getMessageUrl(int messageId, int sportId, Context context){
        // Message 12 with sport 3 gives base + "messages/12?sportId=3".
        return getApplicationMessagesUrl(context) + "/" + messageId + "?sportId=" + sportId;
    }

    public static String getFavoritesUrl(Context context){
        return base(context) + "favorites";
    }

    public static String getSubscribeUrl(int eventId, String phoneNumber, String email, Context context){
        // For event 7 this gives base + "events/7/subscriptions?phone=…&email=…".
        return getEventUrl(eventId, context) + "/subscriptions" + contacts(phoneNumber, email);
    }

    public static String getSubscriptionsUrl(String phoneNumber, String email, Context context){
        // Lists subscriptions by contact alone, so no event id is in the address.
        return base(context) + "subscriptions" + contacts(phoneNumber, email);
    }

    private static String contacts(String phoneNumber, String email){
        return "?phone=" + Uri.encode(phoneNumber == null ? "" : phoneNumber) + "&email=" + Uri.encode(email == null ? "" : email);
    }
}
