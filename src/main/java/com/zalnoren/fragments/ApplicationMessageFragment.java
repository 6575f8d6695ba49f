/*
 * Shows one message. The message and sport ids, set before the fragment starts, build the URL that
 * onActivityCreated loads. getDetailText turns the answer's "Message" into a subject line, a blank
 * line and the text.
 */
package com.zalnoren.fragments;

import android.os.Bundle;

import com.zalnoren.library.R;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

/**
 * One message: its subject and its text.
 */
public class ApplicationMessageFragment extends BaseFragment
{
    private int messageId;
    private int sportId;

    public void setMessageId(int value)
    {
        this.messageId = value;
    }

    public void setSportId(int value)
    {
        this.sportId = value;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Both ids default to 0 if their setters were not called first.
        this.loadDetail(Urls.getMessageUrl(this.messageId, this.sportId, this.getActivity()));
    }

    @Override
    protected String getDetailText(JSONObject response)
    {
        JSONObject message = response.optJSONObject("Message");
        // No "Message" gives null, which leaves the text view empty.
        return message == null ? null : message.optString("Name") + "\n\n" + message.optString("Text");
    }

    @Override
    public int getDetailView()
    {
        return R.layout.detail;
    }

    @Override
    public String getTitle()
    {
        return this.getString(R.string.messages);
    }
}
