package com.zalnoren.data;

import org.json.JSONObject;

/**
 * A game of the schedule: its teams with their scores, its date and time, and its venue.
 */
public class Game extends BaseEntity
{
    private final BaseEntity homeTeam;
    private final BaseEntity awayTeam;
    private final String homeScore;
    private final String awayScore;
    private final String date;
    private final String time;
    private final String venue;

    public Game(JSONObject json)
    {
        super(json);
        this.homeTeam = new BaseEntity(json.optJSONObject("HomeTeam"));
        this.awayTeam = new BaseEntity(json.optJSONObject("AwayTeam"));
        this.homeScore = optString(json, "HomeScore");
        this.awayScore = optString(json, "AwayScore");
        this.date = optString(json, "Date");
        this.time = optString(json, "Time");
        this.venue = optString(json, "Venue");
    }

    /**
     * For example "Lions 2 - 1 Tigers", or "Lions vs Tigers" before a score is in.
     */
    public String getTitle()
    {
        if (homeScore == null || awayScore == null)
        {
            return homeTeam.getName() + " vs " + awayTeam.getName();
        }

        return homeTeam.getName() + " " + homeScore + " - " + awayScore + " " + awayTeam.getName();
    }

    public String getDate()
    {
        return date;
    }

    public String getTime()
    {
        return time;
    }

    public String getVenue()
    {
        return venue;
    }
}
