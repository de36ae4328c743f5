/*
 * RecyclerView fragment base that sends its requests through the shared RequestHelper, passing the
 * fragment's host activity.
 */
package com.dornedex.base.fragment;

import com.dornedex.meta.RequestHelper;
import com.hlcjr.base.fragment.RecyclerViewFragment;
import com.hlcjr.base.net.request.BaseRequest;

import retrofit2.Callback;

public abstract class BaseListFragment extends RecyclerViewFragment {

    public void doRequest(BaseRequest req, Callback callback) {
        RequestHelper.getInstance().doRequest(getActivity(), req, callback);
    }

}
