/*
 * Stand-in for the maker's base library (com.hlcjr.base): the app's "system_share" preferences.
 */
package com.hlcjr.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hlcjr.base.BaseApplication;

public class SysSharePres {
    public static final String FILE_NAME = "system_share";
    private static final SysSharePres INSTANCE = new SysSharePres();

    public static SysSharePres getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
