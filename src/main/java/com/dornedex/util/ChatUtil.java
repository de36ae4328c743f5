/*
 * Opens ChatDirectionActivity from the given activity, with the consult under
 * ChatHistoryLocalActivity's key and the channel under MsgKey.CHANNEL. The receiving screen must
 * read them back with the same keys.
 */
package com.dornedex.util;

import android.app.Activity;
import android.content.Intent;

import com.dornedex.ChatDirectionActivity;
import com.dornedex.ChatHistoryLocalActivity;
import com.dornedex.bean.ConsultObject;
import com.dornedex.bean.MsgKey;

public class ChatUtil {

    /**
     * 打开商家咨询
     */
    public static void toChatDirection(Activity activity, String channel, ConsultObject consultObject) {
        Intent intent = new Intent(activity, ChatDirectionActivity.class);
        intent.putExtra(ChatHistoryLocalActivity.KEY_CONSULTOBJECT, consultObject);
        intent.putExtra(MsgKey.CHANNEL, channel);
        activity.startActivity(intent);
    }
}
