/*
 * The app's host here: Robolectric stands in for the device. AppHost starts the stand-in service,
 * launches activities as the launcher would, runs their background requests to the end and tells
 * what the screen shows. The README's start and the tests go through it.
 */
package com.zalnoren.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnoren.activities.events.EventsActivity;
import com.zalnoren.library.R;
import com.zalnoren.stubs.StubService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AppHost {
    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    /** Starts the stand-in service for one application and counts the app's background tasks. */
    public static StubService startService(String application) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
        return StubService.start(application);
    }

    /** Runs the stand-in service for one application around each test. */
    public static class Service extends ExternalResource {
        private final String application;
        private StubService service;

        public Service(String application) {
            this.application = application;
        }

        @Override
        protected void before() throws Exception {
            service = startService(application);
        }

        @Override
        protected void after() {
            service.stop();
        }
    }

    /** Launches the activity as the launcher or another activity would, and lets it load. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Launches EventsActivity as the launcher does. */
    public static EventsActivity launchEvents() {
        return launch(EventsActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Runs the main looper until no background task is left and nothing more is posted. */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (running.get() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        throw new IllegalStateException("The app's background work did not end");
    }

    /** The texts of a list's rows. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(text(adapter.getView(i, null, list)).trim());
        }
        return rows;
    }

    /** The texts of a view's shown TextViews, each line of a table on its own line. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            text.append(text(child)).append(child instanceof LinearLayout && ((LinearLayout) child).getOrientation() == LinearLayout.HORIZONTAL ? "\n" : "");
        }
        return text.toString();
    }

    /** The message of the dialog on screen, or null. */
    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** What the screen shows: the title, the list's rows, the drawer's entries and any dialog. */
    public static String describe(AppCompatActivity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        CharSequence title = activity.getSupportActionBar() == null ? null : activity.getSupportActionBar().getTitle();
        text.append("Title: ").append(title).append('\n');
        View frame = activity.findViewById(R.id.content_frame);
        ListView list = frame == null ? null : frame.findViewById(android.R.id.list);
        if (list != null) {
            for (String row : rows(list)) {
                text.append("  Row: ").append(row).append('\n');
            }
        }
        for (String entry : rows(activity.findViewById(R.id.drawer_list))) {
            text.append("  Drawer: ").append(entry).append('\n');
        }
        if (dialog() != null) {
            text.append("Dialog: ").append(dialog()).append('\n');
        }
        Intent started = shadowOf(activity).peekNextStartedActivity();
        if (started != null) {
            text.append("Started: ").append(started.getComponent() != null ? started.getComponent().getClassName() : started.getAction() + " " + started.getData()).append('\n');
        }
        return text.toString();
    }
}
