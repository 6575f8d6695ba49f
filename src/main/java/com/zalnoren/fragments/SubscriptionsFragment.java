package com.zalnoren.fragments;

import com.zalnoren.data.Event;
import com.zalnoren.library.R;

public class SubscriptionsFragment extends BaseFragment
{
    private String phoneNumber;

    public void setPhoneNumber(String value)
    {
        this.phoneNumber = value;
    }

    private String email;

    public void setEmail(String value)
    {
        this.email = value;
    }

    private Event event;

    public void setEvent(Event value)
    {
        this.event = value;
    }

    @Override
    public int getDetailView()
    {
        return R.layout.list;
    }

    @Override
    public String getTitle()
    {
        return null;
    }
}
