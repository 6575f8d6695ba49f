/*
 * Robolectric tests walk the single-event application from the events list into the event screen
 * and check its upgrade dialog. The billing helper used here answers every purchase as not paid,
 * so no test can reach a paid upgrade through the dialog. The only owned upgrade comes from
 * writing the product identifier preference before the screen opens.
 */
package com.zalnoren.activities.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalnoren.host.AppHost;
import com.zalnoren.utilities.Config;
import com.zalnoren.utilities.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The single-event application's upgrade, behind the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * The rule is built with the application name "single" and wraps every test, so each one
     * starts from that application's data.
     */
    @Rule
    public final AppHost.Service service = new AppHost.Service("single");

    /**
     * Opening the events list starts the event screen through an intent; the next started intent
     * is relaunched as a real EventActivity so the test can hold and inspect it.
     */
    private static EventActivity open() {
        EventsActivity events = AppHost.launchEvents();
        return AppHost.launch(EventActivity.class, shadowOf(events).getNextStartedActivity());
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Settling after the click lets the work queued by the button run before the assertions.
        AppHost.settle();
    }

    @Test
    public void yesRunsThePurchaseWhichTheStandInLeavesUnpaid() {
        EventActivity activity = open();
        assertEquals("Would you like to upgrade to the app?", AppHost.dialog());

        // Pressing yes starts the purchase, which comes back unpaid. The screen then finishes with
        // RESULT_CANCELED instead of showing the upgraded event.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void noClosesTheDialog() {
        EventActivity activity = open();

        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(AppHost.dialog());
        // Declining leaves the screen on event 4, the event it opened on.
        assertEquals(4, activity.getEvent().getId());
    }

    @Test
    public void anOwnedUpgradeShowsTheUpgradeEvent() {
        // The stored identifier is the one the app builds for 5, so the screen opens on the
        // upgrade event without asking.
        Utility.saveUserPreference("PRODUCT_IDENTIFIER", Config.getApplicationUpgradeId(5, RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication());

        EventActivity activity = open();
        assertNull(AppHost.dialog());
        assertEquals("Lakeside Shootout Plus", activity.getEvent().getName());
    }

    @Test
    public void aPurchaseResultWithAWrongOrMissingSignatureFails() {
        EventActivity activity = open();
        Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + Config.getApplicationUpgradeId(5, activity) + "\"}");

        // Request code 1 with RESULT_OK but no signature extra must still count as a failure.
        activity.onActivityResult(1, Activity.RESULT_OK, data);
        assertEquals("The upgrade failed for this event!", AppHost.dialog());
        // The signature is now present but does not verify against the purchase data, so the
        // failure dialog appears again.
        activity.onActivityResult(1, Activity.RESULT_OK, data.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        assertEquals("The upgrade failed for this event!", AppHost.dialog());
        // No failed attempt stores the product identifier.
        assertNull(Utility.getUserPreference("PRODUCT_IDENTIFIER", activity));
    }
}
