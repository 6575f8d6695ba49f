/*
 * Reads a pool from a service object. BaseEntity supplies the id and name, and the constructor
 * parses the rule and team arrays into lists once.
 */
package com.zalnoren.data;

import com.zalnoren.utilities.ListArray;

import org.json.JSONObject;

/**
 * A division's pool: its label, the labels of its standing rules and its teams.
 */
public class Pool extends BaseEntity
{
    private final String label;
    private final ListArray<PoolRule> poolRules;
    private final ListArray<PoolTeam> poolTeams;

    public Pool(JSONObject json)
    {
        super(json);
        // Null when the object has no "Label".
        this.label = optString(json, "Label");
        // The pool's rule labels and each team's own rule values come from separate "PoolRules"
        // arrays.
        this.poolRules = ListArray.fromJson(json.optJSONArray("PoolRules"), PoolRule::new);
        this.poolTeams = ListArray.fromJson(json.optJSONArray("PoolTeams"), PoolTeam::new);
    }

    public String getLabel()
    {
        return label;
    }

    public ListArray<PoolRule> getPoolRules()
    {
        return poolRules;
    }

    public ListArray<PoolTeam> getPoolTeams()
    {
        return poolTeams;
    }
}
