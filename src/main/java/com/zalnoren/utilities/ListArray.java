package com.zalnoren.utilities;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * The list type of the app's rows and JSON collections.
 */
public class ListArray<T> extends ArrayList<T> {

    /**
     * Reads each object of the array with the parser; a null array gives an empty list.
     */
    public static <T> ListArray<T> fromJson(JSONArray array, Function<JSONObject, T> parser){
        ListArray<T> list = new ListArray<>();
        for(int i = 0; array != null && i < array.length(); i++){
            list.add(parser.apply(array.optJSONObject(i)));
        }

        return list;
    }
}
