/*
 * Fragment base whose doRequest hands requests to the shared RequestHelper together with the host
 * activity.
 */
package com.dornedex.base.fragment;

import com.dornedex.meta.RequestHelper;
import com.hlcjr.base.net.request.BaseRequest;

import retrofit2.Callback;

public abstract class BaseFragment extends com.hlcjr.base.fragment.BaseFragment {

    public void doRequest(BaseRequest req, Callback callback) {
        RequestHelper.getInstance().doRequest(getActivity(), req, callback);
    }

}
