/*
 * Checks the screens that EventActivity's drawer entries open, mostly for the first event of the
 * organization application. Those screens are lists that lead on to standings, team games and
 * details, web pages, or links opened outside the app. Each test opens the event with
 * EventActivityTest's helpers and taps a drawer entry. It then reads the content list, the detail
 * text, or the WebView's title and last loaded page.
 */
package com.zalnoren.activities.events;

import static com.zalnoren.activities.events.EventActivityTest.detail;
import static com.zalnoren.activities.events.EventActivityTest.open;
import static com.zalnoren.activities.events.EventActivityTest.openEvent;
import static com.zalnoren.activities.events.EventActivityTest.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.zalnoren.host.AppHost;
import com.zalnoren.library.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventDrawerTest {
    @Rule
    public final AppHost.Service service = new AppHost.Service("organization");
    private EventsActivity events;

    @Before
    public void start() {
        // The events list must be loaded before open can tap its rows.
        events = AppHost.launchEvents();
    }

    private static List<String> rows(EventActivity activity) {
        // Each list screen in the content frame uses the android list id, so this reads whatever
        // list is showing now.
        return AppHost.rows(activity.findViewById(android.R.id.list));
    }

    private static void tapRow(EventActivity activity, int position) {
        ((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, position, position);
        // Settling after each tap lets the next screen load its data before the assertions read
        // it.
        AppHost.settle();
    }

    private static String page(EventActivity activity) {
        // Title and last loaded URL together show which page opened and under what heading.
        return activity.getSupportActionBar().getTitle() + " " + shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void divisionsOpenTheirPoolStandings() {
        EventActivity activity = open(events, 0);

        tapDrawer(activity, "Divisions");
        assertEquals(Arrays.asList("U12 Boys", "U14 Girls"), rows(activity));
        tapRow(activity, 0);
        assertEquals("U12 Boys", activity.getSupportActionBar().getTitle().toString());
        // A standings row is a table: the pool's header line, then one line per team. AppHost.text
        // ends each horizontal row with a newline, which splits the table into these lines.
        assertEquals(Arrays.asList("Pool A (Gold)   W L T PTS  \n1 Lions 2 0 1 7 1st \n2 Tigers 1 1 1 - 2nd"), rows(activity));
    }

    @Test
    public void teamsOpenATeamWithItsGames() {
        EventActivity activity = open(events, 0);

        tapDrawer(activity, "Teams");
        assertEquals(Arrays.asList("Lions", "Tigers"), rows(activity));
        // Row 1 is the Tigers; their screen lists both games, and its second row opens that game's
        // detail.
        tapRow(activity, 1);
        assertEquals("Tigers", activity.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Sat, Apr 4  9:00 AM  Lions 2 - 1 Tigers", "Sun, Apr 5  11:00 AM  Tigers vs Lions"), rows(activity));
        tapRow(activity, 1);
        assertEquals("Tigers vs Lions\nSun, Apr 5  11:00 AM\nNorth Field 2", detail(activity));
    }

    @Test
    public void venuesListTheEventsVenues() {
        EventActivity activity = open(events, 0);

        tapDrawer(activity, "Venues");
        assertEquals(Arrays.asList("North Field 1", "North Field 2"), rows(activity));
    }

    @Test
    public void aSponsorOpensItsWebsite() {
        EventActivity activity = open(events, 0);

        tapDrawer(activity, "Sponsors");
        assertEquals(Arrays.asList("River Bank"), rows(activity));
        // A sponsor opens its website inside the app, titled with the sponsor's name.
        tapRow(activity, 0);
        assertEquals("River Bank https://riverbank.example.org", page(activity));
    }

    @Test
    public void aMessageOpensItsText() {
        EventActivity activity = open(events, 0);

        tapDrawer(activity, "Messages");
        assertEquals(Arrays.asList("Field change"), rows(activity));
        tapRow(activity, 0);
        assertEquals("Field change\n\nSaturday games move to North Field 2.", detail(activity));
    }

    @Test
    public void aDocumentOpensItsUrl() {
        EventActivity activity = open(events, 0);

        tapDrawer(activity, "Documents");
        assertEquals(Arrays.asList("Rules (PDF)"), rows(activity));
        tapRow(activity, 0);
        // A document is not shown in the app; it starts an outside activity with the document's
        // URL.
        assertEquals("https://riverside.example.org/rules.pdf", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactShowsTheEventsContact() {
        EventActivity activity = open(events, 0);

        tapDrawer(activity, "Contact");
        // The contact screen puts name, email and phone on separate lines of the detail text.
        assertEquals("Dana Reyes\ndana@riverside.example.org\n555-0100", detail(activity));
    }

    @Test
    public void webEntriesOpenTheirPageUnderTheirTitle() {
        EventActivity activity = open(events, 0);

        // Register, Website and Rules each load their page into the WebView under the entry's
        // title.
        tapDrawer(activity, "Register");
        assertEquals("Register https://riverside.example.org/register", page(activity));
        tapDrawer(activity, "Website");
        assertEquals("Website https://riverside.example.org/spring-cup", page(activity));
        tapDrawer(activity, "Rules");
        assertEquals("Rules https://riverside.example.org/rules", page(activity));

        // Event 3 is opened by id rather than by list position; its drawer has a Pitching Log
        // entry that the first event's drawer lacks.
        EventActivity baseball = openEvent(events, 3);
        tapDrawer(baseball, "Pitching Log");
        assertEquals("Pitching Log https://riverside.example.org/pitching", page(baseball));
    }

    @Test
    public void anEmptyListShowsItsEmptyDialog() {
        // Position 1, the second event, has no venues, so the Venues entry shows a dialog instead
        // of an empty list.
        EventActivity activity = open(events, 1);

        tapDrawer(activity, "Venues");
        assertEquals("No Venues found.", AppHost.dialog());
    }
}
