package com.zalnoren.utilities;

import android.content.Context;
import android.graphics.Color;

import com.zalnoren.activities.IEventActivity;
import com.zalnoren.data.Application;
import com.zalnoren.data.Event;
import com.zalnoren.data.Sport;

/**
 * What the screen in a context shows: its application, its event and its colour.
 */
public class ViewHelper {

    private static final int DEFAULT_COLOR = Color.rgb(0x1A, 0x47, 0x7A);

    public static Application getViewApplication(Context context){
        return context instanceof IApplication ? ((IApplication) context).getEventApplication() : null;
    }

    /**
     * Null outside an event's activity.
     */
    public static Event getViewEvent(Context context){
        return context instanceof IEventActivity ? ((IEventActivity) context).getEvent() : null;
    }

    public static void setViewEvent(Event event, Context context){
        ((IEventActivity) context).setEvent(event);
    }

    /**
     * The viewed event's colour, else the selected sport's, else the default.
     */
    public static int getColor(Context context){
        Event event = getViewEvent(context);
        if(event != null && event.getColor() != null){
            return Color.parseColor("#" + event.getColor());
        }

        Application application = getViewApplication(context);
        Sport sport = application == null ? null : application.getSelectedSport();
        if(sport != null && sport.getColor() != null){
            return Color.parseColor("#" + sport.getColor());
        }

        return DEFAULT_COLOR;
    }
}
