package com.zalnoren.fragments;

import com.zalnoren.library.R;

public class VenuesFragment extends BaseFragment
{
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
