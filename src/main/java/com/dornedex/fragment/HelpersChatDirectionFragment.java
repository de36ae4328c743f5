/*
 * Chat screen for consulting one merchant, built on HelpersChatFragment. It lists only the stored
 * rows for the current merchant, stamps every outgoing message with the consultation's service id
 * and merchant id, and accepts incoming messages only when their biz_serv_id matches the open
 * consultation. An accepted message first marks that consultation's unread rows as read, then is
 * handed to the base class.
 */
package com.dornedex.fragment;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.dornedex.db.ChatProvider;
import com.dornedex.db.SqlStr;
import com.dornedex.event.MessageEvent;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 咨询其他商家跳转到的聊天列表
 */

public class HelpersChatDirectionFragment extends HelpersChatFragment {

    /** 已缓存的消息 */
    private Map<String, EMMessage> msgMap = new HashMap<String, EMMessage>();

    @Override
    protected String getSelection() {
        // sqlEscapeString wraps the value in single quotes and doubles any inner quote, so
        // merchant id 12 gives merchant_id='12'; a null id becomes the text 'null'.
        return "merchant_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(mConsultObject.getMerchantid()));
    }


    @Override
    public void onSetMessageAttributes(EMMessage message) {
        super.onSetMessageAttributes(message);

        // These attributes travel with the message, which lets markAsRead and onReceiveNewMessage
        // match on biz_serv_id later.
        message.setAttribute("biz_serv_id",mConsultObject.getConsulteventid());
        message.setAttribute("merchant_id", mConsultObject.getMerchantid());
    }


    /**
     * Left empty, so no opening message is created in this chat.
     */
    @Override
    protected void createFristMsg() {
    }


    @Override
    protected void markAsRead(String id) {
        if (getActivity() != null) {
            Uri rowuri = Uri.parse("content://com.dornedex.provider.Chats/chats");
            ContentValues values = new ContentValues();
            values.put("read", ChatProvider.ChatConstants.DS_SENT_OR_READ);
            // The id is bound through the ? placeholder; only rows of that biz_serv_id whose read
            // is '0' are updated.
            getActivity().getContentResolver().update(rowuri, values, "biz_serv_id = ? and read = '0'", new String[]{String.valueOf(id)});
        }
    }


    @Override
    public void onReceiveNewMessage(MessageEvent event) {
        EMMessage message = event.getMessage();
        String sereventId = message.getStringAttribute("biz_serv_id", "");
        String servicerImac = message.getStringAttribute("cust_im_accunt", "");
        // Messages of any other consultation are dropped here: they are neither marked read nor
        // shown.
        if (sereventId.equals(mConsultObject.getConsulteventid())) {
            markAsRead(sereventId);
            receiveNewMessage(message, sereventId, servicerImac);
        }
    }

}
