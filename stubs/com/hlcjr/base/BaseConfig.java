/*
 * Stand-in for the maker's base library (com.hlcjr.base), which is not served: the settings it
 * holds. Each one points at this machine and can be set with a system property of the same name.
 */
package com.hlcjr.base;

public class BaseConfig {
    /** The app server's address; Retrofit needs it to end with "/". */
    public static String URL = System.getProperty("dornedex.url", "http://127.0.0.1:8088/");
    /** The path segment every request is posted to. */
    public static String API_URL = System.getProperty("dornedex.api", "api");
    /** Where the upgrade server publishes the upgrade info. */
    public static String UPGRADE_URL = System.getProperty("dornedex.upgrade.url", "http://127.0.0.1:8089/upgrade.json");
    /** The 3DES key shared with the server (24 bytes). */
    public static String DES_KEY = System.getProperty("dornedex.des.key", "dornedex-local-3des-key!");
}
