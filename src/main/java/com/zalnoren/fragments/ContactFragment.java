/*
 * Shows the viewed event's contact as one block of text. When the activity is created, it asks
 * BaseFragment to load the event's contact address, where the event is the one ViewHelper takes
 * from the activity. getDetailText turns a response into name, e-mail and phone lines for the
 * plain detail layout.
 */
package com.zalnoren.fragments;

import android.os.Bundle;

import com.zalnoren.library.R;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.ViewHelper;

import org.json.JSONObject;

/**
 * The event's contact: name, e-mail and phone.
 */
public class ContactFragment extends BaseFragment
{
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // This assumes an event's activity: ViewHelper.getViewEvent returns null anywhere else,
        // and calling getId on that would throw.
        this.loadDetail(Urls.getEventContactUrl(ViewHelper.getViewEvent(this.getActivity()).getId(), this.getActivity()));
    }

    @Override
    protected String getDetailText(JSONObject response)
    {
        JSONObject contact = response.optJSONObject("Contact");
        // A response with no "Contact" object gives null. optString turns missing fields into
        // empty strings, so a contact with only Name "Desk" gives "Desk\n\n".
        return contact == null ? null : contact.optString("Name") + "\n" + contact.optString("Email") + "\n" + contact.optString("Phone");
    }

    @Override
    public int getDetailView()
    {
        return R.layout.detail;
    }

    @Override
    public String getTitle()
    {
        return this.getString(R.string.contact);
    }
}
