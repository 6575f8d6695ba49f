/*
 * A sport read from a service object: its type, which Application compares with "SelectedSport",
 * its name and its colour.
 */
package com.zalnoren.data;

import org.json.JSONObject;

public class Sport
{
    private final int type;
    private final String name;
    private final String color;

    public Sport(JSONObject json)
    {
        // A missing Type reads as 0.
        this.type = json.optInt("Type");
        this.name = BaseEntity.optString(json, "Name");
        this.color = BaseEntity.optString(json, "Color");
    }

    public int getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The sport's colour as hex digits without "#", for example "2E7D32".
     */
    public String getColor()
    {
        return color;
    }
}
