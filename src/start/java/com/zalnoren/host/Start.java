/*
 * The README's start: `mvn -q test -Dtest=Start -Dapp=organization` (or single, transition,
 * inactive). It starts the stand-in service for that application, launches EventsActivity as the
 * launcher would and prints what the screen shows; an event it opens is launched and shown too.
 */
package com.zalnoren.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.activities.events.EventsActivity;
import com.zalnoren.stubs.StubService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StubService service = AppHost.startService(System.getProperty("app", "organization"));
        try {
            EventsActivity events = AppHost.launchEvents();
            System.out.println(AppHost.describe(events));
            Intent started = shadowOf(events).getNextStartedActivity();
            if (started != null && started.getComponent() != null && started.getComponent().getClassName().equals(EventActivity.class.getName())) {
                System.out.println(AppHost.describe(AppHost.launch(EventActivity.class, started)));
            }
        } finally {
            service.stop();
        }
    }
}
