/*
 * Lets JavaScript, under the name IntentModule, open native screens from the current activity. One
 * method opens a chat screen for the session user with a fixed merchant id; the other opens
 * WebActivity with a url and title read from a JSON string.
 */
package com.dornedex.module;

import android.content.Intent;

import com.dornedex.Session;
import com.dornedex.WebActivity;
import com.dornedex.bean.ConsultObject;
import com.dornedex.util.ChatUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.hlcjr.base.util.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentModule extends ReactContextBaseJavaModule{

    public IntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "IntentModule";
    }

    @ReactMethod
    public void startActivity() {
        ConsultObject consultObject = new ConsultObject();
        consultObject.setConsultuserid(Session.getSessionUserid());
        // The merchant id is fixed; only the consulting user varies, taken from Session as set
        // during IM login.
        consultObject.setMerchantid("10000000");
        ChatUtil.toChatDirection(getCurrentActivity(),"1",consultObject);
    }

    @ReactMethod
    public void startWebActivity(String object){
        try {
            // object must hold string fields url and title; bad JSON or a missing field shows a
            // short toast instead of navigating.
            JSONObject jsonObject = new JSONObject(object);
            String url = jsonObject.getString("url");
            String title = jsonObject.getString("title");
            Intent intent = new Intent(getCurrentActivity(), WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            getCurrentActivity().startActivity(intent);
        } catch (JSONException e) {
            CustomToast.shortShow("跳转异常");
        }
    }

}
