/*
 * Reuses FavoritesFragment's event rows and tap handling, but loads the rows from the
 * subscriptions address. The phone number and e-mail for that address come from the setters.
 */
package com.zalnoren.fragments;

import com.zalnoren.data.Event;
import com.zalnoren.library.R;
import com.zalnoren.utilities.Urls;

/**
 * The events that the subscribed phone number or e-mail address follows.
 */
public class SubscriptionsFragment extends FavoritesFragment
{
    private String phoneNumber;
    private String email;
    private Event event;

    public void setPhoneNumber(String value)
    {
        this.phoneNumber = value;
    }

    public void setEmail(String value)
    {
        this.email = value;
    }

    public void setEvent(Event value)
    {
        this.event = value;
    }

    @Override
    public String getTitle()
    {
        return this.getString(R.string.following);
    }

    @Override
    public String getUrl()
    {
        // A null phone number or e-mail becomes an empty parameter in the query.
        return Urls.getSubscriptionsUrl(this.phoneNumber, this.email, this.getActivity());
    }
}
