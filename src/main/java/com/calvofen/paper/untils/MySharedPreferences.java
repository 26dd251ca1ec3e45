/*
 * Reads and writes string values in one private preferences file; every value is stored through
 * String.valueOf.
 */
package com.calvofen.paper.untils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads the app's settings, kept as strings.
 */
public class MySharedPreferences {
    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        // An Integer 1 is stored as "1". apply writes to disk later but updates memory at once, so
        // a getParam call right after this one sees the new value.
        getPreferences(context).edit().putString(key, String.valueOf(object)).apply();
    }

    /** The stored value, or defaultObject when there is none. */
    public static Object getParam(Context context, String key, Object defaultObject) {
        return getPreferences(context).getString(key, (String) defaultObject);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
