package com.zalnoren.fragments;

import com.zalnoren.data.Event;
import com.zalnoren.library.R;

public class SubscriptionFragment extends BaseFragment
{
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
