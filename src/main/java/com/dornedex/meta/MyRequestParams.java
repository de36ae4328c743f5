/*
 * Request parameters whose header is filled from the session for every request. The header carries
 * the operation code, current time, session token, short app version and device id, plus channel
 * information with fixed channel and app ids.
 */
package com.dornedex.meta;

import com.dornedex.Session;
import com.hlcjr.base.net.request.HeadParamsBase;
import com.hlcjr.base.net.request.ReqHeadParams;
import com.hlcjr.base.net.request.RequestHeader;
import com.hlcjr.base.net.request.RequestParams;
import com.hlcjr.base.util.DateUtil;

public class MyRequestParams extends RequestParams {

    public MyRequestParams(Object body) {
        super(body);
    }

    @Override
    protected RequestHeader processCrmHeader() {
        ReqHeadParams headParams = new MyHeadParamsBase();
        // A new header object is built on each call, so the time and token are read fresh each
        // time.
        return (RequestHeader) headParams.processHeader(this);
    }


    private class MyHeadParamsBase extends HeadParamsBase {
        @Override
        public Object processHeader(RequestParams params) {
            RequestHeader crmHeader = new RequestHeader();
            crmHeader.setProcess_code(params.getOpcode());
            crmHeader.setReq_time(DateUtil.getCurrent(DateUtil.FORMAT_YYYYMMDDHHMMSS));
            crmHeader.setToken(Session.getSessionToken());
            // Keeps the first three characters: "1.2.8" gives "1.2".
            crmHeader.setVersion("1.2.8".substring(0, 3));
            crmHeader.setUid(Session.getSessionImei());
            crmHeader.setProcess_code(params.getOpcode());
            RequestHeader.Channelinfo channelinfo = new RequestHeader.Channelinfo();
            crmHeader.setChannelinfo(channelinfo);
            // The unit id holds the same device id as the uid.
            channelinfo.setUnitid(Session.getSessionImei());
            channelinfo.setChannelid("1");
            crmHeader.setAppid("cu");

            return crmHeader;
        }

    }
}
