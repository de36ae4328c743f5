/*
 * Swipe-refresh paging fragment base that sends requests through RequestHelper and supplies an
 * ApiCallback to handle the paged responses.
 */
package com.dornedex.base.fragment;

import com.dornedex.meta.ApiCallback;
import com.dornedex.meta.RequestHelper;
import com.hlcjr.base.fragment.SwipeRefreshFragment;
import com.hlcjr.base.net.request.BaseRequest;

import retrofit2.Callback;

public abstract class BasePageListFragment extends SwipeRefreshFragment {

    @Override
    public void doRequest(BaseRequest req, Callback callback) {
        RequestHelper.getInstance().doRequest(getActivity(), req, callback);
    }

    @Override
    protected Callback getPageCallback() {
        // A new callback is built on each call, bound to the host activity and to this fragment.
        return new ApiCallback<>(getActivity(), this);
    }

}
