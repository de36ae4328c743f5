/*
 * Response holding only a response head; no code in this class sets header, so it is null unless
 * something outside fills it.
 */
package com.dornedex.meta.resp;

import com.hlcjr.base.net.response.ResponseHead;
import com.hlcjr.base.net.response.ResponseHeadImpl;

public class ListServResp implements ResponseHeadImpl {

    private ResponseHead header;

    @Override
    public ResponseHead getResponseHead() {
        return header;
    }
}
