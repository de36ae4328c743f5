/*
 * Stand-in for the React Native host (com.facebook.react): the native runtime and the JS bundle
 * can't run here. It creates the packages' modules for the running ReactActivity, lets a caller
 * call their @ReactMethods as JS would, and keeps what they emit to JS.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {
    private final List<ReactPackage> packages;
    private final ReactApplicationContext reactContext;
    private boolean created;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.packages = packages;
        this.reactContext = new ReactApplicationContext(application);
    }

    /** The first activity to resume creates the packages' modules. */
    void onHostResume(Activity activity) {
        reactContext.setCurrentActivity(activity);
        if (!created) {
            created = true;
            for (ReactPackage reactPackage : packages) {
                reactContext.addNativeModules(reactPackage.createNativeModules(reactContext));
            }
        }
    }

    void onHostDestroy(Activity activity) {
        if (reactContext.getCurrentActivity() == activity) {
            reactContext.setCurrentActivity(null);
        }
    }

    /** null until the modules are created. */
    public ReactContext getCurrentReactContext() {
        return created ? reactContext : null;
    }
}
