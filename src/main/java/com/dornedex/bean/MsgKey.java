/*
 * Collects the string keys shared by code that stores and reads values by name, so a writer and a
 * reader stay in step only if both use the same constant.
 */
package com.dornedex.bean;

public class MsgKey {
    public static final String INTENT_EXTRA_USER_ID = "userId";
    public static final String HEADPIC = "HEADPIC";
    public static final String ADMIN_MSG_TYPE = "type";
    public static final String MSG_TYPE = "msgtype";
    public static final String CONSULTER = "consulter";
    public static final String CONSULT_OBJECT = "ConsultObject";
    /**
     * The key text differs from the constant name: EVENT_ID is "order_id" and SER_EVENT_ID is
     * "biz_serv_id". Search for the literal text, not the name.
     */
    public static final String EVENT_ID = "order_id";
    public static final String SERVICER_IMAC = "cust_im_accunt";
    public static final String SER_EVENT_ID = "biz_serv_id";
    public static final String DIRECTION_EVENT_ID = "direction_to";
    public static final String CHANNEL = "CHANNEL";
    public static final String MERCHANT_ID = "merchant_id";

}
