/*
 * Tests EventsActivity, the start screen that lists an application's events, under several
 * applications of StubService: a normal organization, a single-event one, one being phased out,
 * and an inactive one. Each test starts the service through open with its application name, and
 * @After stops it, so each test runs against a single application. Screens are checked after
 * AppHost has let the launch load.
 */
package com.zalnoren.activities.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnoren.host.AppHost;
import com.zalnoren.library.R;
import com.zalnoren.stubs.StubService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EventsActivityTest {
    private StubService service;

    private EventsActivity open(String application) throws Exception {
        // Starting the service also counts the app's background tasks, which is how the launch
        // below waits for them to finish.
        service = AppHost.startService(application);
        return AppHost.launchEvents();
    }

    @After
    public void stop() {
        // Relies on open having run; every test calls it first.
        service.stop();
    }

    private static void tapDrawer(EventsActivity activity, String title) {
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // The whole row must be the home icon's text, three spaces and the title, so only entries
        // drawn with that icon match; the sport entries used below do.
        int position = AppHost.rows(drawer).indexOf(activity.getString(R.string.icon_home) + "   " + title);
        drawer.performItemClick(null, position, position);
        AppHost.settle();
    }

    @Test
    public void showsTheSelectedSportsEventsAndTheDrawer() throws Exception {
        EventsActivity activity = open("organization");

        assertEquals(Arrays.asList("Spring Soccer Cup", "Summer Soccer Classic"), AppHost.rows(activity.findViewById(android.R.id.list)));
        // The sports button shows the selected sport between dashes; Soccer is selected when the
        // organization starts.
        assertEquals("- Soccer - ", ((Button) activity.findViewById(R.id.button_sports)).getText().toString());
        assertEquals("Riverside Youth Sports", ((TextView) activity.findViewById(R.id.textview_organization)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.applicationLogo)).getDrawable());
        // Drawer titles with the icon and its three spaces cut off, in display order;
        // NavigationTest clicks a drawer row by its position in this order.
        assertEquals(Arrays.asList("Notifications", "Favorites", "Following", "Messages", "Soccer", "Baseball", "Basketball",
                "Field Status", "Twitter", "Facebook", "Website", "About"),
                AppHost.rows(activity.findViewById(R.id.drawer_list)).stream().map(row -> row.substring(row.indexOf("   ") + 3)).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void anotherSportReloadsTheListAndASportWithoutEventsSaysSo() throws Exception {
        EventsActivity activity = open("organization");

        tapDrawer(activity, "Baseball");
        // Choosing Baseball reloads the list from the service and relabels the sports button.
        assertEquals(Arrays.asList("Diamond Baseball Invitational"), AppHost.rows(activity.findViewById(android.R.id.list)));
        assertEquals("- Baseball - ", ((Button) activity.findViewById(R.id.button_sports)).getText().toString());

        tapDrawer(activity, "Basketball");
        // A sport without events shows a dialog and leaves the list empty.
        assertEquals("No basketball events found.", AppHost.dialog());
        assertEquals(0, AppHost.rows(activity.findViewById(android.R.id.list)).size());
    }

    @Test
    public void aSingleEventApplicationOpensItsEvent() throws Exception {
        // Under the single application, the list screen starts EventActivity for event 4 on
        // launch, without any tap.
        Intent started = shadowOf(open("single")).getNextStartedActivity();

        assertEquals(EventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("eventId", 0));
    }

    @Test
    public void aPhasedOutApplicationOffersTheDownload() throws Exception {
        EventsActivity activity = open("transition");

        // The transition application shows a phase-out dialog, and its positive button starts an
        // ACTION_VIEW intent for the store page.
        assertEquals("This app is phased out.  Download the new Exposure Events app for future events.", AppHost.dialog());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zalnoren", store.getDataString());
    }

    @Test
    public void anInactiveOrganizationShowsTheInactiveError() throws Exception {
        EventsActivity activity = open("inactive");

        assertEquals(activity.getString(R.string.inactiveerror), AppHost.dialog());
    }

    @Test
    public void tappingAnEventOpensIt() throws Exception {
        EventsActivity activity = open("organization");
        ListView list = activity.findViewById(android.R.id.list);

        // Row 1 is the Summer Soccer Classic, event id 2; the intent is read straight after the
        // click, with no settling.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("eventId", 0));
    }
}
