/*
 * A label and value pair from a pool's rules, read from "Label" and "Value"; each is null when its
 * key is missing, and the value can be replaced later.
 */
package com.zalnoren.data;

import org.json.JSONObject;

public class PoolRule
{
    private String label;
    private String value;

    public PoolRule()
    {
    }

    public PoolRule(JSONObject json)
    {
        this.label = BaseEntity.optString(json, "Label");
        this.value = BaseEntity.optString(json, "Value");
    }

    public String getLabel()
    {
        return label;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
