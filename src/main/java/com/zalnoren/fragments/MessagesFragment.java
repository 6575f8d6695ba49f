/*
 * Lists the viewed event's messages by name from the "Messages" array. A tapped message opens
 * ApplicationMessageFragment with the message's id and the sport id of the event.
 */
package com.zalnoren.fragments;

import androidx.fragment.app.Fragment;

import com.zalnoren.data.BaseEntity;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

/**
 * The event's messages by subject; a message opens its own screen.
 */
public class MessagesFragment extends BaseListFragment
{
    @Override
    public ListArray loadTableView()
    {
        return this.getRows("Messages", BaseEntity::new);
    }

    @Override
    public Object findDataInRow(Object item)
    {
        return ((BaseEntity)item).getName();
    }

    @Override
    public Fragment getDetailFragment(Object row)
    {
        ApplicationMessageFragment fragment = new ApplicationMessageFragment();
        fragment.setMessageId(((BaseEntity)row).getId());
        // With no event, the sport id sent is 0.
        fragment.setSportId(this.getEvent() == null ? 0 : this.getEvent().getSportId());
        return fragment;
    }

    @Override
    public String getTitle()
    {
        return this.getString(R.string.messages);
    }

    @Override
    public String getUrl()
    {
        // Unlike getDetailFragment, this needs an event and has no fallback.
        return Urls.getEventMessagesUrl(this.getEvent().getId(), this.getActivity());
    }
}
