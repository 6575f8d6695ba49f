/*
 * Loads an application's list of events from the server and builds the navigation drawer from the
 * same response. onCreate points the shared activityContainer at the applications URL and
 * registers this activity as its data callback before the base class's onCreate runs. The first
 * onResume starts the load, and getData receives the parsed result. An application bound to a
 * single event opens EventActivity directly; otherwise the events fragment and drawer are filled
 * and deep-link ids from the intent are acted on. Choosing a sport from the drawer or from a link
 * repoints activityContainer.url at a sport-specific URL and loads again through the same getData
 * path.
 */
package com.zalnoren.activities.events;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zalnoren.activities.BaseActivity;
import com.zalnoren.activities.IActivityFragment;
import com.zalnoren.activities.IDataCallback;
import com.zalnoren.data.Application;
import com.zalnoren.data.DrawerItem;
import com.zalnoren.data.Event;
import com.zalnoren.data.Link;
import com.zalnoren.data.Sport;
import com.zalnoren.fragments.ApplicationMessagesFragment;
import com.zalnoren.fragments.ApplicationNotificationsFragment;
import com.zalnoren.fragments.EventsFragment;
import com.zalnoren.fragments.FavoritesFragment;
import com.zalnoren.fragments.SubscriptionsFragment;
import com.zalnoren.fragments.WebFragment;
import com.zalnoren.library.R;
import com.zalnoren.utilities.IDrawerParameters;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.Utility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.json.JSONObject;

public class EventsActivity extends BaseActivity implements IDataCallback, IDrawerParameters, IActivityFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Seeds the subscriptions flag with "true" only when nothing is stored yet, so a value the
        // user already has is kept.
        if (Utility.getUserPreference("SUBSCRIPTIONS_ENABLED", this) == null) {
            Utility.saveUserPreference("SUBSCRIPTIONS_ENABLED", "true", this);
        }
        // No sport type is passed here, so the first load is unfiltered; loadEventsForSport and
        // loadEventsForSportType later replace this URL with one that carries a sport type.
        activityContainer.url = Urls.getApplicationsUrl(null, this);
        activityContainer.dataCallback = this;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.drawer);

        eventsFragment = new EventsFragment();
        updateView(eventsFragment);

        Toolbar toolbar = findViewById(R.id.action_bar);
        View view = findViewById(R.id.actionbar_border);
        view.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        // The action bar stays hidden until getData has built the drawer and shows it again;
        // single-event applications never reach that point.
        getSupportActionBar().hide();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        drawerManager.init(this, toolbar);

        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);

        // Any result other than SUCCESS asks the Play Services library to resolve the problem, for
        // example by prompting an install or update; the activity carries on either way.
        if (resultCode != ConnectionResult.SUCCESS) {
            apiAvailability.makeGooglePlayServicesAvailable(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // dataLoaded is false only on the first resume, so the data is requested once. On later
        // resumes, an application tied to one positive event id means EventActivity was launched
        // from here, so the base class's back handling runs instead of leaving the user on this
        // empty list.
        if (!dataLoaded) {
            activityContainer.loadData();
            dataLoaded = true;
        } else if (getEventApplication() != null && getEventApplication().getEvent() != null && getEventApplication().getEvent().getId() > 0) {
            super.onBackPressed();
        }
    }

    @Override
    public ComponentName getComponentName() {
        // Built from the application context with this class, so it names this activity whatever
        // the calling context is.
        return new ComponentName(getApplicationContext(), EventsActivity.class);
    }

    /**
     * Both parameters are ignored; the result comes from activityContainer.parseResponse(). A null
     * application shows the inactive error, and a transition application shows the phase-out
     * dialog and returns before popBackStack.
     */
    @Override
    public void getData(String url, String json) {
        Application application = Application.getApplication((JSONObject) activityContainer.parseResponse());

        if (application != null) {
            if (application.isTransition()) {
                Utility.showDialog("This app is phased out.  Download the new Exposure Events app for future events.", "Download", this, this);
                return;
            } else {
                setEventApplication(application);

                // A positive event id means the application serves one event: it opens at once
                // with no message, game, division, team or sport, and the transition animation is
                // suppressed.
                if (application.getEvent().getId() > 0) {
                    launchEvent(application, application.getEvent(), 0, 0, 0, 0, 0);
                    overridePendingTransition(0, 0);
                } else {
                    eventsFragment.setEvents(application.getEvents());
                    eventsFragment.setUpEvents(application, this);

                    // Cleared first because each reload after a sport change runs this branch
                    // again and would otherwise append a second copy of every item.
                    drawerManager.Titles.clear();

                    drawerManager.Titles.add(new DrawerItem(getString(R.string.notifications), R.string.icon_notifications, 0.0f, new ApplicationNotificationsFragment()));
                    drawerManager.Titles.add(new DrawerItem(getString(R.string.favorites), R.string.icon_favorite, 0.0f, new FavoritesFragment()));

                    SubscriptionsFragment subscriptionsFragment = new SubscriptionsFragment();
                    subscriptionsFragment.setPhoneNumber(Utility.getUserPreference("SUBSCRIPTION_PHONE_NUMBER", this.getBaseContext()));
                    subscriptionsFragment.setEmail(Utility.getUserPreference("SUBSCRIPTION_EMAIL", this.getBaseContext()));
                    drawerManager.Titles.add(new DrawerItem(getString(R.string.following), R.string.icon_following, 0.0f, subscriptionsFragment));

                    if (application.isShowMessages()) {
                        drawerManager.Titles.add(new DrawerItem(getString(R.string.messages), R.string.icon_messages, 0.0f, new ApplicationMessagesFragment()));
                    }

                    // Sport items are added only when there is more than one sport. They carry no
                    // fragment or URL, which is what makes menuClick treat them as sport filters
                    // and look the sport up by title.
                    if (application.getSports().size() > 1) {
                        for (Sport sport : application.getSports()) {
                            drawerManager.Titles.add(new DrawerItem(sport.getName(), R.string.icon_home));
                        }
                    }

                    for (Link link : application.getLinks()) {
                        WebFragment fragment = new WebFragment();
                        fragment.setWebsite(link.getWebsite());
                        fragment.setCustomTitle(link.getName());
                        drawerManager.Titles.add(new DrawerItem(link.getName(), R.string.icon_external, 0.0f, fragment));
                    }

                    if (application.getTwitterPage() != null) {
                        drawerManager.Titles.add(new DrawerItem(getString(R.string.twitter), R.string.icon_twitter, 0.0f, application.getTwitterPage()));
                    }

                    if (application.getFacebookPage() != null) {
                        drawerManager.Titles.add(new DrawerItem(getString(R.string.facebook), R.string.icon_facebook, 0.0f, application.getFacebookPage()));
                    }

                    if (application.getInstagramPage() != null) {
                        drawerManager.Titles.add(new DrawerItem(getString(R.string.instagram), R.string.icon_instagram, 0.0f, application.getInstagramPage()));
                    }

                    // The website item is always added, after any link and social-page items.
                    WebFragment fragment = new WebFragment();
                    fragment.setWebsite(application.getWebsite());
                    fragment.setCustomTitle(getString(R.string.website));
                    drawerManager.Titles.add(new DrawerItem(getString(R.string.website), R.string.icon_external, 0.0f, fragment));

                    drawerManager.Titles.add(new DrawerItem(getString(R.string.aboutapp), R.string.icon_external, 0.0f, application.getExposureWebsite()));

                    drawerManager.updateTitles(this);

                    getSupportActionBar().show();

                    // Runs only after setEventApplication, because launchEvent passes
                    // getEventApplication() on to EventActivity.
                    checkDeepLink(getIntent());
                }
            }
        } else {
            Utility.showDialog(getString(R.string.inactiveerror), "OK", this);
        }

        // Reached for both the null and the normal response, but not after the phase-out dialog's
        // early return.
        popBackStack();
    }

    /**
     * Reads the six ids from the intent. A message id takes precedence over all the others, and a
     * sport with no event reloads the filtered list instead of opening anything.
     */
    private void checkDeepLink(Intent intent) {
        int messageId = checkDeepLink(getString(R.string.messageid), intent);
        int gameId = checkDeepLink(getString(R.string.gameid), intent);
        int eventId = checkDeepLink(getString(R.string.eventid), intent);
        int teamId = checkDeepLink(getString(R.string.teamid), intent);
        int divisionId = checkDeepLink(getString(R.string.divisionid), intent);
        int sportId = checkDeepLink(getString(R.string.sportid), intent);

        if (messageId > 0) {
            launchMessage(messageId, sportId);
        } else {
            // Example: a link with sportId 3 and eventId 0 replaces the intent, then reloads with
            // sport type 3; the next getData finds neither id and falls through to the remembered
            // ids.
            if (sportId > 0 && eventId == 0) {
                // The link is followed once: the reload that it starts comes back here without it.
                setIntent(new Intent());
                loadEventsForSportType(sportId);
            } else {
                // Fall back to the last opened event and sport
                if (eventId == 0) {
                    String previousEventId = Utility.getUserPreference("PREVIOUS_EVENT_ID", this.getBaseContext());

                    if (previousEventId != null) {
                        eventId = Integer.valueOf(previousEventId);
                    }
                }

                if (sportId == 0) {
                    String previousSportId = Utility.getUserPreference("PREVIOUS_SPORT_ID", this.getBaseContext());

                    if (previousSportId != null) {
                        sportId = Integer.valueOf(previousSportId);
                    }
                }

                // messageId is not positive here, because a positive message id takes the first
                // branch. Missing ids are filled from the last opened event and sport before the
                // event is launched.
                if (eventId > 0) {
                    Event event = new Event();
                    event.setId(eventId);
                    launchEvent(getEventApplication(), event, messageId, gameId, divisionId, teamId, sportId);
                    // Drops the link's URI and zeroes the extras on the activity's own intent so a
                    // later getData pass does not reopen the same event.
                    getIntent().setData(null);
                    getIntent().putExtra(getString(R.string.sportid), 0);
                    getIntent().putExtra(getString(R.string.eventid), 0);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        paused = false;

        // The remembered ids are cleared so a new link cannot fall back to an event or sport from
        // an earlier visit.
        Utility.saveUserPreference("PREVIOUS_EVENT_ID", null, this.getBaseContext());
        Utility.saveUserPreference("PREVIOUS_SPORT_ID", null, this.getBaseContext());

        checkDeepLink(intent);
    }

    public void launchEvent(Application application, Event event, int messageId, int gameId, int divisionId, int teamId, int sportId) {
        launchEvent(application, event.getId(), messageId, gameId, divisionId, teamId, sportId);
    }

    /**
     * The event id is always added, even when it is zero. The other ids are added only when
     * positive. The sport id goes under the sporttype key, not sportid, so EventActivity reads it
     * from there.
     */
    public void launchEvent(Application application, int eventId, int messageId, int gameId, int divisionId, int teamId, int sportId) {
        Intent intent = new Intent(EventsActivity.this, EventActivity.class);
        intent.putExtra("com.zalnoren.data.Application", (Parcelable) application);
        intent.putExtra("eventId", eventId);

        if (messageId > 0) {
            intent.putExtra(getString(R.string.messageid), messageId);
        }

        if (gameId > 0) {
            intent.putExtra(getString(R.string.gameid), gameId);
        }

        if (teamId > 0) {
            intent.putExtra(getString(R.string.teamid), teamId);
        }

        if (divisionId > 0) {
            intent.putExtra(getString(R.string.divisionid), divisionId);
        }

        if (sportId > 0) {
            intent.putExtra(getString(R.string.sporttype), sportId);
        }

        startActivity(intent);
    }

    /**
     * Three kinds of drawer item: a URL opens an external viewer; a fragment replaces the current
     * one, or just closes the drawer if it is already showing; an item with neither is a sport
     * entry, so the drawer is toggled and the list reloads for the sport with that title.
     */
    @Override
    public void menuClick(DrawerItem drawerItem) {
        if (drawerItem.getUrl() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(drawerItem.getUrl())));
        } else if (drawerItem.getFragment() != null) {
            if (getCurrentFragment() != drawerItem.getFragment()) {
                updateView(drawerItem.getFragment());
            } else if (drawerManager.DrawerLayout != null) {
                drawerManager.DrawerLayout.closeDrawer(drawerManager.DrawerList);
            }
        } else {
            drawerManager.Toggle();
            loadEventsForSport(drawerItem.getTitle());
        }
    }

    /**
     * The first sport whose name matches sets the URL. If none matches, the URL stays as it was
     * and the reload repeats the previous request.
     */
    private void loadEventsForSport(String sportName) {
        if (getEventApplication() != null) {
            for (Sport sport : getEventApplication().getSports()) {
                if (sport.getName().equals(sportName)) {
                    activityContainer.url = Urls.getApplicationsUrl(Integer.toString(sport.getType()), this.getBaseContext());
                    break;
                }
            }

            reloadData();
        }
    }

    /**
     * Same as loadEventsForSport but matches on sport type. A type not found leaves the URL
     * unchanged and still reloads.
     */
    public void loadEventsForSportType(int sportType) {
        if (getEventApplication() != null) {
            Sport sport = Utility.getSport(getEventApplication().getSports(), sportType);

            if (sport != null) {
                activityContainer.url = Urls.getApplicationsUrl(Integer.toString(sport.getType()), this.getBaseContext());
            }

            reloadData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The result arrives through getData, which rebuilds the fragment and drawer.
     */
    public void reloadData() {
        activityContainer.loadData();
    }

    /**
     * Click handler that opens or closes the drawer, so a view outside the drawer can reveal the
     * list of events.
     */
    public View.OnClickListener findEvents = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            drawerManager.Toggle();
        }
    };

    @Override
    public void buttonPress(int which, String tag) {
        // Matches the "Download" tag passed to the phase-out dialog in getData; any other button
        // does nothing.
        if (tag == "Download") {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zalnoren")));
        }
    }

    /**
     * False until the first onResume requests data; it is never reset here.
     */
    private boolean dataLoaded;
    private EventsFragment eventsFragment;
}
