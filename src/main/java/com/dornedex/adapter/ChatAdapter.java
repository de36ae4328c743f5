/*
 * Turns each cursor row into a chat message and builds a fresh row widget for it. getView asks
 * getItem for the message. getItem moves the cursor and reads the "pid" column. createChatRow then
 * picks a row class from the message type and its "type" and "msgtype" attributes, and setUpView
 * binds it with itemClickListener. Both listeners are read only while rows are being built, so
 * setting one changes only rows created after the call.
 */
package com.dornedex.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import com.dornedex.bean.BeanType;
import com.dornedex.db.ChatProvider;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowBigExpression;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFile;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowLocation;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTipText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTipTextWithUrl;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTxtToPicText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVideo;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;

public class ChatAdapter extends SimpleCursorAdapter {
	private static final int DELAY_NEWMSG = 2000;

	protected Context mContext;
	protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
	private EaseChatRowTipTextWithUrl.UrLOnClick urLOnClick;

	public ChatAdapter(Context context, Cursor c, String[] from) {
		// Layout 0 and a null target-id array are harmless here, because the overridden getView
		// never inflates or binds through SimpleCursorAdapter's own path.
		super(context, 0, c, from, null);
		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EMMessage message = (EMMessage) getItem(position);
		// The recycled convertView is ignored and a new row is built on every call, so a row never
		// shows a view left over from another message type. createChatRow must return a non-null
		// row for every message the cursor yields, since the next line casts it and calls
		// setUpView on it.
		convertView = createChatRow(mContext, message, position);

		EaseChatRow row = (EaseChatRow) convertView;
		row.setUpView(message, position, itemClickListener);

		return convertView;
	}

	@Override
	public Object getItem(int position) {
		Cursor cursor = getCursor();
		// This repositions the adapter's shared cursor, so the "pid" read and the ChatProvider
		// fallback both see the row at this position.
		cursor.moveToPosition(position);
		String pid = cursor.getString(cursor.getColumnIndex("pid"));
		// prefer the SDK's stored message, fall back to the local database row
		EMMessage message = EMClient.getInstance().chatManager().getMessage(pid);
		if (message == null)
			message = ChatProvider.getEMMessageObject(cursor);
		return message;
	}

	protected EaseChatRow createChatRow(Context context, EMMessage message, int position) {
		EaseChatRow chatRow = null;
		// A missing "type" attribute becomes -1, the value the admin branch treats as "no type". A
		// non-numeric value throws NumberFormatException.
		int actionType = Integer.parseInt(message.getStringAttribute("type", "-1"));
		String type = message.getStringAttribute("msgtype", "");
		switch (message.getType()) {
		case LOCATION: // 位置消息
			chatRow = new EaseChatRowLocation(context, message, position, this);
			break;
		case FILE: // 文件消息
			chatRow = new EaseChatRowFile(context, message, position, this);
			break;
		case IMAGE: // 图片消息
			chatRow = new EaseChatRowImage(context, message, position, this);
			break;
		case VOICE: // 语音消息
			chatRow = new EaseChatRowVoice(context, message, position, this);
			break;
		case VIDEO: // 视频消息
			chatRow = new EaseChatRowVideo(context, message, position, this);
			break;
		case TXT:// 文本消息(包括表情)
			// Order decides the row. A big-expression flag wins first, then the invite type from
			// any sender, then admin messages that carry a type, then "picture". For example, an
			// admin message with type MSG_TYPE_CONSULT_END gets the URL tip row, while an admin
			// message with no type falls through to the picture or plain-text check.
			if (message.getBooleanAttribute("em_is_big_expression", false))
				chatRow = new EaseChatRowBigExpression(context, message, position, this);
			else if (BeanType.MSG_TYPE_INVITE_EVAL == actionType) {
				chatRow = new EaseChatRowTipTextWithUrl(context, message, position, this);
				((EaseChatRowTipTextWithUrl) chatRow).setUrLOnClick(urLOnClick);
			} else if ("admin".equals(message.getFrom()) && -1 != actionType) {// 是管理员且有类型type字段
				if (actionType == BeanType.MSG_TYPE_CONSULT_END) {
					chatRow = new EaseChatRowTipTextWithUrl(context, message, position, this);
					((EaseChatRowTipTextWithUrl) chatRow).setUrLOnClick(urLOnClick);
				} else {
					chatRow = new EaseChatRowTipText(context, message, position, this);
				}
			} else if ("picture".equals(type)) {
				message.setStatus(EMMessage.Status.SUCCESS);
				chatRow = new EaseChatRowTxtToPicText(context, message, position, this);
			} else
				chatRow = new EaseChatRowText(context, message, position, this);
			break;

		// Any other message type leaves chatRow null.
		default:
			break;
		}
		return chatRow;
	}

	/**
	 * Takes effect on the next getView, because the URL tip rows receive it only when they are
	 * constructed.
	 */
	public void setUrLOnClick(EaseChatRowTipTextWithUrl.UrLOnClick urLOnClick) {
		this.urLOnClick = urLOnClick;
	}

	private void markAsRead(int id) {
		Uri rowuri = Uri.parse("content://com.dornedex.provider.Chats" + "/chats/" + id);
		ContentValues values = new ContentValues();
		values.put("read", ChatProvider.ChatConstants.DS_SENT_OR_READ);
		mContext.getContentResolver().update(rowuri, values, null, null);
	}

	public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
