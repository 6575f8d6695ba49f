/*
 * Serves two levels with one class. With no division set it lists the event's divisions. A tapped
 * division opens a new instance holding that division, which loads the division's pools from the
 * division's address and draws them with PoolRowListAdapter. The division field decides the rows
 * key, row type, adapter, title and address together, so these always describe the same level.
 */
package com.zalnoren.fragments;

import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.zalnoren.adapters.PoolRowListAdapter;
import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.Pool;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import java.util.List;

/**
 * The event's divisions; a division opens this screen again for its pools, which
 * PoolRowListAdapter draws as standings.
 */
public class DivisionsFragment extends BaseListFragment
{
    /**
     * Null at the top level; only getDetailFragment sets it, and only on the new instance it
     * creates.
     */
    private BaseEntity division;

    @Override
    public ListArray loadTableView()
    {
        // "Divisions" rows are plain BaseEntity objects, while "Pools" rows are Pool objects,
        // which the pool adapter draws.
        return this.division == null ? this.getRows("Divisions", BaseEntity::new) : this.getRows("Pools", Pool::new);
    }

    @Override
    public Object findDataInRow(Object item)
    {
        return ((BaseEntity)item).getName();
    }

    @Override
    public ListAdapter getAdapter(List rows)
    {
        return this.division == null ? super.getAdapter(rows) : new PoolRowListAdapter(rows, this.getActivity());
    }

    @Override
    public Fragment getDetailFragment(Object row)
    {
        DivisionsFragment fragment = new DivisionsFragment();
        // The private field can be assigned here because the new instance is also a
        // DivisionsFragment.
        fragment.division = (BaseEntity)row;
        return fragment;
    }

    @Override
    public String getTitle()
    {
        return this.division == null ? this.getString(R.string.divisions) : this.division.getName();
    }

    @Override
    public String getUrl()
    {
        return this.division == null ? Urls.getEventDivisionsUrl(this.getEvent().getId(), this.getActivity()) : Urls.getDivisionPoolsUrl(this.division.getId(), this.getActivity());
    }
}
