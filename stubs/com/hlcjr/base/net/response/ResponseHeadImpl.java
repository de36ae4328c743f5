/*
 * Stand-in for the maker's base library (com.hlcjr.base): a response that carries the response head.
 */
package com.hlcjr.base.net.response;

public interface ResponseHeadImpl {
    ResponseHead getResponseHead();
}
