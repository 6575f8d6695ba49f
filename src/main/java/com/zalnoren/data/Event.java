/*
 * Holds one event read from a service JSON object. The private constructor copies each field once,
 * and getEvent is the only way to build an event from JSON. The no-argument constructor leaves
 * every field at its default, except links, which starts as an empty list. The subscription flag
 * and the colour can be changed after reading through their setters. No JSON is kept, so nothing
 * is re-read later.
 */
package com.zalnoren.data;

import com.zalnoren.utilities.ListArray;

import org.json.JSONObject;

/**
 * An event as the service sends it; also a row of the events list.
 */
public class Event extends BaseEntity implements IEventRow
{
    private String logo;
    private int sportId;
    private String participantType;
    private boolean showSubscriptions;
    private boolean showSponsors;
    private boolean showPitchingLog;
    private String redirectUrl;
    private String registrationWebsite;
    private String website;
    /**
     * Starts empty so that an event built without JSON still has a list to read; the JSON
     * constructor replaces it.
     */
    private ListArray<Link> links = new ListArray<>();
    private String twitterPage;
    private String facebookPage;
    private String instagramPage;
    private String adMobUnitId;
    private boolean isSubscribed;
    private String color;

    public Event()
    {
    }

    private Event(JSONObject json)
    {
        // Id and Name are read by BaseEntity.
        super(json);
        this.logo = optString(json, "Logo");
        // A missing SportId reads as 0.
        this.sportId = json.optInt("SportId");
        this.participantType = optString(json, "ParticipantType");
        // Each missing flag reads as false.
        this.showSubscriptions = json.optBoolean("ShowSubscriptions");
        this.showSponsors = json.optBoolean("ShowSponsors");
        this.showPitchingLog = json.optBoolean("ShowPitchingLog");
        // The text fields use BaseEntity.optString, so a missing key or a JSON null stays null
        // rather than becoming text.
        this.redirectUrl = optString(json, "RedirectUrl");
        this.registrationWebsite = optString(json, "RegistrationWebsite");
        this.website = optString(json, "Website");
        this.links = ListArray.fromJson(json.optJSONArray("Links"), Link::new);
        this.twitterPage = optString(json, "TwitterPage");
        this.facebookPage = optString(json, "FacebookPage");
        this.instagramPage = optString(json, "InstagramPage");
        this.adMobUnitId = optString(json, "AdMobUnitId");
        this.isSubscribed = json.optBoolean("IsSubscribed");
        this.color = optString(json, "Color");
    }

    /**
     * A missing object gives an empty event, whose id is 0.
     */
    public static Event getEvent(JSONObject json)
    {
        // Any non-null object goes through the parsing constructor, so callers never get null
        // back.
        return json == null ? new Event() : new Event(json);
    }

    public String getLogo()
    {
        return logo;
    }

    public int getSportId()
    {
        return sportId;
    }

    public String getParticipantType()
    {
        return participantType;
    }

    public boolean isShowSubscriptions()
    {
        return showSubscriptions;
    }

    public boolean isShowSponsors()
    {
        return showSponsors;
    }

    public boolean isShowPitchingLog()
    {
        return showPitchingLog;
    }

    public String redirectUrl()
    {
        return redirectUrl;
    }

    public String getRegistrationWebsite()
    {
        return registrationWebsite;
    }

    public String getWebsite()
    {
        return website;
    }

    public ListArray<Link> getLinks()
    {
        return links;
    }

    public String getTwitterPage()
    {
        return twitterPage;
    }

    public String getFacebookPage()
    {
        return facebookPage;
    }

    public String getInstagramPage()
    {
        return instagramPage;
    }

    public String getAdMobUnitId()
    {
        return adMobUnitId;
    }

    public boolean isSubscribed()
    {
        return isSubscribed;
    }

    /**
     * Changes only this object, since the JSON it was read from is not kept.
     */
    public void setIsSubscribed(boolean value)
    {
        this.isSubscribed = value;
    }

    /**
     * Null when the source object had no "Color" value.
     */
    public String getColor()
    {
        return color;
    }

    public void setColor(String value)
    {
        this.color = value;
    }
}
