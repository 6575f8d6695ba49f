/*
 * Wraps the "Application" object of a service response. The constructor parses the event, the
 * upgrade, the events, the sports and the links into fields once, while the scalar getters read
 * the kept JSON on each call. getApplication builds one from a full response. Parcelling writes
 * only the JSON text, and CREATOR rebuilds through the same private constructor, so a parcelled
 * copy is parsed afresh.
 */
package com.zalnoren.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoren.utilities.ListArray;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The organization's app as the service sends it under "Application": its sports (one of them
 * selected) with the selected sport's events, or the single event it is tied to. It travels to
 * EventActivity as the JSON it was read from.
 */
public class Application implements Parcelable
{
    /**
     * Kept so that the scalar getters and writeToParcel can read it later.
     */
    private final JSONObject json;
    private final Event event;
    private final Event upgrade;
    private final ListArray<Event> events;
    private final ListArray<Sport> sports;
    private final ListArray<Link> links;

    private Application(JSONObject json)
    {
        this.json = json;
        // Event.getEvent always returns an object, so event and upgrade are never null, even when
        // their keys are missing.
        this.event = Event.getEvent(json.optJSONObject("Event"));
        this.upgrade = Event.getEvent(json.optJSONObject("EventUpgrade"));
        this.events = ListArray.fromJson(json.optJSONArray("Events"), Event::getEvent);
        this.sports = ListArray.fromJson(json.optJSONArray("Sports"), Sport::new);
        this.links = ListArray.fromJson(json.optJSONArray("Links"), Link::new);
    }

    /**
     * Null when the response holds no application, as for an inactive organization.
     */
    public static Application getApplication(JSONObject json)
    {
        JSONObject application = json == null ? null : json.optJSONObject("Application");
        return application == null ? null : new Application(application);
    }

    public Event getEvent()
    {
        return event;
    }

    public Event getUpgrade()
    {
        return upgrade;
    }

    public ListArray<Event> getEvents()
    {
        return events;
    }

    public ListArray<Sport> getSports()
    {
        return sports;
    }

    public ListArray<Link> getLinks()
    {
        return links;
    }

    /**
     * The sport whose type is "SelectedSport"; null when none is.
     */
    public Sport getSelectedSport()
    {
        for (Sport sport : sports)
        {
            // The wanted type is read again for each sport. A missing "SelectedSport" reads as 0,
            // and then a sport of type 0 matches.
            if (sport.getType() == json.optInt("SelectedSport"))
            {
                return sport;
            }
        }

        return null;
    }

    public boolean isTransition()
    {
        // optBoolean gives false when the key is missing.
        return json.optBoolean("Transition");
    }

    public boolean isShowMessages()
    {
        return json.optBoolean("ShowMessages");
    }

    public String getName()
    {
        // This getter uses json.optString directly, so a missing name comes back as an empty
        // string rather than null, unlike the getters below.
        return json.optString("Name");
    }

    public String getLogo()
    {
        // BaseEntity.optString returns null for a missing key or a JSON null.
        return BaseEntity.optString(json, "Logo");
    }

    public String getWebsite()
    {
        return BaseEntity.optString(json, "Website");
    }

    public String getExposureWebsite()
    {
        return BaseEntity.optString(json, "ExposureWebsite");
    }

    public String getTwitterPage()
    {
        return BaseEntity.optString(json, "TwitterPage");
    }

    public String getFacebookPage()
    {
        return BaseEntity.optString(json, "FacebookPage");
    }

    public String getInstagramPage()
    {
        return BaseEntity.optString(json, "InstagramPage");
    }

    public String getLicenseKey()
    {
        return BaseEntity.optString(json, "LicenseKey");
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only the JSON text travels; the parsed fields are rebuilt on the other side.
        dest.writeString(json.toString());
    }

    public static final Creator<Application> CREATOR = new Creator<Application>()
    {
        @Override
        public Application createFromParcel(Parcel source)
        {
            try
            {
                // createFromParcel cannot throw the checked JSONException, so a text that does not
                // parse is rethrown as an unchecked IllegalStateException.
                return new Application(new JSONObject(source.readString()));
            }
            catch (JSONException e)
            {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Application[] newArray(int size)
        {
            return new Application[size];
        }
    };
}
