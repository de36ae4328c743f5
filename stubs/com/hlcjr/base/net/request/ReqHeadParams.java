/*
 * Stand-in for the maker's base library (com.hlcjr.base): makes the header of a request.
 */
package com.hlcjr.base.net.request;

public interface ReqHeadParams {
    Object processHeader(RequestParams params);
}
