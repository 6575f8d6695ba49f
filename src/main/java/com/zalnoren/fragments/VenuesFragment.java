/*
 * Lists the viewed event's venues by name from the "Venues" array. There is no getDetailFragment
 * override here, so what a tap does is left to BaseListFragment.
 */
package com.zalnoren.fragments;

import com.zalnoren.data.BaseEntity;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

/**
 * The event's venues by name.
 */
public class VenuesFragment extends BaseListFragment
{
    @Override
    public ListArray loadTableView()
    {
        return this.getRows("Venues", BaseEntity::new);
    }

    @Override
    public Object findDataInRow(Object item)
    {
        return ((BaseEntity)item).getName();
    }

    @Override
    public String getTitle()
    {
        return this.getString(R.string.venues);
    }

    @Override
    public String getUrl()
    {
        return Urls.getEventVenuesUrl(this.getEvent().getId(), this.getActivity());
    }
}
