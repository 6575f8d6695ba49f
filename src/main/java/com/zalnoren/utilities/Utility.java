/*
 * Static helpers shared across the app: lookups over Sport lists by type, string values in the
 * default SharedPreferences, a favorite-player map serialized to an app-private file, a blocking
 * REST fetch, and setup for window backgrounds, alert dialogs and a connectivity check. The
 * preference helpers build on saveUserPreference and getUserPreference, so values such as the
 * "RANDOM" timestamp and the "SUBSCRIPTIONS_ENABLED" flag are stored as strings and parsed on
 * read. saveFavoritedPlayers reads the whole map through getFavoritedPlayers, adds one entry, and
 * writes the whole map back, so each save rewrites the file. The class itself holds no state.
 */
package com.zalnoren.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalnoren.data.FavoritePlayer;
import com.zalnoren.data.Sport;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Utility {

    /**
     * Linear scan returning the first Sport whose type matches, or null when none does; if two
     * sports share a type, the earlier one wins.
     */
    public static Sport getSport(ListArray<Sport> sports, int type){
        for(int i = 0; i < sports.size(); i++){
            Sport sport = sports.get(i);
            if(sport.getType() == type){
                return sport;
            }
        }

        return null;
    }

    /**
     * Same scan as getSport but yields the matching sport's name, which setBackground can turn
     * into a mipmap resource name; null when no type matches.
     */
    public static String getSportBackground(ArrayList<Sport> sports, int type){
        for(int i = 0; i < sports.size(); i++){
            Sport sport = sports.get(i);
            if(sport.getType() == type){
                return sport.getName();
            }
        }

        return null;
    }

    /**
     * True only when a stored "PRODUCT_IDENTIFIER" equals, ignoring case, the upgrade id Config
     * gives for this sport; a missing key returns false without consulting Config.
     */
    public static boolean hasUserProductIdentifierUpgrade(int sport, Context context){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(prefs != null && prefs.contains("PRODUCT_IDENTIFIER")){
            String productIdentifier = prefs.getString("PRODUCT_IDENTIFIER", null);
            return Config.getApplicationUpgradeId(sport, context).equalsIgnoreCase(productIdentifier);
        }


        return false;
    }

    public static void saveUserPreference(String key, String value, Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            if(editor != null){
                editor.putString(key, value);
                // commit writes to disk synchronously on the calling thread, unlike apply, so the
                // value is persisted before this method returns.
                editor.commit();
            }
        }
    }

    public static String getUserPreference(String key, Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The contains check makes a missing key return null explicitly rather than depending on
        // the getString default.
        if(prefs != null && prefs.contains(key)){
            return prefs.getString(key, null);
        }

        return null;
    }

    /**
     * Rebuilds a Calendar from the epoch-millisecond string that updateRandom stores under
     * "RANDOM"; null when it was never saved, and a non-numeric stored value makes Long.valueOf
     * throw NumberFormatException.
     */
    public static Calendar getRandomDate(Context context){
        String value = Utility.getUserPreference("RANDOM", context);
        if(value != null){
            Calendar toReturn = Calendar.getInstance();
            Long timeMillis = Long.valueOf(value);
            toReturn.setTimeInMillis(timeMillis);
            return toReturn;
        }

        return null;
    }

    public static void updateRandom(Context context){
        Calendar toSave = Calendar.getInstance();
        // The saved moment is six hours ahead of now, e.g. a call at 10:00 stores 16:00 as epoch
        // millis.
        toSave.add(Calendar.HOUR, 6);
        Utility.saveUserPreference("RANDOM" ,String.valueOf(toSave.getTimeInMillis()), context);
    }

    /**
     * Notifications default to on when nothing is stored; a stored value is parsed, so any string
     * other than "true" (case ignored) turns them off.
     */
    public static boolean isNotificationsEnabled(Context context){
        String enableNotifications = Utility.getUserPreference("SUBSCRIPTIONS_ENABLED", context);
        if(enableNotifications != null){
            return Boolean.parseBoolean(enableNotifications);
        }

        return true;
    }

    /**
     * Deserializes the whole map from the app-private file; a missing file, a corrupt stream, an
     * I/O error or an unknown class all fall through to an empty HashMap, so callers need the
     * file's existence to tell "none saved" from "unreadable".
     */
    public static Map<Integer, FavoritePlayer> getFavoritedPlayers(String fileName, Context context){
        FileInputStream fis = null;
        ObjectInputStream is = null;
        try {
            fis = context.openFileInput(fileName);
            is = new ObjectInputStream(fis);
            return (Map) is.readObject();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (StreamCorruptedException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        catch (ClassNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        finally{
            // Closes the object stream before the file stream; either may still be null if opening
            // failed, hence the checks.
            try {
                if (is != null)
                    is.close();
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new HashMap<>();
    }
    public static void saveFavoritedPlayers(FavoritePlayer player, String fileName, Context context){
        Map<Integer, FavoritePlayer> favoritedPlayers = getFavoritedPlayers(fileName, context);
        // Every file written here holds a player, so one that is there but reads as empty could
        // not be read: it is kept rather than written over.
        if (favoritedPlayers.isEmpty() && context.getFileStreamPath(fileName).exists())
            return;
        // Keyed by the player's id, so saving the same player again replaces its entry instead of
        // adding a second one.
        favoritedPlayers.put(player.getPlayer().getId(), player);

        FileOutputStream fos = null;
        ObjectOutputStream os = null;
        try {
            // MODE_PRIVATE replaces the file's contents, which is why the full map, not just the
            // new player, is written.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            os.writeObject(favoritedPlayers);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (StreamCorruptedException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        finally {
            try {
                if (os != null)
                    os.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads the whole file for each lookup; the Integer key unboxes against the int, so ids match
     * by value; null when absent or the file can't be read.
     */
    public static FavoritePlayer getFavoritedPlayer(int favoriteId, String fileName, Context context){
        Map<Integer, FavoritePlayer> favoritedPlayers = getFavoritedPlayers(fileName, context);
        for (Map.Entry<Integer, FavoritePlayer> entry : favoritedPlayers.entrySet()) {
            if(entry.getKey() == favoriteId){
                return entry.getValue();
            }
        }

        return null;
    }

    /**
     * Runs the request on the calling thread and returns the response, or null on failure: an
     * unresolvable host is not reported, while every other exception is recorded to Crashlytics.
     */
    public static String getData(final String url, final RestClient.RequestMethod method){
        final RestClient client = new RestClient(url);

        try {
            client.Execute(method);
        } catch (java.net.UnknownHostException e){
           return null;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }

        return client.getResponse();
    }

    public static void setBackground(String background, Activity context){
        Resources res = context.getResources();
        // Spaces are stripped first, e.g. "Ice Hockey" looks up the mipmap "IceHockey";
        // getIdentifier returns 0 when no such resource exists, which falls to plain white.
        int resId = res.getIdentifier(background.replace(" ", ""), "mipmap", context.getPackageName());
        if (resId > 0) {
            context.getWindow().setBackgroundDrawableResource(resId);
        }else{
            context.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    /**
     * Overloads chain downward: this one shows no callback, the next adds a callback, and the last
     * adds an optional neutral button.
     */
    public static void showDialog(String msg, final String buttonText, final Context context){
        showDialog(msg, buttonText, context, null);
    }
    public static void showDialog(String msg, final String buttonText, final Context context, final IDialogCallback callback){
        showDialog(msg, buttonText, null, context, callback);
    }
    /**
     * The context must be an Activity because it is cast to one; while that Activity is finishing
     * nothing is shown.
     */
    public static void showDialog(String msg, final String buttonText, final String cancelButton, final Context context, final IDialogCallback callback){
        if (!((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(msg).setCancelable(
                    true);

            if(buttonText != null){
                builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(callback != null){
                            // The callback gets the DialogInterface button id plus the button's
                            // text, so a single callback can tell the two buttons apart.
                            callback.buttonPress(id, buttonText);
                        }
                    }
                });
            }

            if(cancelButton != null){
                builder.setNeutralButton(cancelButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(callback != null){
                            callback.buttonPress(id, cancelButton);
                        }
                    }
                });
            }
            // builder.show creates and shows the dialog, and the message view can only be found
            // after that, so centring the text must come after it.
            AlertDialog alert = builder.show();
            TextView messageText = alert.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            alert.show();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a network still
        // connecting counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
