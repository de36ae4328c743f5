/*
 * Keeps login, IM and device values as static fields backed by SysSharePres storage. Each string
 * setter writes both the field and its storage key. Each getter returns the field when it is
 * non-empty and otherwise reads the stored value, so values set earlier are still returned after a
 * process restart. The two version flags live only in memory, and the guide version is read only
 * from storage.
 */
package com.dornedex;

import com.hlcjr.base.util.StringUtil;
import com.hlcjr.base.util.SysSharePres;

public class Session {

    private static String imaccount;
    private static String imrandomcode;
    private static String sessionImei;//IMEI
    private static String sessionUserid;
    private static String sessionToken;
    private static String sessionServnum;
    /**
     * Memory only: starts as true in each process and is never persisted.
     */
    private static boolean isLastestVersion=true;// 是否是最新版本
    private static String lastestVersionName;// 最新版本号
    private static String isStarted;
    private static int guideVersion;// 引导界面版本
    /**
     * When the field is empty, e.g. null in a fresh process, the value stored under "sp_code_imei"
     * is returned instead.
     */
    public static String getSessionImei() {
        if(StringUtil.isEmpty(sessionImei))
        {
            return SysSharePres.getInstance().getString("sp_code_imei");
        }
        return sessionImei;
    }
    public static void setSessionImei(String sessionImei) {
        Session.sessionImei = sessionImei;
        SysSharePres.getInstance().putString("sp_code_imei",sessionImei);//存入缓存
    }
    public static String getSessionUserid() {
        if(StringUtil.isEmpty(sessionUserid))
        {
            return SysSharePres.getInstance().getString("sp_code_userid");
        }
        return sessionUserid;
    }
    public static void setSessionUserid(String sessionUserid) {
        Session.sessionUserid = sessionUserid;
        SysSharePres.getInstance().putString("sp_code_userid",sessionUserid);//存入缓存
    }
    public static String getSessionToken() {
        if(StringUtil.isEmpty(sessionToken))
        {
            return SysSharePres.getInstance().getString("sp_code_token");
        }
        return sessionToken;
    }
    public static void setSessionToken(String sessionToken) {
        Session.sessionToken = sessionToken;
        SysSharePres.getInstance().putString("sp_code_token",sessionToken);//存入缓存
    }
    public static String getSessionServnum() {
        if(StringUtil.isEmpty(sessionServnum))
        {
            return SysSharePres.getInstance().getString("sp_code_servnum");
        }
        return sessionServnum;
    }

    public static void setSessionServnum(String sessionServnum) {
        Session.sessionServnum = sessionServnum;
        SysSharePres.getInstance().putString("sp_code_servnum",sessionServnum);//存入缓存
    }

    //IM信息
    public static String getImaccount() {
        // Follows the same fallback; ChatActivity reads this as the consult user id.
        if(StringUtil.isEmpty(imaccount))
        {
            return SysSharePres.getInstance().getString("sp_code_imacct");
        }
        return imaccount;
    }

    public static void setImaccount(String im) {
        Session.imaccount =im;
        SysSharePres.getInstance().putString("sp_code_imacct",im);//存入缓存
    }

    public static String getImrandomcode() {
        if(StringUtil.isEmpty(imrandomcode))
        {
            return SysSharePres.getInstance().getString("sp_code_impwd");
        }
        return imrandomcode;
    }
    public static void setImrandomcode(String imrandomcode) {
        Session.imrandomcode = imrandomcode;
        SysSharePres.getInstance().putString("sp_code_impwd", imrandomcode);
    }

    /**
     * Writes empty strings through each setter, so the field and the stored key are both emptied
     * for user id, token, service number, IM account and random code; the IMEI, start marker and
     * guide version are kept.
     */
    public static void clearSystemInfo(){
       setSessionUserid("");
        setSessionToken("");
        setSessionServnum("");
        setImaccount("");
        setImrandomcode("");
    }

    public static boolean isLastestVersion() {
        return isLastestVersion;
    }

    public static void setLastestVersion(boolean isLastestVersion) {
        Session.isLastestVersion = isLastestVersion;
    }

    public static String getLastestVersionName() {
        return lastestVersionName;
    }

    public static void setLastestVersionName(String lastestVersionName) {
        Session.lastestVersionName = lastestVersionName;
    }

    /**
     * SplashActivity compares this with its start marker to decide whether to show the guide.
     */
    public static String getIsStarted() {
        if(StringUtil.isEmpty(isStarted))
        {
            return SysSharePres.getInstance().getString("is_started");
        }
        return isStarted;
    }

    public static void setIsStarted(String isStarted) {
        Session.isStarted = isStarted;
        SysSharePres.getInstance().putString("is_started",isStarted);
    }

    /**
     * Reads only storage, with a default of 0; the static field written by the setter is not
     * consulted.
     */
    public static int getGuideVersion() {

        return SysSharePres.getInstance().getInt("guide_version",0);
    }

    public static void setGuideVersion(int guideVersion) {
        Session.guideVersion = guideVersion;
        SysSharePres.getInstance().putInt("guide_version",guideVersion);
    }
}
