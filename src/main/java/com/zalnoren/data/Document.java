package com.zalnoren.data;

import com.zalnoren.utilities.ListArray;

import org.json.JSONObject;

public class Document extends BaseEntity
{
    private final String url;

    public Document(JSONObject json)
    {
        super(json);
        this.url = optString(json, "Url");
    }

    /**
     * The documents of a response's "Documents" array; none when the response is missing.
     */
    public static ListArray<Document> getDocuments(JSONObject json)
    {
        return ListArray.fromJson(json == null ? null : json.optJSONArray("Documents"), Document::new);
    }

    public String getUrl()
    {
        return url;
    }
}
