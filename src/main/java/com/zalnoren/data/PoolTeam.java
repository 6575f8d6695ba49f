/*
 * Reads one team's line in a pool from a service object. The no-argument constructor leaves an
 * empty rule list and null text and team fields.
 */
package com.zalnoren.data;

import com.zalnoren.utilities.ListArray;

import org.json.JSONObject;

/**
 * A team's line in a pool: its position, its rule values and its place.
 */
public class PoolTeam
{
    /**
     * Starts empty so that a line built without JSON still has rules to read.
     */
    private ListArray<PoolRule> poolRules = new ListArray<>();
    private String position;
    private String place;
    private BaseEntity team;

    public PoolTeam()
    {
    }

    public PoolTeam(JSONObject json)
    {
        this.poolRules = ListArray.fromJson(json.optJSONArray("PoolRules"), PoolRule::new);
        this.position = BaseEntity.optString(json, "Position");
        this.place = BaseEntity.optString(json, "Place");
        // The team is null only when the "Team" key is absent.
        this.team = json.has("Team") ? new BaseEntity(json.optJSONObject("Team")) : null;
    }

    public ListArray<PoolRule> getPoolRules()
    {
        return poolRules;
    }

    public String getPosition()
    {
        return position;
    }

    public String getPlace()
    {
        return place;
    }

    public void setPlace(String value)
    {
        this.place = value;
    }

    public BaseEntity getTeam()
    {
        return team;
    }
}
