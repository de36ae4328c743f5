/*
 * Stand-in for the maker's base library (com.hlcjr.base): the response head, {"retinfo":
 * {"retcode": ..., "retmsg": ...}}.
 */
package com.hlcjr.base.net.response;

public class ResponseHead {
    private Retinfo retinfo = new Retinfo();

    public Retinfo getRetinfo() {
        return retinfo;
    }

    public static class Retinfo {
        private String retcode;
        private String retmsg;

        public String getRetcode() {
            return retcode;
        }

        public String getRetmsg() {
            return retmsg;
        }
    }
}
