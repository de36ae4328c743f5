/*
 * Stand-in for the maker's base library (com.hlcjr.base): the application that lets the library's
 * helpers (preferences, toasts) reach the app without being handed a context.
 */
package com.hlcjr.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
