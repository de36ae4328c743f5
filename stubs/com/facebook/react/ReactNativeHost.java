/*
 * Stand-in for the React Native host (com.facebook.react): the native runtime and the JS bundle
 * can't run here. It creates the packages' modules for the running ReactActivity, lets a caller
 * call their @ReactMethods as JS would, and keeps what they emit to JS.
 */
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages());
        }
        return reactInstanceManager;
    }
}
