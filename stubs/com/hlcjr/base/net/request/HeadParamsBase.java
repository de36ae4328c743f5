/*
 * Stand-in for the maker's base library (com.hlcjr.base): the base of header makers.
 */
package com.hlcjr.base.net.request;

public abstract class HeadParamsBase implements ReqHeadParams {
}
