/*
 * Robolectric tests of the shared helper methods, run against the test application's context. They
 * cover the favorite players file, user preferences and the notifications switch, and the delayed
 * random date. They also cover the check for an owned upgrade, sport lookup by type and network
 * detection. Each test starts from an empty file store and empty preferences, which the null and
 * empty first checks rely on.
 */
package com.zalnoren.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.FavoritePlayer;
import com.zalnoren.data.Sport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a favorite from JSON holding only Id and Name, the two fields these tests read back.
     */
    private static FavoritePlayer player(int id, String name) throws Exception {
        return new FavoritePlayer(new BaseEntity(new JSONObject().put("Id", id).put("Name", name)));
    }

    @Test
    public void favoritePlayersAreKeptByIdInTheFile() throws Exception {
        assertTrue(Utility.getFavoritedPlayers("players", context).isEmpty());

        Utility.saveFavoritedPlayers(player(7, "Ana"), "players", context);
        Utility.saveFavoritedPlayers(player(9, "Ben"), "players", context);
        // Saving id 7 a second time replaces the first entry instead of adding one. That leaves
        // two players, with 7 now named "Ana Lopez".
        Utility.saveFavoritedPlayers(player(7, "Ana Lopez"), "players", context);

        assertEquals(2, Utility.getFavoritedPlayers("players", context).size());
        assertEquals("Ana Lopez", Utility.getFavoritedPlayer(7, "players", context).getPlayer().getName());
        assertNull(Utility.getFavoritedPlayer(8, "players", context));
    }

    @Test
    public void aFavoritesFileThatCannotBeReadIsNotWrittenOver() throws Exception {
        // Puts text that is not a favorites list into the file before the save runs.
        try (FileOutputStream file = context.openFileOutput("players", Context.MODE_PRIVATE)) {
            file.write("saved by an older version".getBytes());
        }

        Utility.saveFavoritedPlayers(player(7, "Ana"), "players", context);

        // The save leaves unreadable content untouched instead of replacing it with a new list.
        assertEquals("saved by an older version", new String(Files.readAllBytes(context.getFileStreamPath("players").toPath())));
    }

    @Test
    public void preferencesAndNotifications() {
        assertNull(Utility.getUserPreference("KEY", context));
        Utility.saveUserPreference("KEY", "value", context);
        assertEquals("value", Utility.getUserPreference("KEY", context));

        // With no SUBSCRIPTIONS_ENABLED preference, notifications count as enabled.
        assertTrue(Utility.isNotificationsEnabled(context));
        // Only the stored string "false" is checked here as turning them off.
        Utility.saveUserPreference("SUBSCRIPTIONS_ENABLED", "false", context);
        assertFalse(Utility.isNotificationsEnabled(context));
    }

    @Test
    public void theRandomDateIsSixHoursAhead() {
        assertNull(Utility.getRandomDate(context));
        long before = Calendar.getInstance().getTimeInMillis();

        Utility.updateRandom(context);

        long ahead = Utility.getRandomDate(context).getTimeInMillis() - before;
        // Six hours is 6 × 3,600,000 = 21,600,000 ms. The extra 60,000 ms allows up to one minute
        // between reading the clock and updating the date.
        assertTrue(ahead >= 6 * 3600000L && ahead < 6 * 3600000L + 60000L);
    }

    @Test
    public void theUpgradeCountsOnlyWhenTheStoredProductMatches() {
        assertFalse(Utility.hasUserProductIdentifierUpgrade(5, context));
        // The identifier is stored in upper case, so the match must ignore case.
        Utility.saveUserPreference("PRODUCT_IDENTIFIER", Config.getApplicationUpgradeId(5, context).toUpperCase(), context);
        assertTrue(Utility.hasUserProductIdentifierUpgrade(5, context));
        // The same stored identifier does not count for event 6, because the check compares it
        // with the identifier built for the asked id.
        assertFalse(Utility.hasUserProductIdentifierUpgrade(6, context));
    }

    @Test
    public void sportsAreFoundByType() throws Exception {
        ListArray<Sport> sports = ListArray.fromJson(new JSONArray("[{\"Type\":1,\"Name\":\"Soccer\"},{\"Type\":4,\"Name\":\"Ice Hockey\"}]"), Sport::new);

        assertEquals("Soccer", Utility.getSport(sports, 1).getName());
        assertNull(Utility.getSport(sports, 2));
        // The background lookup finds the sport by Type and here returns its name. A type absent
        // from the list gives null, as the plain lookup does.
        assertEquals("Ice Hockey", Utility.getSportBackground(sports, 4));
        assertNull(Utility.getSportBackground(sports, 2));
    }

    @Test
    public void theNetworkIsAvailableOnlyWhenConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's connectivity service reports a connected active network by default.
        assertTrue(Utility.isNetworkAvailable(context));

        // With no active network the helper must answer false instead of failing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Utility.isNetworkAvailable(context));
    }
}
