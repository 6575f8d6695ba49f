package com.zalnoren.fragments;

import com.zalnoren.library.R;

public class ApplicationMessageFragment extends BaseFragment
{
    private int messageId;

    public void setMessageId(int value)
    {
        this.messageId = value;
    }

    private int sportId;

    public void setSportId(int value)
    {
        this.sportId = value;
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
