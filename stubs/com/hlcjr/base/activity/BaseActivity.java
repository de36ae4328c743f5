/*
 * Stand-in for the maker's base library (com.hlcjr.base): the base activity of every screen.
 */
package com.hlcjr.base.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    /** Shows the screen's title. */
    public void setCenterTitle(String title) {
        setTitle(title);
    }
}
