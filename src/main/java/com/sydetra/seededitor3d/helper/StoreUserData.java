/*
 * Reads and writes typed values in a private SharedPreferences file named after the package. Each
 * accessor looks the file up again by APP_KEY. Writes save with apply, which queues the disk write
 * and returns at once. Missing keys give defaults: an empty string, false, 0, or null for doubles.
 */
package com.sydetra.seededitor3d.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreUserData {

    public static String APP_KEY;
    private Context parentActivity;
    private SharedPreferences pref = null;

    public StoreUserData(Context parentActivity) {
        this.parentActivity = parentActivity;
        APP_KEY = parentActivity.getPackageName();
        // Example: "com.sydetra.seededitor3d" becomes
        // "com_sydetra_seededitor3d". APP_KEY is static, so each new instance sets it
        // again.
        APP_KEY = APP_KEY.replaceAll("\\.", "_").toLowerCase();
    }

    public void setString(String key, String value) {
        // Only this app can read the file.
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    public void setDouble(String key, double value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Doubles are stored as text, for example 2.5 as "2.5", and getDouble parses them back.
        editor.putString(key, value + "");
        editor.apply();
    }

    public Double getDouble(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        // An absent or empty value returns null instead of being parsed.
        if (pref.getString(key, "").length() > 0) {
            return Double.parseDouble(pref.getString(key, ""));
        } else {
            return null;
        }
    }

    public void setBoolean(String key, boolean value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public void setInt(String key, int value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        // 0 is also the default, so a stored 0 and a missing key read the same. is_exist tells
        // them apart.
        return pref.getInt(key, 0);
    }

    public boolean is_exist(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        return pref.contains(key);
    }


    public void clearData() {
        // Removes every key in the file, not just the keys this instance set.
        parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE).edit().clear().apply();
    }


}
