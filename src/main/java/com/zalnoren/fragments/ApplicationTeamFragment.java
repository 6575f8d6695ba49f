package com.zalnoren.fragments;

import com.zalnoren.data.Event;
import com.zalnoren.library.R;

public class ApplicationTeamFragment extends BaseFragment
{
    private int teamId;

    public void setTeamId(int value)
    {
        this.teamId = value;
    }

    private int divisionId;

    public void setDivisionId(int value)
    {
        this.divisionId = value;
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
