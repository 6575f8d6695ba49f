/*
 * Lists the viewed event's sponsors as Link rows from the "Sponsors" array. Tapping one opens a
 * WebFragment, which loads the sponsor's website with the sponsor's name as its title.
 */
package com.zalnoren.fragments;

import androidx.fragment.app.Fragment;

import com.zalnoren.data.Link;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

/**
 * The event's sponsors; a sponsor opens its website.
 */
public class SponsorsFragment extends BaseListFragment
{
    @Override
    public ListArray loadTableView()
    {
        return this.getRows("Sponsors", Link::new);
    }

    @Override
    public Object findDataInRow(Object item)
    {
        return ((Link)item).getName();
    }

    @Override
    public Fragment getDetailFragment(Object row)
    {
        WebFragment fragment = new WebFragment();
        fragment.setWebsite(((Link)row).getWebsite());
        // WebFragment.getTitle returns this value unchanged, so a sponsor with no name gives a
        // null title.
        fragment.setCustomTitle(((Link)row).getName());
        return fragment;
    }

    @Override
    public String getTitle()
    {
        return this.getString(R.string.sponsors);
    }

    @Override
    public String getUrl()
    {
        return Urls.getEventSponsorsUrl(this.getEvent().getId(), this.getActivity());
    }
}
