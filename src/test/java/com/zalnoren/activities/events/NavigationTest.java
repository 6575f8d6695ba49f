/*
 * Checks how EventsActivity and EventActivity answer links, search and the Back button. A link is
 * an intent carrying ids such as eventId, gameId, teamId, sportId or messageId, either as extras
 * or as URI query parameters. The events list either shows the linked content itself or starts
 * EventActivity, which follow then launches by hand. The back-stack tests count fragment manager
 * entries to see where Back leads.
 */
package com.zalnoren.activities.events;

import static com.zalnoren.activities.events.EventActivityTest.detail;
import static com.zalnoren.activities.events.EventActivityTest.open;
import static com.zalnoren.activities.events.EventActivityTest.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.zalnoren.controls.ExposureSearchView;
import com.zalnoren.fragments.ApplicationTeamFragment;
import com.zalnoren.fragments.DivisionsFragment;
import com.zalnoren.fragments.VenuesFragment;
import com.zalnoren.host.AppHost;
import com.zalnoren.library.R;
import com.zalnoren.utilities.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Deep links, search and back navigation. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Rule
    public final AppHost.Service service = new AppHost.Service("organization");

    private static EventsActivity launch(Intent link) {
        // Setting ACTION_MAIN makes each link arrive as a launch of the main screen carrying the
        // link's extras or URI.
        return AppHost.launch(EventsActivity.class, link.setAction(Intent.ACTION_MAIN));
    }

    private static EventActivity follow(EventsActivity events) {
        // The events list only records the EventActivity intent; it is taken from the queue and
        // launched here so the event screen can be checked.
        return AppHost.launch(EventActivity.class, shadowOf(events).getNextStartedActivity());
    }

    private static ListView list(android.app.Activity activity) {
        return activity.findViewById(android.R.id.list);
    }

    @Test
    public void aMessageLinkOpensTheMessageOverTheEvents() {
        // A message id shows that message's text over the events list.
        EventsActivity events = launch(new Intent().putExtra("messageId", 100));

        assertEquals("Welcome to the new season\n\nRegistration for all sports is open.", ((android.widget.TextView) events.findViewById(R.id.detail_text)).getText().toString());
        // Back removes the message and shows the events list underneath.
        events.onBackPressed();
        AppHost.settle();
        assertEquals(Arrays.asList("Spring Soccer Cup", "Summer Soccer Classic"), AppHost.rows(list(events)));
    }

    @Test
    public void anEventLinkOpensTheEventAndItsGameOrTeam() {
        // Game 32 is the Sunday game of event 1; its detail is a single back stack entry, so Back
        // leads to the screen beneath it.
        EventActivity game = follow(launch(new Intent().putExtra("eventId", 1).putExtra("gameId", 32)));
        assertEquals("Tigers vs Lions\nSun, Apr 5  11:00 AM\nNorth Field 2", detail(game));
        assertEquals(1, game.getSupportFragmentManager().getBackStackEntryCount());

        // The same ids may come as URI query parameters: team 21 in division 11 opens the team
        // screen titled Lions.
        EventActivity team = follow(launch(new Intent().setData(Uri.parse("https://riverside.example.org/open?eventId=1&teamId=21&divisionId=11"))));
        assertTrue(team.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ApplicationTeamFragment);
        assertEquals("Lions", team.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aSportLinkShowsThatSportsEventsOnce() {
        // Sport 2 is Baseball, whose only event is the Diamond Baseball Invitational.
        EventsActivity events = launch(new Intent().putExtra("sportId", 2));

        assertEquals(Arrays.asList("Diamond Baseball Invitational"), AppHost.rows(list(events)));
    }

    @Test
    public void aFollowedEventLinkLeavesTheChosenSportAlone() {
        // The same event and sport ids arrive once as extras and once as URI parameters.
        for (Intent link : Arrays.asList(new Intent().putExtra("eventId", 1).putExtra("sportId", 2), new Intent().setData(Uri.parse("https://riverside.example.org/open?eventId=1&sportId=2")))) {
            EventsActivity events = launch(link);
            // Taking the started EventActivity intent clears it, so the later null check sees only
            // starts caused by the tap.
            shadowOf(events).getNextStartedActivity();

            ((ListView) events.findViewById(R.id.drawer_list)).performItemClick(null, 6, 6);
            // Drawer position 6 is Basketball, in the order EventsActivityTest checks:
            // Notifications, Favorites, Following, Messages, Soccer, Baseball, Basketball.
            AppHost.settle();
            assertEquals("- Basketball - ", ((android.widget.Button) events.findViewById(R.id.button_sports)).getText().toString());
            // The chosen sport holds against the link's sport id, and the event link is not
            // followed a second time.
            assertNull(shadowOf(events).getNextStartedActivity());
        }
    }

    @Test
    public void aLinkWhoseIdIsNoNumberShowsTheEvents() {
        // An eventId that is not a number is ignored, and the usual events list appears.
        EventsActivity events = launch(new Intent().setData(Uri.parse("https://riverside.example.org/open?eventId=abc")));

        assertEquals(Arrays.asList("Spring Soccer Cup", "Summer Soccer Classic"), AppHost.rows(list(events)));
    }

    @Test
    public void aLinkThatArrivesWhileRunningIsFollowed() {
        EventsActivity events = launch(new Intent());

        // onNewIntent is called directly and without ACTION_MAIN; the link is still followed and
        // event 3 is started.
        events.onNewIntent(new Intent().putExtra("eventId", 3));
        assertEquals(3, shadowOf(events).getNextStartedActivity().getIntExtra("eventId", 0));
    }

    @Test
    public void withoutALinkTheLastOpenedEventOpensAgain() {
        // Any activity can serve as the context for the preferences; the saved id must be in place
        // before the events list launches.
        Utility.saveUserPreference("PREVIOUS_EVENT_ID", "2", Robolectric.setupActivity(android.app.Activity.class));

        assertEquals(2, shadowOf(launch(new Intent())).getNextStartedActivity().getIntExtra("eventId", 0));
    }

    @Test
    public void searchFiltersTheEventsUntilTheBoxIsEmptied() {
        EventsActivity events = launch(new Intent());
        MenuItem search = ((Toolbar) events.findViewById(R.id.action_bar)).getMenu().findItem(R.id.search);
        ExposureSearchView box = (ExposureSearchView) search.getActionView();
        // The search action view is expanded before any query is set.
        search.expandActionView();

        // Submitting "summer" leaves only the Summer Soccer Classic, matching despite the capital
        // S; an empty query, not submitted, brings every event back.
        box.setQuery("summer", true);
        AppHost.settle();
        assertEquals(Arrays.asList("Summer Soccer Classic"), AppHost.rows(list(events)));
        box.setQuery("", false);
        AppHost.settle();
        assertEquals(Arrays.asList("Spring Soccer Cup", "Summer Soccer Classic"), AppHost.rows(list(events)));

        // With the filter set again, drawer row 1, Favorites, is opened and Back returns; the list
        // comes back still filtered.
        box.setQuery("summer", true);
        ((ListView) events.findViewById(R.id.drawer_list)).performItemClick(null, 1, 1);
        AppHost.settle();
        events.onBackPressed();
        AppHost.settle();
        assertEquals(Arrays.asList("Summer Soccer Classic"), AppHost.rows(list(events)));
    }

    @Test
    public void backReturnsToTheReplacedScreenAndARootScreenEmptiesTheStack() {
        // open taps row 0 of the fresh list; the event's drawer then leads to Divisions and to one
        // division's standings.
        EventActivity activity = open(launch(new Intent()), 0);

        tapDrawer(activity, "Divisions");
        list(activity).performItemClick(null, 0, 0);
        AppHost.settle();
        // Back from the standings returns to the divisions list they replaced.
        activity.onBackPressed();
        AppHost.settle();
        assertEquals(Arrays.asList("U12 Boys", "U14 Girls"), AppHost.rows(list(activity)));

        list(activity).performItemClick(null, 0, 0);
        // Documents is a root screen, so opening it after a standings screen empties the back
        // stack instead of adding to it.
        tapDrawer(activity, "Documents");
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aScreenAskedForWhileStoppedAppearsOnStart() {
        // The controller holds a second EventActivity built from the opened one's intent, so its
        // lifecycle can be driven by hand.
        ActivityController<EventActivity> controller = Robolectric.buildActivity(EventActivity.class, open(launch(new Intent()), 0).getIntent()).setup();
        AppHost.settle();

        controller.pause().stop();
        // The fragment is asked for while the activity is stopped; after start, resume and a
        // settle, it is the content frame's fragment.
        controller.get().updateView(new VenuesFragment());
        controller.start().resume();
        AppHost.settle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof VenuesFragment);
    }
}
