/*
 * Shared column lists and WHERE fragments for queries on the chats table. Plain chat, merchant
 * chat and circle notices are told apart only by the merchant_id and action_type columns, so the
 * fragments here keep those three groups apart. Entries with %s are format patterns whose value
 * lands inside single quotes.
 */
package com.dornedex.db;

import com.hyphenate.chat.EMMessage;

public class SqlStr {

    /**
     * The numbered comments are cursor column positions; type fills both 5 and 6, so either index
     * reads the same column.
     */
    public static final String[] PROJECTION_FROM = new String[]{
            "_id",// 0
            "date",// 1
            "direct",// 2
            "data",
            "merchant_id",
            "type",
            "type",// 6
            "pid",
            "from_jid",
            "action_type",
            "to_jid",
            "message",
            "read",//12
            "event_id",
            "biz_serv_id"
    };

    /** 消息已读的查询条件，比如：已读，并且为某个咨询事件 */
    public static final String SELECTION_MARK_AS_READ = "event_id = '%s' and read = '0'";
    /** 所有消息已读的查询条件 */
    public static final String SELECTION_MARK_AS_READ_ALL_MSG = "read = '0'";
    /** 根据咨询商家的id标记所有消息已读的查询条件 */
    public static final String SELECTION_MARK_AS_READ_DIRECTION_All = "biz_serv_id = '%s' and read = '0'";
    //查询最新一条消息data
    public static final String SELECTION_CHAT_LAST = " date in (select max(date) from chats"
            + " where direct= '" + EMMessage.Direct.RECEIVE + "' and " + " ( merchant_id='' or merchant_id is null) and action_type!='202' and action_type!='201' and action_type!='203')";
    /**
     * Counts only messages whose direction text equals the RECEIVE name of the messaging SDK's
     * direction enum.
     */
    public static final String SELECTION_CHAT_LAST_RECEIVE = "direct= '" + EMMessage.Direct.RECEIVE + "'";
    /**
     * A plain chat row has an empty or null merchant_id and an action_type other than 201, 202 or
     * 203.
     */
    public static final String SELECTION_CHAT = " ( merchant_id='' or merchant_id is null) and action_type!='202' and action_type!='201' and action_type!='203'";
    /**
     * Unread circle notices of types 202 and 203; the NEW variant adds 201 and the NEW_ONLY
     * variant keeps only 201.
     */
    public static final String SELECTION_CHAT_OF_CIRCLE = "(action_type='202' or action_type='203') and read = 0";
    public static final String SELECTION_CHAT_DIRECTION = "merchant_id='%s'";
    public static final String SELECTION_CHAT_DIRECTION_All = "merchant_id is not null and merchant_id != ''";
    public static final String SELECTION_CHAT_HISTORY = "event_id='%s'";
    public static final String SELECTION_CHAT_OF_CIRCLE_NEW = "(action_type='202' or action_type='201' or action_type='203') and read = 0";
    public static final String SELECTION_CHAT_OF_CIRCLE_NEW_ONLY = "action_type='201' and read = 0";
    /** 未读消息数查询条件 */
    public static final String SELECTION_NO_READ = "direct = '" + EMMessage.Direct.RECEIVE + "' AND read = 0";

}
