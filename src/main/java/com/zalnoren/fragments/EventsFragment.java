/*
 * Shows the application's event list on the launch screen, along with a sport selector button, the
 * organization name and a logo. Rows come from the events field set through setEvents rather than
 * from a URL, since getUrl returns null and isStatic is true. setUpEvents decides what is visible
 * from the sport count, the application name and whether a sport is selected, then requests data.
 * Search is enabled in the constructor, the current token is reapplied on resume, and tapping a
 * row launches that event through the activity.
 */
package com.zalnoren.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalnoren.activities.BaseActivity;
import com.zalnoren.activities.events.EventsActivity;
import com.zalnoren.adapters.EventRowListAdapter;
import com.zalnoren.data.Application;
import com.zalnoren.data.Event;
import com.zalnoren.data.IEventRow;
import com.zalnoren.library.R;
import com.zalnoren.utilities.DownloadImageTask;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class EventsFragment extends BaseListFragment
{
    /**
     * Starts as an empty list, so loadTableView yields no rows until setEvents supplies them.
     */
    private List<? extends IEventRow> events;
    private View rootView;

    public void setEvents(List<? extends IEventRow> events)
    {
        this.events = events;
    }

    public EventsFragment()
    {
        this.enableSearch(true);
        this.events = new ArrayList<>();
    }

    @Override
    public void updateActionBar()
    {
        BaseActivity activity = (BaseActivity)this.getActivity();
        // The action bar is made borderless, titleless and transparent so the launch layout shows
        // through it.
        activity.findViewById(R.id.actionbar_border).setVisibility(View.GONE);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setTitle("");
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is set up when the activity has no application.
        Application application = ((BaseActivity)this.getActivity()).getEventApplication();

        if(application != null)
        {
            this.setUpEvents(application, (EventsActivity)this.getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept because setUpEvents looks up its button, divider, labels and containers
        // later.
        this.rootView = inflater.inflate(R.layout.events, container, false);
        return rootView;
    }

    public void setUpEvents(Application application, EventsActivity activity)
    {
        // This needs onCreateView to have run, because rootView is dereferenced below.
        if(activity != null)
        {
            Button button = rootView.findViewById(R.id.button_sports);
            View divider = rootView.findViewById(R.id.divider_events_sports);

            // The button and divider are made visible first, and the branches below hide them
            // again where needed.
            if(button != null && divider != null)
            {
                button.setBackgroundColor(ViewHelper.getColor(activity));
                button.setOnClickListener(activity.findEvents);
                button.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);

                // With no sports, the selector is hidden, the launch image stays, and no data is
                // requested.
                if(application.getSports().size() == 0)
                {
                    button.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                else
                {
                    rootView.findViewById(R.id.launch_image).setVisibility(View.GONE);

                    // An empty organization name hides its label instead of showing a blank line.
                    if(application.getName().length() == 0)
                    {
                        rootView.findViewById(R.id.textview_organization).setVisibility(View.GONE);
                    }
                    else
                    {
                        rootView.findViewById(R.id.textview_organization).setVisibility(View.VISIBLE);
                        TextView textView = rootView.findViewById(R.id.textview_organization);
                        textView.setText(application.getName());
                    }

                    this.loadImage(activity);

                    if(activity.getEventApplication().getSelectedSport() != null)
                    {
                        // The selected sport's lowercased name picks the background, so "Soccer"
                        // becomes "soccer".
                        Utility.setBackground(application.getSelectedSport().getName().toLowerCase(), activity);

                        // With exactly one sport there is nothing to choose, so the selector is
                        // hidden; otherwise it shows the sport, for example "- Soccer - ".
                        if(application.getSports().size() == 1)
                        {
                            button.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        }
                        else
                        {
                            button.setText("- " + application.getSelectedSport().getName() + " - ");
                        }

                        // An empty event list clears the adapter and tells the user, naming the
                        // sport in lower case.
                        if(application.getEvents().size() == 0)
                        {
                            this.getListView().setAdapter(null);
                            Utility.showDialog("No " + activity.getEventApplication().getSelectedSport().getName().toLowerCase() + " events found.", "close", activity);
                        }

                        View eventsContainer = activity.findViewById(R.id.events_container);

                        if(eventsContainer != null) {
                            eventsContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        // With no sport chosen, the button prompts for one, its divider is hidden
                        // and the window background turns white.
                        button.setText("- Choose Sport -");
                        divider.setVisibility(View.GONE);
                        rootView.findViewById(R.id.events_container).setVisibility(View.VISIBLE);
                        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    }

                    // Runs in both sport branches, passing a null key and null data to the
                    // inherited getData.
                    this.getData(null, null);
                }
            }
        }
    }

    private void loadImage(EventsActivity activity)
    {
        // The logo view is looked up in the activity rather than in rootView, and its URL comes
        // from the activity's application.
        ImageView imageView = this.getActivity().findViewById(R.id.applicationLogo);

        if(imageView != null)
        {
            new DownloadImageTask(imageView).execute(activity.getEventApplication().getLogo());
        }
    }

    @Override
    public int getListId()
    {
        return R.layout.list;
    }

    @Override
    public ListArray loadTableView()
    {
        ListArray objectArray = new ListArray();

        // Events are copied into a new ListArray in their original order, one row per event.
        for (IEventRow event : events)
        {
            objectArray.add(event);
        }

        return objectArray;
    }

    @Override
    protected Filterable getFilterAdapter()
    {
        // The cast holds because getAdapter creates an EventRowListAdapter for this list.
        return (EventRowListAdapter)this.getListView().getAdapter();
    }

    @Override
    public boolean isRoot()
    {
        return true;
    }

    @Override
    public Object findDataInRow(Object item)
    {
        // The row object itself is the data, rather than a single field taken from it.
        return item;
    }

    /**
     * You can set up the ListAdapter that is used here
     *
     * @param rows
     *            The list of row objects that are used to fill in each list
     *            element
     *
     * @return A ListAdapter that will work on each row for the list view
     */
    @Override
    public ListAdapter getAdapter(List rows)
    {
        return new EventRowListAdapter(rows, "FFFFFF", 5, this.getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A search token left from earlier is applied again, so returning to the screen keeps the
        // list filtered.
        if(this.getSearchToken() != null)
        {
            this.filter(this.getSearchToken());
        }
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        EventsActivity activity = (EventsActivity)this.getActivity();

        // The tapped row is passed on as an Event, together with the activity's application and
        // five zero arguments.
        activity.launchEvent(
            activity.getEventApplication(),
            (Event)this.getListAdapter().getItem(position),
            0, 0, 0, 0, 0
        );
    }

    @Override
    public Fragment getDetailFragment(Object row)
    {
        return null;
    }

    @Override
    public String getTitle()
    {
        return "";
    }

    @Override
    public String getUrl()
    {
        return null;
    }

    @Override
    public boolean isStatic()
    {
        return true;
    }

    @Override
    public String getSearchViewHint()
    {
        return this.getString(R.string.event_search_hint);
    }

    @Override
    public void showEmptyDialog()
    {
    }
}
