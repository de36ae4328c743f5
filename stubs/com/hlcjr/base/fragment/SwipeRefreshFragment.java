/*
 * Stand-in for the maker's base library (com.hlcjr.base): the base of paged list fragments, which
 * send their page requests with the callback that getPageCallback() gives and take the answers.
 */
package com.hlcjr.base.fragment;

import com.hlcjr.base.net.request.BaseRequest;
import com.hlcjr.base.net.response.ResponseCallback;

import retrofit2.Callback;

public abstract class SwipeRefreshFragment extends BaseFragment implements ResponseCallback {

    public abstract void doRequest(BaseRequest req, Callback callback);

    protected abstract Callback getPageCallback();
}
