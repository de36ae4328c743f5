/*
 * Carries one login state change as an action code, a name and a logged-in flag. ApiCallback posts
 * one with false and ACTION_CODE_LOGOUT to the event bus when the server ends the session; the
 * other codes mark which screen or feature the event is about.
 */
package com.dornedex.event;

/**
 * description:登录类
 */

public class LoginEvent {

    /**
     * Codes 1 to 6 are not defined here; the defined codes run from 7 to 31 without gaps.
     */
    public static final int ACTION_CODE_LOGOUT = 0;
    public static final int ACTION_CODE_SIGNED = 7;  //咨询
    public static final int ACTION_CODE_VACCINE_MANAGE = 8;  //疫苗管理
    public static final int ACTION_CODE_PHYSICAL_REPORT = 9;  //体检报告
    public static final int ACTION_CODE_MEDICAL_MANAGE = 10;  //医疗管理
    public static final int ACTION_CODE_TO_CHAT = 11;  //聊天
    public static final int ACTION_CODE_MY_ACTIONS = 12;  //我的活动
    public static final int ACTION_CODE_PUBLISH = 13;  //发表围观商家
    public static final int ACTION_CODE_LOGIN_HEADER = 14;  //login 头伴消息
    public static final int ACTION_CODE_MY_BABY = 15;  //我的宝宝头伴消息
    public static final int ACTION_CODE_MERCHANT_MESSAGE = 16;  //商家消息
    public static final int ACTION_CODE_SYSTEM_MESSAGE = 17;  //系统消息
    public static final int ACTION_CODE_FOLLOW = 18;  //关注
    public static final int ACTION_CODE_FANS = 19;  //粉丝
    public static final int ACTION_CODE_COLLECT = 20;  //收藏
    public static final int ACTION_CODE_LEVEL = 21;  //等级
    public static final int ACTION_CODE_SCORE = 22;  //积分
    public static final int ACTION_CODE_MUM_HEADER = 23;  //妈妈头部消息
    public static final int ACTION_CODE_MUM_LIKE = 24;  //点赞
    public static final int ACTION_CODE_MUM_DISCUSS = 25;  //评论
    public static final int ACTION_CODE_FOLLOW_MUM = 26;  //关注妈妈
    public static final int ACTION_CODE_MY_MERCHANT_CHAT = 27;  //咨询商家
    public static final int ACTION_CODE_MUM_USER_HEADER = 28;
    public static final int ACTION_CODE_OTHER_LOGIN = 29;  //其他用户登录
    public static final int ACTION_CODE_CHANGE_USERBG=30;//更换背景图片
    public static final int ACTION_CODE_WEB_TO_LOGIN = 31;



    /**
     * A primitive, so the getter always returns true or false.
     */
    private boolean isLogin;
    private int eventCode;
    private String eventName;

    /**
     * isLogin is a boxed Boolean that is unboxed into the field, so passing null throws
     * NullPointerException.
     */
    public LoginEvent(Boolean isLogin, int eventCode, String eventName) {
        this.isLogin = isLogin;
        this.eventName = eventName;
        this.eventCode = eventCode;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Same unboxing as the constructor: null throws NullPointerException.
     */
    public void setLogin(Boolean login) {
        isLogin = login;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }
}
