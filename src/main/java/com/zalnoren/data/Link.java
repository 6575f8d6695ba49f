/*
 * A named link read from a service object, with its "Website" address, or null if it has none.
 */
package com.zalnoren.data;

import org.json.JSONObject;

public class Link extends BaseEntity
{
    private final String website;

    public Link(JSONObject json)
    {
        super(json);
        this.website = optString(json, "Website");
    }

    public String getWebsite()
    {
        return website;
    }
}
