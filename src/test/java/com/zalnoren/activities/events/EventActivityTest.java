/*
 * Drives EventActivity, the screen of one event, against StubService for the organization
 * application. Each test starts from a freshly launched events list, reaches an event by tapping a
 * row or by its id, and checks the screen after AppHost.settle has run the background requests to
 * their end. The static helpers open, openEvent, drawer, tapDrawer and detail are also imported by
 * the other event tests, so a change to them changes those tests too.
 */
package com.zalnoren.activities.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalnoren.fragments.DatesFragment;
import com.zalnoren.fragments.VenuesFragment;
import com.zalnoren.host.AppHost;
import com.zalnoren.library.R;
import com.zalnoren.utilities.Utility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {
    @Rule
    public final AppHost.Service service = new AppHost.Service("organization");
    private EventsActivity events;

    @Before
    public void start() {
        // Every test reaches its event from this list, so the list must be loaded before any row
        // is tapped.
        events = AppHost.launchEvents();
    }

    private EventActivity open(int position) {
        return open(events, position);
    }

    /** Taps the event in the list and opens EventActivity with the intent that the tap started. */
    static EventActivity open(EventsActivity events, int position) {
        ((ListView) events.findViewById(android.R.id.list)).performItemClick(null, position, position);
        // Robolectric records the started intent instead of starting the activity, so it is taken
        // from the queue here and launched by hand. Taking it also removes it from the queue, so a
        // later getNextStartedActivity in the same test sees only newer starts.
        return AppHost.launch(EventActivity.class, shadowOf(events).getNextStartedActivity());
    }

    /** Opens the event with this id as a link from the events list does. */
    static EventActivity openEvent(EventsActivity events, int eventId) {
        // The application extra is copied from the events list so that the event screen works with
        // the same application as the list.
        Intent intent = new Intent(events, EventActivity.class).putExtra("com.zalnoren.data.Application", events.getEventApplication());
        return AppHost.launch(EventActivity.class, intent.putExtra("eventId", eventId));
    }

    static List<String> drawer(EventActivity activity) {
        // Each drawer row reads as an icon, three spaces and the title; cutting after the first
        // three spaces leaves the bare titles the tests name.
        return AppHost.rows(activity.findViewById(R.id.drawer_list)).stream().map(row -> row.substring(row.indexOf("   ") + 3)).collect(Collectors.toList());
    }

    static void tapDrawer(EventActivity activity, String title) {
        // drawer keeps the drawer's order, so the title's index is the row position to click.
        int position = drawer(activity).indexOf(title);
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, position, position);
        // Settling lets the screen the entry asks for finish loading before the caller checks it.
        AppHost.settle();
    }

    static String detail(EventActivity activity) {
        // detail_text holds the detail screens' text, with its parts on separate lines as the
        // assertions show.
        return ((TextView) activity.findViewById(R.id.detail_text)).getText().toString();
    }

    @Test
    public void showsTheEventWithItsDrawerHomeAndColour() {
        // Position 0 of the organization's list is the Spring Soccer Cup, the event whose id is 1
        // in the other tests.
        EventActivity activity = open(0);

        assertEquals("Spring Soccer Cup", activity.getSupportActionBar().getTitle().toString());
        // Fifteen entries in a fixed order; the helpers find entries by title, so this is the test
        // that pins the order.
        assertEquals(Arrays.asList("Home", "Divisions", "Teams", "Venues", "Notifications", "Following", "Sponsors", "Messages",
                "Documents", "Register", "Contact", "Twitter", "Website", "Rules", "About"), drawer(activity));
        assertNotNull(((ImageView) activity.findViewById(R.id.event_logo)).getDrawable());
        // The Find Schedule button takes the event's own colour, while the window background stays
        // white.
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) activity.findViewById(R.id.findSchedule).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void findScheduleListsTheGamesAndAGameOpens() {
        EventActivity activity = open(0);

        // Find Schedule loads the games in the background; without settling, the list would not
        // yet hold them.
        activity.findViewById(R.id.findSchedule).performClick();
        AppHost.settle();
        ListView games = activity.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("Sat, Apr 4  9:00 AM  Lions 2 - 1 Tigers", "Sun, Apr 5  11:00 AM  Tigers vs Lions"), AppHost.rows(games));
        // The games list is a DatesFragment placed in the content frame.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DatesFragment);

        // Tapping the first game swaps in its detail: teams and score, then date and time, then
        // venue, one per line.
        games.performItemClick(null, 0, 0);
        AppHost.settle();
        assertEquals("Lions 2 - 1 Tigers\nSat, Apr 4  9:00 AM\nNorth Field 1", detail(activity));
    }

    @Test
    public void findScheduleOfARedirectedEventOpensItsPage() {
        // Position 1 is the Summer Soccer Classic, whose schedule is a web page, so Find Schedule
        // loads that page into the WebView instead of listing games.
        EventActivity activity = open(1);

        activity.findViewById(R.id.findSchedule).performClick();
        AppHost.settle();
        WebView page = activity.findViewById(R.id.webview);
        assertEquals("https://riverside.example.org/summer-schedule", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theStarFavoritesAndUnfavoritesTheEventAndTheServiceKeepsIt() {
        EventActivity activity = open(0);
        Toolbar toolbar = activity.findViewById(R.id.action_bar);
        assertEquals(Color.WHITE, ((ColorDrawable) toolbar.getBackground()).getColor());

        // The star is a toolbar menu action; once settled, the favourite shows a dialog and the
        // icon becomes the filled star.
        toolbar.getMenu().performIdentifierAction(R.id.event_favorite_button, 0);
        AppHost.settle();
        assertEquals(activity.getString(R.string.favorited), AppHost.dialog());
        assertEquals(R.drawable.star_fill, shadowOf(toolbar.getMenu().findItem(R.id.event_favorite_button).getIcon()).getCreatedFromResId());

        // Opening the same event again builds a new EventActivity that reads the event back from
        // the service, so a filled star here shows that the service kept the favourite.
        EventActivity again = open(0);
        assertTrue(again.getEvent().isSubscribed());
        Toolbar star = again.findViewById(R.id.action_bar);
        assertEquals(R.drawable.star_fill, shadowOf(star.getMenu().findItem(R.id.event_favorite_button).getIcon()).getCreatedFromResId());

        // Tapping the filled star reverses it, with the unfavorited dialog and the empty star.
        star.getMenu().performIdentifierAction(R.id.event_favorite_button, 0);
        AppHost.settle();
        assertEquals(again.getString(R.string.unfavorited), AppHost.dialog());
        assertEquals(R.drawable.star_empty, shadowOf(star.getMenu().findItem(R.id.event_favorite_button).getIcon()).getCreatedFromResId());
    }

    @Test
    public void subscribesToTheEventsTopicAndStartsItsAds() {
        open(0);

        // Only the first message under each log tag is checked: opening event 1 subscribes to a
        // topic named after that id and initializes the ads.
        assertEquals("subscribeToTopic event-1", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
        assertEquals("initialize stand-in-unit-1", ShadowLog.getLogsForTag("MobileAds").get(0).msg);
    }

    @Test
    public void drawerEntriesOpenTheirUrlOrTheirScreen() {
        EventActivity activity = open(0);

        // A link entry starts an ACTION_VIEW intent for its URL rather than changing the screen.
        tapDrawer(activity, "Twitter");
        Intent twitter = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("https://twitter.example.org/springcup", twitter.getDataString());

        // A screen entry replaces the fragment in the content frame instead.
        tapDrawer(activity, "Venues");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof VenuesFragment);
    }

    @Test
    public void remembersTheOpenedEventUntilItIsLeft() {
        // A second activity is built from the opened one's intent through a controller, so the
        // test can drive it through pause, stop and destroy itself.
        ActivityController<EventActivity> controller = Robolectric.buildActivity(EventActivity.class, open(0).getIntent()).setup();
        AppHost.settle();

        // While the event is open, its event id and its sport id, both 1 here, are kept as user
        // preferences.
        assertEquals("1", Utility.getUserPreference("PREVIOUS_EVENT_ID", controller.get()));
        assertEquals("1", Utility.getUserPreference("PREVIOUS_SPORT_ID", controller.get()));
        // Leaving the activity clears both; NavigationTest shows that a kept event id opens that
        // event again on the next launch.
        controller.pause().stop().destroy();
        assertNull(Utility.getUserPreference("PREVIOUS_EVENT_ID", controller.get()));
        assertNull(Utility.getUserPreference("PREVIOUS_SPORT_ID", controller.get()));
    }

    @Test
    public void anAnswerWithoutTheEventShowsTheUnhandledError() {
        // Id 99 is not among the service's events, so the screen falls back to the generic
        // unhandled error dialog.
        EventActivity activity = openEvent(events, 99);

        assertEquals(activity.getString(R.string.unhandlederror), AppHost.dialog());
    }
}
