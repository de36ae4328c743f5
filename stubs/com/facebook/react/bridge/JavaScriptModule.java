/*
 * Stand-in for the React Native host (com.facebook.react): the native runtime and the JS bundle
 * can't run here. It creates the packages' modules for the running ReactActivity, lets a caller
 * call their @ReactMethods as JS would, and keeps what they emit to JS.
 */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
