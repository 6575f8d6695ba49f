package com.zalnoren.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An id and a name, read from the service's "Id" and "Name".
 */
public class BaseEntity implements Serializable
{
    private int id;
    private String name;

    public BaseEntity()
    {
    }

    public BaseEntity(JSONObject json)
    {
        this.id = json.optInt("Id");
        this.name = optString(json, "Name");
    }

    /**
     * A missing or null value gives null rather than the text "null".
     */
    public static String optString(JSONObject json, String name)
    {
        return json == null || json.isNull(name) ? null : json.optString(name);
    }

    public int getId()
    {
        return id;
    }

    public void setId(int value)
    {
        this.id = value;
    }

    public String getName()
    {
        return name;
    }
}
