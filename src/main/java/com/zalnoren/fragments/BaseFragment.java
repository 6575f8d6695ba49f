package com.zalnoren.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalnoren.activities.BaseActivity;

/**
 * A screen drawn from the layout getDetailView gives, under the title getTitle gives.
 */
public abstract class BaseFragment extends Fragment implements IFragment
{
    public abstract int getDetailView();

    public abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(this.getDetailView(), container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        BaseListFragment.showTitle((BaseActivity)this.getActivity(), this.getTitle());
    }

    @Override
    public void filter(String searchText)
    {
    }

    @Override
    public String getSearchToken()
    {
        return null;
    }

    @Override
    public void isBackPress(boolean value)
    {
    }

    @Override
    public boolean isRoot()
    {
        return false;
    }
}
