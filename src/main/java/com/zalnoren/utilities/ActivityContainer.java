package com.zalnoren.utilities;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalnoren.activities.IDataCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads url in the background and hands (key, response) to dataCallback on the main thread,
 * unless the container has been cancelled meanwhile.
 */
public class ActivityContainer {
    public String url;
    public IDataCallback dataCallback;
    public String key;
    public RestClient.RequestMethod requestMethod = RestClient.RequestMethod.GET;

    private String response;
    private boolean cancel;
    private int running;

    /**
     * The activity is the one whose requests this container makes; the callback decides what
     * the answer changes in it.
     */
    public ActivityContainer(Activity activity){
    }

    public void loadData(){
        running++;
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... urls) {
                return Utility.getData(urls[0], requestMethod);
            }

            @Override
            protected void onPostExecute(String result) {
                running--;
                response = result;
                if(!cancel && dataCallback != null){
                    dataCallback.getData(key, result);
                }
            }
        }.execute(url);
    }

    /**
     * The last response as a JSONObject, or a JSONArray when it is one; null when there is none
     * or it is not JSON.
     */
    public Object parseResponse(){
        try {
            if(response == null){
                return null;
            }
            return response.trim().startsWith("[") ? new JSONArray(response) : new JSONObject(response);
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isRunning(){
        return running > 0;
    }

    public void setCancel(boolean value){
        this.cancel = value;
    }
}
