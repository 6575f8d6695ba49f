/*
 * Covers state the user keeps across screens: a notification subscription, the notifications
 * switch, starred events and the application's messages. Most tests act on an EventActivity, then
 * launch a fresh EventsActivity and open one of its drawer entries to see the result. This works
 * only because the service and the user preferences keep their state for the length of a test.
 */
package com.zalnoren.activities.events;

import static com.zalnoren.activities.events.EventActivityTest.detail;
import static com.zalnoren.activities.events.EventActivityTest.open;
import static com.zalnoren.activities.events.EventActivityTest.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.zalnoren.host.AppHost;
import com.zalnoren.library.R;
import com.zalnoren.utilities.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The screens of notifications, following, favorites and the application's messages. */
@RunWith(RobolectricTestRunner.class)
public class FollowingTest {
    @Rule
    public final AppHost.Service service = new AppHost.Service("organization");

    /** Taps an entry of the events list's drawer. */
    private static void tapEventsDrawer(EventsActivity activity, String title) {
        ListView drawer = activity.findViewById(R.id.drawer_list);
        int position = 0;
        // Rows are matched by their ending, so the icon before the three spaces need not be known;
        // a title that no row has runs past the last row, and get throws
        // IndexOutOfBoundsException.
        while (!AppHost.rows(drawer).get(position).endsWith("   " + title)) {
            position++;
        }
        drawer.performItemClick(null, position, position);
        AppHost.settle();
    }

    @Test
    public void subscribingKeepsThePhoneAndEmailAndFollowingShowsTheEvent() {
        EventActivity event = open(AppHost.launchEvents(), 0);

        // The event's Notifications entry opens the subscription form with a phone field, an email
        // field and a button.
        tapDrawer(event, "Notifications");
        ((EditText) event.findViewById(R.id.subscription_phone)).setText("555-0199");
        ((EditText) event.findViewById(R.id.subscription_email)).setText("fan@example.org");
        event.findViewById(R.id.subscription_button).performClick();
        AppHost.settle();
        assertEquals("Subscribed to Spring Soccer Cup.", AppHost.dialog());
        // After the subscription succeeds, the entered phone and email are kept as user
        // preferences.
        assertEquals("555-0199", Utility.getUserPreference("SUBSCRIPTION_PHONE_NUMBER", event));
        assertEquals("fan@example.org", Utility.getUserPreference("SUBSCRIPTION_EMAIL", event));

        // A new events list reads Following from the service, which now includes the subscribed
        // event.
        EventsActivity events = AppHost.launchEvents();
        tapEventsDrawer(events, "Following");
        assertEquals(Arrays.asList("Spring Soccer Cup"), AppHost.rows(events.findViewById(android.R.id.list)));
    }

    @Test
    public void theNotificationsSwitchKeepsThePreference() {
        EventsActivity events = AppHost.launchEvents();

        tapEventsDrawer(events, "Notifications");
        Switch notifications = events.findViewById(R.id.notifications_switch);
        // The switch starts on; one click turns the notifications preference off at once, with no
        // settling.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        assertFalse(Utility.isNotificationsEnabled(events));
    }

    @Test
    public void favoritesListTheStarredEventsAndOpenThem() {
        // Position 1 is the Summer Soccer Classic, starred through the toolbar menu as in
        // EventActivityTest.
        EventActivity event = open(AppHost.launchEvents(), 1);
        ((androidx.appcompat.widget.Toolbar) event.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.event_favorite_button, 0);
        AppHost.settle();

        EventsActivity events = AppHost.launchEvents();
        tapEventsDrawer(events, "Favorites");
        ListView list = events.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("Summer Soccer Classic"), AppHost.rows(list));
        list.performItemClick(null, 0, 0);
        // The favourite's row starts EventActivity for event 2, the same id the events list gives
        // that event.
        assertEquals(2, shadowOf(events).getNextStartedActivity().getIntExtra("eventId", 0));
    }

    @Test
    public void theApplicationsMessagesOpenTheirText() {
        EventsActivity events = AppHost.launchEvents();

        tapEventsDrawer(events, "Messages");
        ListView list = events.findViewById(android.R.id.list);
        // These messages belong to the application rather than to one event and are reached from
        // the events list's drawer.
        assertEquals(Arrays.asList("Welcome to the new season"), AppHost.rows(list));
        list.performItemClick(null, 0, 0);
        AppHost.settle();
        assertEquals("Welcome to the new season\n\nRegistration for all sports is open.", ((android.widget.TextView) events.findViewById(R.id.detail_text)).getText().toString());
    }
}
