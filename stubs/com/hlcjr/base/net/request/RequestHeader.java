/*
 * Stand-in for the maker's base library (com.hlcjr.base): the header sent with every request.
 */
package com.hlcjr.base.net.request;

public class RequestHeader {
    private String process_code;
    private String req_time;
    private String token;
    private String version;
    private String uid;
    private String appid;
    private Channelinfo channelinfo;

    public void setProcess_code(String process_code) {
        this.process_code = process_code;
    }

    public void setReq_time(String req_time) {
        this.req_time = req_time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannelinfo(Channelinfo channelinfo) {
        this.channelinfo = channelinfo;
    }

    public static class Channelinfo {
        private String unitid;
        private String channelid;

        public void setUnitid(String unitid) {
            this.unitid = unitid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }
    }
}
