/*
 * Generic list-adapter base that adds doRequest. It sends requests through the shared
 * RequestHelper using the adapter's context as the Activity.
 */
package com.dornedex.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.dornedex.meta.RequestHelper;
import com.hlcjr.base.net.request.BaseRequest;

import java.util.List;

import retrofit2.Callback;

public abstract class BaseAdapter<T> extends com.hlcjr.base.adapter.BaseAdapter<T> {

    public void doRequest(BaseRequest req, Callback callback) {
        // The cast requires the adapter to be created with an Activity context; any other Context
        // throws ClassCastException here.
        RequestHelper.getInstance().doRequest((Activity) getContext(), req, callback);
    }

    public BaseAdapter(Context context, List list) {
        super(context, list);
    }
}
