/*
 * Stand-in for the maker's base library (com.hlcjr.base): the content of a request, the JSON of
 * {"header": processCrmHeader(), "body": the request}.
 */
package com.hlcjr.base.net.request;

import com.hlcjr.base.json.GsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RequestParams {
    private final Object body;

    public RequestParams(Object body) {
        this.body = body;
    }

    protected abstract RequestHeader processCrmHeader();

    /** The operation the request names: its class name. */
    public String getOpcode() {
        return body.getClass().getSimpleName();
    }

    public String getReqContent() {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("header", processCrmHeader());
        content.put("body", body);
        return GsonUtil.toJson(content);
    }
}
