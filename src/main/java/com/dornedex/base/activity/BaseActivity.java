package com.dornedex.base.activity;

/**
 * The app's base screen.
 */
public class BaseActivity extends com.hlcjr.base.activity.BaseActivity {
}
