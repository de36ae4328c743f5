/*
 * Stand-in for the React Native host (com.facebook.react): the native runtime and the JS bundle
 * can't run here. It creates the packages' modules for the running ReactActivity, lets a caller
 * call their @ReactMethods as JS would, and keeps what they emit to JS.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Shows the JS component as a placeholder that names it. */
public abstract class ReactActivity extends Activity {
    private ReactInstanceManager reactInstanceManager;

    protected String getMainComponentName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        reactInstanceManager.onHostResume(this);
        TextView rootView = new TextView(this);
        rootView.setGravity(Gravity.CENTER);
        rootView.setText(getMainComponentName());
        setContentView(rootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactInstanceManager.onHostResume(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        reactInstanceManager.onHostDestroy(this);
        super.onDestroy();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }
}
