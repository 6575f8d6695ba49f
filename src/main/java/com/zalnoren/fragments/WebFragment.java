package com.zalnoren.fragments;

import com.zalnoren.library.R;

public class WebFragment extends BaseFragment
{
    private String website;

    public void setWebsite(String value)
    {
        this.website = value;
    }

    private String customTitle;

    public void setCustomTitle(String value)
    {
        this.customTitle = value;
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
