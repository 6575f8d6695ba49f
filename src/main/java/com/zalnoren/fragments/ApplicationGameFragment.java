package com.zalnoren.fragments;

import com.zalnoren.library.R;

public class ApplicationGameFragment extends BaseFragment
{
    private int gameId;

    public void setGameId(int value)
    {
        this.gameId = value;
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
