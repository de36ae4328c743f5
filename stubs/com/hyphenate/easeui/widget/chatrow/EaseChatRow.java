/*
 * Stand-in for the IM SDK's EaseUI library (com.hyphenate.easeui), served only with the SDK's
 * AAR: the members the app calls.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatMessageList;

/** One message of the chat list, showing the message's own content. */
public abstract class EaseChatRow extends LinearLayout {
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
    protected final TextView contentView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        contentView = new TextView(context);
        addView(contentView);
    }

    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        // Unlike EaseUI, which inflates a layout for each message type with avatar, time and
        // bubble, this stub only shows the body's text, address or file name, or else an empty
        // string.
        Object body = message.getBody();
        String content = "";
        if (body instanceof EMTextMessageBody) {
            content = ((EMTextMessageBody) body).getMessage();
        } else if (body instanceof EMLocationMessageBody) {
            content = ((EMLocationMessageBody) body).getAddress();
        } else if (body instanceof EMFileMessageBody) {
            content = ((EMFileMessageBody) body).getFileName();
        }
        contentView.setText(content);
    }
}
