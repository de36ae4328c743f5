/*
 * Stand-in for the maker's base library (com.hlcjr.base): a short toast.
 */
package com.hlcjr.base.util;

import android.widget.Toast;

import com.hlcjr.base.BaseApplication;

public class CustomToast {

    public static void shortShow(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
