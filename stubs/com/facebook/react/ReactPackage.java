/*
 * Stand-in for the React Native host (com.facebook.react): the native runtime and the JS bundle
 * can't run here. It creates the packages' modules for the running ReactActivity, lets a caller
 * call their @ReactMethods as JS would, and keeps what they emit to JS.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
