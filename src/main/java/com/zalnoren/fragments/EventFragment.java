/*
 * Shows one event's home screen: its logo, a find-schedule button and, in account apps, a favorite
 * star in the options menu. When the activity is created, it checks whether the user owns the
 * application's upgrade, subscribes to the event's push topic and sets up ads when the event has
 * an ad unit id. Tapping the star sends a POST or DELETE to the favorite URL through an
 * ActivityContainer whose callback is this fragment. getData then compares the returned key with
 * the same string resources to update the event's subscribed flag, the star icon and its tint.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.zalnoren.activities.IDataCallback;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Application;
import com.zalnoren.data.Event;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.DownloadImageTask;
import com.zalnoren.utilities.IDialogCallback;
import com.zalnoren.utilities.RestClient;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

public class EventFragment extends BaseFragment implements IDataCallback, IDialogCallback
{
    /**
     * Kept from onCreateOptionsMenu so that getData can swap the star icon once a favorite request
     * returns.
     */
    private MenuItem favoriteMenuItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Without this, the framework does not call this fragment's onCreateOptionsMenu or
        // onOptionsItemSelected.
        this.setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.loadImage();

        final Button findSchedule = this.getView().findViewById(R.id.findSchedule);
        final Application application = ViewHelper.getViewApplication(this.getActivity());

        if(findSchedule != null)
        {
            findSchedule.setBackgroundColor(ViewHelper.getColor(this.getActivity()));
            findSchedule.setOnClickListener(this.findSchedule);
        }

        if(application != null)
        {
            // This runs only when both the application's event and its upgrade have positive ids.
            // If the user owns the upgrade, it is passed to setViewEvent; otherwise the activity
            // shows the upgrade dialog.
            if(application.getEvent().getId() > 0 && application.getUpgrade().getId() > 0)
            {
                if(Utility.hasUserProductIdentifierUpgrade(application.getUpgrade().getId(), this.getActivity()))
                {
                    ViewHelper.setViewEvent(application.getUpgrade(), this.getActivity());
                }
                else
                {
                    ((EventActivity)this.getActivity()).showUpgradeDialog();
                }
            }

            final Event event = ViewHelper.getViewEvent(this.getActivity());

            if(event != null)
            {
                // The topic name is "event-" followed by the id, so event 42 subscribes to
                // "event-42".
                FirebaseMessaging.getInstance().subscribeToTopic("event-" + event.getId());

                if(event.getAdMobUnitId() != null)
                {
                    // Ads are initialized only for events that carry an AdMob id, and the
                    // application context is used rather than the activity.
                    MobileAds.initialize(this.getActivity().getApplicationContext(), event.getAdMobUnitId());
                }
            }
        }
    }

    private void loadImage()
    {
        // Both the logo view and a view event must exist before the event's logo URL is handed to
        // a DownloadImageTask bound to that view.
        ImageView imageView = this.getView().findViewById(R.id.event_logo);

        if(imageView != null)
        {
            Event event = ViewHelper.getViewEvent(this.getActivity());

            if(event != null)
            {
                new DownloadImageTask(imageView).execute(event.getLogo());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);

        final EventActivity activity = (EventActivity)this.getActivity();

        // The favorite star is built only for account apps; other apps get just the superclass
        // menu.
        if(activity != null && activity.IsAccountApp())
        {
            activity.setupMenu(menu, menuInflater, R.layout.menu_event);
            this.favoriteMenuItem = menu.findItem(R.id.event_favorite_button);

            if(this.favoriteMenuItem != null)
            {
                Event viewEvent = ViewHelper.getViewEvent(this.getActivity());

                if(viewEvent != null)
                {
                    // The star shows the current subscription: filled when subscribed, empty
                    // otherwise.
                    if(viewEvent.isSubscribed())
                    {
                        this.favoriteMenuItem.setIcon(R.drawable.star_fill);
                    }
                    else
                    {
                        this.favoriteMenuItem.setIcon(R.drawable.star_empty);
                    }

                    // getCurrent() is tinted so that the state the drawable is showing right now
                    // takes the view colour.
                    DrawableCompat.setTint(this.favoriteMenuItem.getIcon().getCurrent(), ViewHelper.getColor(this.getActivity()));
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.event_favorite_button)
        {
            // This toggles the subscription: an unsubscribed event is favorited and a subscribed
            // one is unfavorited. The icon changes only later, in getData, after the request
            // answers.
            if(!ViewHelper.getViewEvent(this.getActivity()).isSubscribed())
            {
                this.favorite(ViewHelper.getViewEvent(this.getActivity()).getId());
            }
            else
            {
                this.unfavorite(ViewHelper.getViewEvent(this.getActivity()).getId());
            }
        }

        // The superclass still receives every item, the star included.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same request as favorite, but with DELETE and the unfavorite key, which getData uses to tell
     * the two responses apart.
     */
    public void unfavorite(int eventId)
    {
        ActivityContainer container = new ActivityContainer(this.getActivity());
        container.dataCallback = this;
        container.key = this.getString(R.string.unfavorite);
        container.requestMethod = RestClient.RequestMethod.DELETE;
        container.url = Urls.getFavoriteUrl(eventId, this.getActivity());
        container.loadData();
    }

    public void favorite(int eventId)
    {
        // A fresh container is built for each request, and getData matches the key set here to
        // learn which request finished.
        ActivityContainer container = new ActivityContainer(this.getActivity());
        container.dataCallback = this;
        container.key = this.getString(R.string.favorite);
        container.requestMethod = RestClient.RequestMethod.POST;
        container.url = Urls.getFavoriteUrl(eventId, this.getActivity());
        container.loadData();
    }

    @Override
    public void getData(String key, String data)
    {
        // Responses that arrive after the fragment has lost its activity are dropped, since every
        // branch needs the activity.
        if(this.getActivity() != null)
        {
            // Only the key is inspected; the data string is never read.
            if(this.getString(R.string.favorite).equals(key))
            {
                // This dialog passes the fragment as its callback, so its buttons reach
                // buttonPress; the unfavorite dialog passes null instead.
                Utility.showDialog(this.getString(R.string.favorited), this.getString(R.string.rate), this.getString(R.string.close), this.getActivity(), this);
                ViewHelper.getViewEvent(this.getActivity()).setIsSubscribed(true);
                this.favoriteMenuItem.setIcon(R.drawable.star_fill);
                DrawableCompat.setTint(this.favoriteMenuItem.getIcon().getCurrent(), ViewHelper.getColor(this.getActivity()));
                Utility.updateRandom(this.getActivity());
            }
            else if(this.getString(R.string.unfavorite).equals(key))
            {
                Utility.showDialog(this.getString(R.string.unfavorited), "OK", this.getActivity(), null);
                ViewHelper.getViewEvent(this.getActivity()).setIsSubscribed(false);
                this.favoriteMenuItem.setIcon(R.drawable.star_empty);
                DrawableCompat.setTint(this.favoriteMenuItem.getIcon().getCurrent(), ViewHelper.getColor(this.getActivity()));
                Utility.updateRandom(this.getActivity());
            }
        }
    }

    @Override
    public int getDetailView()
    {
        return R.layout.event;
    }

    @Override
    public void buttonPress(int index, String tag)
    {
        // Any dialog button, whatever its index or tag, pops the back stack.
        this.getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public String getTitle()
    {
        Event event = ViewHelper.getViewEvent(this.getActivity());

        if(event != null)
        {
            return event.getName();
        }
        else
        {
            return null;
        }
    }

    @Override
    public boolean isRoot()
    {
        return true;
    }

    private View.OnClickListener findSchedule = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Event viewEvent = ViewHelper.getViewEvent(EventFragment.this.getActivity());

            // An event with a redirect URL opens that page in a WebFragment in place of the dates
            // list.
            if(viewEvent.redirectUrl() != null)
            {
                WebFragment fragment = new WebFragment();
                fragment.setWebsite(viewEvent.redirectUrl());
                ((EventActivity)EventFragment.this.getActivity()).updateView(fragment);
            }
            else
            {
                DatesFragment fragment = new DatesFragment();
                ((EventActivity)EventFragment.this.getActivity()).updateView(fragment);
            }
        }
    };
}
