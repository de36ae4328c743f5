/*
 * Stand-in for the maker's base library (com.hlcjr.base): the base of request bodies. A request's
 * class name names its operation.
 */
package com.hlcjr.base.net.request;

public abstract class BaseRequest {
}
