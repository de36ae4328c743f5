/*
 * Stand-in for the maker's base library (com.hlcjr.base): takes the outcome of a request.
 */
package com.hlcjr.base.net.response;

import retrofit2.Response;

public interface ResponseCallback {
    void onResponseSuccess(Response response);

    void onResponseFailure(String errorCode, String errorMsg);
}
