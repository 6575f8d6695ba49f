/*
 * Lists the events from the favorites address as Event rows, each shown by its name. A tap acts
 * only inside EventsActivity, where it launches that event through the activity's application.
 * Anywhere else a tap does nothing. SubscriptionsFragment reuses this list and tap handling with
 * another address.
 */
package com.zalnoren.fragments;

import android.view.View;
import android.widget.ListView;

import com.zalnoren.activities.events.EventsActivity;
import com.zalnoren.data.Event;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

/**
 * The events favorited with the event's star; in the events list one opens that event.
 */
public class FavoritesFragment extends BaseListFragment
{
    @Override
    public ListArray loadTableView()
    {
        return this.getRows("Events", Event::getEvent);
    }

    @Override
    public Object findDataInRow(Object item)
    {
        return ((Event)item).getName();
    }

    @Override
    public String getTitle()
    {
        return this.getString(R.string.favorites);
    }

    @Override
    public String getUrl()
    {
        return Urls.getFavoritesUrl(this.getActivity());
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id)
    {
        if (this.getActivity() instanceof EventsActivity)
        {
            EventsActivity activity = (EventsActivity)this.getActivity();
            // The five zeros fill launchEvent's remaining int arguments.
            activity.launchEvent(activity.getEventApplication(), (Event)this.getItemForPosition(position), 0, 0, 0, 0, 0);
        }
    }
}
