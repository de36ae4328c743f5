/*
 * Stores chat messages, a roster and consult events in a per-user SQLite database behind a
 * ContentProvider, plus static helpers that turn Hyphenate EMMessage objects into chat rows and
 * back. URI_MATCHER maps six URI shapes to integer codes, and query, insert, update, delete and
 * getType each switch on that code. Every successful write calls notifyChange, so cursors
 * registered through setNotificationUri in query are told to reload. addChatMessageToDB flattens
 * each message body into a JSON string in the data column, and getEMMessageObject rebuilds a
 * message from the same JSON keys, so the two must be changed together. The public lookups build
 * SQL selections and go through the getMsg overloads, which read rows through the ContentResolver
 * rather than through the database helper directly.
 */
package com.dornedex.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dornedex.Session;
import com.dornedex.bean.BeanType;
import com.dornedex.bean.ConsultObject;
import com.hlcjr.base.util.StringUtil;
import com.hlcjr.base.util.log.LogUtil;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are created by the platform; the static helpers below reach the data only through a
 * ContentResolver, so they work from any component once the provider is registered under
 * AUTHORITY.
 */
public class ChatProvider extends ContentProvider {

	private static final String TAG = "ChatProvider";
	/**
	 * Assigned in onCreate and shared by every CRUD method; each of them dereferences it, so no
	 * method may run before onCreate has set it.
	 */
	public static SQLiteOpenHelper mOpenHelper;

	public static final String AUTHORITY = "com.dornedex.provider.Chats";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/chats");
	public static final Uri ROSTER_URI = Uri.parse("content://" + AUTHORITY
			+ "/roster");
	public static final Uri EVENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/event");
	/**
	 * Only query handles this URI; insert and delete reject it with IllegalArgumentException, and
	 * update rejects it with UnsupportedOperationException.
	 */
	public static final Uri NEW_CHATS_EVENT_URI = Uri
			.parse("content://" + AUTHORITY + "/newchatsevent");

	public static final String TABLE_EVENT_NAME = "event";
	public static final String TABLE_CHATS_NAME = "chats";
	public static final String TABLE_ROSTER_NAME = "roster";
	public static final String JOIN_ROSTER = "";

	/**
	 * Match codes returned by URI_MATCHER; they are private to this class and only steer the
	 * switches in the CRUD methods.
	 */
	private static final int MESSAGES = 1;
	private static final int MESSAGE_ID = 2;
	private static final int ROSTER = 3;
	private static final int EVENT = 4;
	private static final int EVENT_ID = 5;
	private static final int NEW_CHATS_EVENT = 6;

	private static final UriMatcher URI_MATCHER;

	static {
		// Any URI not added below matches NO_MATCH and reaches the default branch of each switch.
		// "#" accepts only a numeric segment, so chats/42 maps to MESSAGE_ID while chats/abc
		// matches nothing.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI(AUTHORITY, TABLE_CHATS_NAME, MESSAGES);
		URI_MATCHER.addURI(AUTHORITY, TABLE_CHATS_NAME + "/#", MESSAGE_ID);
		URI_MATCHER.addURI(AUTHORITY, TABLE_ROSTER_NAME, ROSTER);
		URI_MATCHER.addURI(AUTHORITY, TABLE_EVENT_NAME, EVENT);
		URI_MATCHER.addURI(AUTHORITY, TABLE_EVENT_NAME + "/#", EVENT_ID);
		URI_MATCHER.addURI(AUTHORITY, "newchatsevent", NEW_CHATS_EVENT);
	}

	/**
	 * Column names and MIME types for the chats table; BaseColumns supplies _ID, which delete,
	 * getMsg and the "_id desc" orderings use.
	 */
	public final static class ChatConstants implements BaseColumns {

		private ChatConstants() {
		}

		public static final String DIRECT = "direct";
		public static final String FROM = "from_jid";
		public static final String TO = "to_jid";
		public static final String TYPE = "type";
		public static final String ACTION_TYPE = "action_type";
		public static final String MESSAGE = "message";
		public static final String CONSULTER = "consulter";
		/**
		 * The Java name differs from the SQL name "read"; raw selections further down write "read"
		 * literally, so renaming the column means changing those strings as well.
		 */
		public static final String DELIVERY_STATUS = "read";
		/**
		 * Holds the EMMessage id. Query and update address MESSAGE_ID URIs by this column, while
		 * delete addresses them by _id.
		 */
		public static final String PACKET_ID = "pid";
		public static final String DATE = "date";
		public static final String DATA = "data";
		public static final String MERCHANT_ID = "merchant_id";
		public static final String EVENT_ID = "event_id";
		public static final String SER_EVENT_ID = "biz_serv_id";

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.finhelpers.chat";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.finhelpers.chat";

		public static final int INCOMING = 0;
		public static final int OUTGOING = 1;

		/**
		 * Values stored in the read column: addChatMessageToDB writes DS_NEW or DS_SENT_OR_READ,
		 * and the mark-as-read helpers move rows from DS_NEW to DS_SENT_OR_READ.
		 */
		public static final int DS_NEW = 0;
		public static final int DS_SENT_OR_READ = 1;
		public static final int DS_ACKED = 2;

		/**
		 * Insert on the chats URI rejects any ContentValues that lack one of these three keys. A
		 * new list is built on each call, so callers may modify it.
		 */
		public static ArrayList<String> getRequiredColumns() {
			ArrayList<String> tmpList = new ArrayList<String>();
			tmpList.add(DATE);
			tmpList.add(MESSAGE);
			tmpList.add(DATA);
			return tmpList;
		}
	}

	/**
	 * Column names for the roster table. Roster URIs can be updated and deleted, but query and
	 * insert only accept the chats and event URIs.
	 */
	public final static class RosterConstants implements BaseColumns {

		private RosterConstants() {
		}

		public static final String JID = "roster_jid";
		public static final String HEAD = "roster_head";

		public static final String ROSTER_TYPE = "vnd.android.cursor.roster/vnd.finhelpers.chat";

		/**
		 * Not consulted by insert, which has no roster branch; it only lists the roster key
		 * column.
		 */
		public static ArrayList<String> getRequiredColumns() {
			ArrayList<String> tmpList = new ArrayList<String>();
			tmpList.add(JID);
			return tmpList;
		}
	}

	/**
	 * Column names and MIME types for the event table. NEW_CHATS_EVENT queries and getNewEvent
	 * read these columns through the "e." alias.
	 */
	public final static class EventConstants implements BaseColumns {

		private EventConstants() {
		}

		public static final String EVENT_ID = "event_id";
		public static final String SER_EVENT_ID = "biz_serv_id";
		// 描述
		public static final String DESCRIPTION = "description";
		// 时间
		public static final String TIME = "time";
		// 类型
		public static final String TYPE = "type";
		public static final String USERID = "userid";
		public static final String CHANNEL = "channel";
		public static final String SERUSERID = "ser_userid";

		public static final String STATUS = "status";

		public static final String EVENT_TYPE = "vnd.android.cursor.enent/vnd.finhelpers.chat";
		public static final String EVENT_ITEM_TYPE = "vnd.android.cursor.enent.item/vnd.finhelpers.chat";
		public static final String NEW_CHAT_EVENT_TYPE = "vnd.android.cursor.newchatsevent/vnd.finhelpers.chat";

		/**
		 * Insert on the event URI requires event_id to be present.
		 */
		public static ArrayList<String> getRequiredColumns() {
			ArrayList<String> tmpList = new ArrayList<String>();
			tmpList.add(EVENT_ID);
			return tmpList;
		}
	}

	@Override
	public int delete(Uri url, String where, String[] whereArgs) {
		int count;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String segment = "";
		switch (URI_MATCHER.match(url)) {
		case MESSAGES:
			count = db.delete(TABLE_CHATS_NAME, where, whereArgs);
			break;
		case MESSAGE_ID:
			segment = url.getPathSegments().get(1);
			// The id condition is ANDed with any caller clause. For chats/7 with where "read=0"
			// the result is "_id=7 AND (read=0)"; the parentheses stop an OR in the caller's
			// clause from widening the match.
			if (TextUtils.isEmpty(where)) {
				where = ChatConstants._ID + "=" + segment;
			} else {
				where = ChatConstants._ID + "=" + segment + " AND (" + where
						+ ")";
			}
			count = db.delete(TABLE_CHATS_NAME, where, whereArgs);
			break;
		case ROSTER:
			count = db.delete(TABLE_ROSTER_NAME, where, whereArgs);
			break;
		case EVENT:
			count = db.delete(TABLE_EVENT_NAME, where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from URL: " + url);
		}
		getContext().getContentResolver().notifyChange(url, null);
		return count;
	}

	@Override
	public String getType(Uri url) {
		int match = URI_MATCHER.match(url);
		switch (match) {
		case MESSAGES:
			return ChatConstants.CONTENT_TYPE;
		case MESSAGE_ID:
			return ChatConstants.CONTENT_ITEM_TYPE;
		case ROSTER:
			return RosterConstants.ROSTER_TYPE;
		case EVENT:
			return EventConstants.EVENT_TYPE;
		case EVENT_ID:
			return EventConstants.EVENT_ITEM_TYPE;
		case NEW_CHATS_EVENT:
			return EventConstants.NEW_CHAT_EVENT_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
	}

	@Override
	public Uri insert(Uri url, ContentValues initialValues) {
		Uri result = null;
		if (URI_MATCHER.match(url) == MESSAGES) {
			// Works on a copy built with the ContentValues copy constructor, or on an empty set
			// when null is passed; an empty set then fails the required-column check.
			ContentValues values = new ContentValues(initialValues != null ? initialValues
					: new ContentValues());
			for (String colName : ChatConstants.getRequiredColumns()) {
				if (values.containsKey(colName) == false) {
					throw new IllegalArgumentException("Missing column: "
							+ colName);
				}
			}
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			// The null-column hack only matters for an empty values set, which the required-column
			// check has already ruled out here.
			long rowId = db.insert(TABLE_CHATS_NAME, ChatConstants.DATE, values);
			// SQLiteDatabase.insert returns -1 on failure, which is turned into an SQLException so
			// callers never receive a null URI for a failed chat or event insert.
			if (rowId >= 0) {
				result = ContentUris.withAppendedId(CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(result, null);
			} else {
				throw new SQLException("Failed to insert row into " + url);
			}
		} else if (URI_MATCHER.match(url) == EVENT) {
			ContentValues values = new ContentValues(initialValues != null ? initialValues
					: new ContentValues());
			for (String colName : EventConstants.getRequiredColumns()) {
				if (values.containsKey(colName) == false) {
					throw new IllegalArgumentException("Missing column: "
							+ colName);
				}
			}
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			long rowId = db.insert(TABLE_EVENT_NAME, EventConstants.EVENT_ID,
					values);
			if (rowId >= 0) {
				result = ContentUris.withAppendedId(EVENT_URI, rowId);
				getContext().getContentResolver().notifyChange(result, null);
			} else {
				throw new SQLException("Failed to insert row into " + url);
			}
		} else {
			throw new IllegalArgumentException("Cannot insert into URL: " + url);
		}
		return result;
	}

	@Override
	public boolean onCreate() {
		// 每个登录用户使用独立的数据库文件
		String newDatabaseName = "chat.db";
		SharedPreferences preferences = this.getContext()
				.getSharedPreferences("system_share", Context.MODE_PRIVATE);
		String userid = preferences.getString("sp_code_userid", "");
		if (userid != null && !"".equals(userid)) {
			newDatabaseName = "chat_" + userid + ".db";
		}
		mOpenHelper = new ChatDatabaseHelper(getContext(), newDatabaseName);
		return true;
	}

	@Override
	public Cursor query(Uri url, String[] projectionIn, String selection,
			String[] selectionArgs, String sortOrder) {

		String group = "";
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		int match = URI_MATCHER.match(url);
		switch (match) {
		case MESSAGES:
			qBuilder.setTables(TABLE_CHATS_NAME + " ");
			break;
		case MESSAGE_ID:
			qBuilder.setTables(TABLE_CHATS_NAME);
			// Builds "pid=<segment>" from the numeric path segment, so chats/5 selects rows whose
			// pid is 5, not the row whose _id is 5.
			qBuilder.appendWhere(ChatConstants.PACKET_ID + "=");
			qBuilder.appendWhere(url.getPathSegments().get(1));
			break;
		case EVENT:
			qBuilder.setTables(TABLE_EVENT_NAME);
			break;
		case EVENT_ID:
			qBuilder.setTables(TABLE_EVENT_NAME);
			qBuilder.appendWhere(EventConstants.EVENT_ID + "=");
			qBuilder.appendWhere(url.getPathSegments().get(1));
			break;
		case NEW_CHATS_EVENT:
			// 当前用户的事件左连接收到的聊天消息，按事件分组
			qBuilder.setTables(TABLE_EVENT_NAME + " as e " + " left outer join "
					+ TABLE_CHATS_NAME + " as c "
					+ " on e.event_id = c.event_id" + " and c." + ChatConstants.DIRECT
					+ " = '" +EMMessage.Direct.RECEIVE + "'"
					+ " and c." + ChatConstants.ACTION_TYPE + " = '" + "-1" + "'");
			// Sorting by length first makes numeric-looking ids compare by value: "100" comes
			// before "99", although as plain text "99" is greater.
			sortOrder = " length(e.event_id) DESC, e.event_id DESC, c.date DESC ";
			// Restricts rows to events of the current session user whose status is not '3'; the
			// user id is bound as an argument rather than concatenated into the SQL.
			selection = " e."+EventConstants.USERID +" = ? and e."+EventConstants.STATUS+" != '3' ";
			selectionArgs = new String[] { String.valueOf(Session.getSessionUserid()) };
			// One result row per event id; getNewEvent reads only the first row of this grouped,
			// sorted result.
			group = " e."+EventConstants.EVENT_ID;
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + url);
		}
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// Passes group as the GROUP BY clause, which is empty for every URI except
		// NEW_CHATS_EVENT, and no HAVING clause.
		Cursor ret = qBuilder.query(db, projectionIn, selection, selectionArgs,
				group, null, sortOrder);
		if (ret == null) {
			infoLog("ChatProvider.query: failed");
		} else {
			// Registers the cursor on the queried URI, so a later notifyChange on that URI or on
			// one of its child row URIs tells the cursor's observers to reload.
			ret.setNotificationUri(getContext().getContentResolver(), url);
		}
		return ret;
	}

	@Override
	public int update(Uri url, ContentValues values, String where,
			String[] whereArgs) {
		int count;
		long rowId = 0;
		int match = URI_MATCHER.match(url);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String segment = null;
		switch (match) {
		case MESSAGES:
			count = db.update(TABLE_CHATS_NAME, values, where, whereArgs);
			break;
		case MESSAGE_ID:
			segment = url.getPathSegments().get(1);
			// The "#" pattern guarantees digits, but a digit run beyond the long range makes
			// Long.parseLong throw NumberFormatException before any write is made.
			rowId = Long.parseLong(segment);
			count = db.update(TABLE_CHATS_NAME, values, ChatConstants.PACKET_ID
					+ "=" + rowId, null);
			break;
		case ROSTER:
			count = db.update(TABLE_ROSTER_NAME, values, where, whereArgs);
			// Upsert: with where "roster_jid='x'" and no matching row, the same values are
			// inserted as a new row, so values must carry the key columns the where clause tests.
			if (count == 0)
				db.insert(TABLE_ROSTER_NAME, null, values);
			break;
		case EVENT:
			count = db.update(TABLE_EVENT_NAME, values, where, whereArgs);
			if (count == 0) {
				db.insert(TABLE_EVENT_NAME, null, values);
			}
			break;
		default:
			throw new UnsupportedOperationException("Cannot update URL: " + url);
		}
		// rowId is set only on the MESSAGE_ID path; other URIs log 0.
		infoLog("*** notifyChange() rowId: " + rowId + " url " + url);

		getContext().getContentResolver().notifyChange(url, null);
		return count;
	}

	private static void infoLog(String data) {
		Log.i(TAG, data);
	}

	/**
	 * Id of the last message handed to addChatMessageToDB, kept across calls. It only blocks an
	 * immediate repeat: ids A, A store one row, but A, B, A store two rows for A.
	 */
	public static String lastSavedMsgId = "";

	/**
	 * 写入消息到数据库
	 */
	public static void addChatMessageToDB(ContentResolver cr, EMMessage message) {
		ContentValues values = new ContentValues();
		// The last-id field is updated before any conversion, so even a call that later throws
		// counts as the last saved id.
		if (!lastSavedMsgId.equals(message.getMsgId())) {
			lastSavedMsgId = message.getMsgId();
		} else {
			return;
		}
		String msgStr = "";
		JSONObject jsonData = new JSONObject();
		try {
			switch (message.getType()) {
			case LOCATION:
				EMLocationMessageBody locationBody = (EMLocationMessageBody) message
						.getBody();
				// putOpt skips null values, so an absent field simply leaves its key out of the
				// JSON, and getEMMessageObject's optString then yields "".
				jsonData.putOpt("address", locationBody.getAddress());
				jsonData.putOpt("lat", locationBody.getLatitude());
				jsonData.putOpt("lng", locationBody.getLongitude());
				jsonData.putOpt("type", message.getType());
				break;
			case IMAGE:
				EMImageMessageBody imageBody = (EMImageMessageBody) message
						.getBody();
				jsonData.putOpt("filename", imageBody.getFileName());
				jsonData.putOpt("localurl", imageBody.getLocalUrl());
				jsonData.putOpt("remoteurl", imageBody.getRemoteUrl());
				jsonData.putOpt("secret", imageBody.getSecret());
				jsonData.putOpt("height", imageBody.getHeight());
				jsonData.putOpt("width", imageBody.getWidth());
				jsonData.putOpt("thumbnailsecret",
						imageBody.getThumbnailSecret());
				jsonData.putOpt("thumbnailurl", imageBody.getThumbnailUrl());
				jsonData.putOpt("type", message.getType());
				break;
			case TXT:
				EMTextMessageBody txtBody = (EMTextMessageBody) message
						.getBody();
				jsonData.putOpt("txt", txtBody.getMessage());
				jsonData.putOpt("type", message.getType());
				// The string attributes default to "", which putOpt keeps, so these keys are
				// always present for text messages.
				jsonData.putOpt("msgtype",
						message.getStringAttribute("msgtype", ""));

				jsonData.putOpt("executor_id",
						message.getStringAttribute("executor_id", ""));
				jsonData.putOpt("executor_msg",
						message.getStringAttribute("executor_msg", ""));
				jsonData.putOpt("executor_nickname", message
						.getStringAttribute("executor_nickname", ""));
				jsonData.putOpt("executor_headurl", message
						.getStringAttribute("executor_headurl", ""));
				jsonData.putOpt("record_imgurl",
						message.getStringAttribute("record_imgurl", ""));
				jsonData.putOpt("record_id",
						message.getStringAttribute("record_id", ""));
				jsonData.putOpt("record_text",
						message.getStringAttribute("record_text", ""));
				msgStr = txtBody.getMessage();
				break;
			case FILE:
				EMNormalFileMessageBody fileBody = (EMNormalFileMessageBody) message
						.getBody();
				jsonData.putOpt("filename", fileBody.getFileName());
				jsonData.putOpt("filesize", fileBody.getFileSize());
				jsonData.putOpt("localurl", fileBody.getLocalUrl());
				jsonData.putOpt("remoteurl", fileBody.getRemoteUrl());
				jsonData.putOpt("secret", fileBody.getSecret());
				jsonData.putOpt("type", message.getType());
				break;
			case VOICE:
				EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message
						.getBody();
				jsonData.putOpt("filename", voiceBody.getFileName());
				jsonData.putOpt("localurl", voiceBody.getLocalUrl());
				jsonData.putOpt("remoteurl", voiceBody.getRemoteUrl());
				jsonData.putOpt("secret", voiceBody.getSecret());
				jsonData.putOpt("length", voiceBody.getLength());
				jsonData.putOpt("type", message.getType());
				break;
			case VIDEO:
				EMVideoMessageBody videoBody = (EMVideoMessageBody) message
						.getBody();
				jsonData.putOpt("filename", videoBody.getFileName());
				jsonData.putOpt("localurl", videoBody.getLocalUrl());
				jsonData.putOpt("remoteurl", videoBody.getRemoteUrl());
				jsonData.putOpt("secret", videoBody.getSecret());
				jsonData.putOpt("localthumb", videoBody.getLocalThumb());
				jsonData.putOpt("localurl", videoBody.getLocalUrl());
				jsonData.putOpt("thumbnailsecret",
						videoBody.getThumbnailSecret());
				jsonData.putOpt("thumbnailurl", videoBody.getThumbnailUrl());
				jsonData.putOpt("videofilelength",
						videoBody.getVideoFileLength());
				jsonData.putOpt("type", message.getType());
				break;
			}
			// These fields are added for every message type. Note the key renames "HEADPIC" to
			// "headpic" and "cust_im_accunt" to "servicerImAc"; getEMMessageObject reverses them,
			// so both sides must change together.
			jsonData.putOpt("consulter",
					message.getStringAttribute("consulter", ""));
			jsonData.putOpt("headpic", message.getStringAttribute("HEADPIC", ""));
			jsonData.putOpt("servicerImAc",
					message.getStringAttribute("cust_im_accunt", ""));

			jsonData.putOpt("biz_serv_id",
					message.getStringAttribute("biz_serv_id", ""));
			
		} catch (JSONException e) {
			LogUtil.e("ChatProvider - addChatMessageToDB", e.getMessage());
		}
		values.put(ChatProvider.ChatConstants.DIRECT, message.direct()
				.toString());
		values.put(ChatProvider.ChatConstants.FROM, message.getFrom());
		values.put(ChatProvider.ChatConstants.TO, message.getTo());
		values.put(ChatProvider.ChatConstants.MESSAGE, msgStr);
		values.put(ChatProvider.ChatConstants.TYPE, message.getType()
				.toString());
		values.put(ChatProvider.ChatConstants.CONSULTER,
				message.getStringAttribute("consulter", ""));
		values.put(ChatProvider.ChatConstants.DATA, jsonData.toString());
		values.put(ChatProvider.ChatConstants.MERCHANT_ID,
				message.getStringAttribute("merchant_id", ""));
		// The "type" attribute becomes action_type, defaulting to "-1". Integer.parseInt throws
		// NumberFormatException for a non-numeric value, which leaves the method before the
		// insert, so no row is stored.
		String msgtype = message.getStringAttribute("type", "-1");
		values.put(ChatProvider.ChatConstants.ACTION_TYPE, msgtype);
		// Sets the initial read status from the action type: the first group of constants and any
		// unlisted value start as DS_NEW, and the second group is stored as DS_SENT_OR_READ.
		switch (Integer.parseInt(msgtype)) {
		case BeanType.MSG_TYPE_NORMAL:
		case BeanType.MSG_TYPE_INVITE_EVAL:
		case BeanType.MSG_TYPE_TRAN_OR_WAIT:
		case BeanType.MSG_TYPE_CONSULT_TRAN:
		case BeanType.MSG_TYPE_CONSULT_INVITE_EVAL:
		case BeanType.MSG_TYPE_ORDER_CANCEL:
		case BeanType.MSG_TYPE_CONSULT_TAKEN:
		case BeanType.MSG_TYPE_TAKEN:
		case BeanType.MSG_TYPE_TRAN:
			values.put(ChatProvider.ChatConstants.DELIVERY_STATUS, ChatConstants.DS_NEW);
			break;
		case BeanType.MSG_TYPE_CONSULT_END:
		case BeanType.MSG_TYPE_LOCAL:
		case BeanType.MSG_TYPE_ORDER_CREATE:
		case BeanType.MSG_TYPE_END_EVAL:
		case BeanType.MSG_TYPE_END:
			values.put(ChatProvider.ChatConstants.DELIVERY_STATUS, ChatConstants.DS_SENT_OR_READ);
			break;
		default:
			values.put(ChatProvider.ChatConstants.DELIVERY_STATUS, ChatConstants.DS_NEW);
			break;

		}

		// date, message and data are the required chat columns, and all three are always put, so
		// the insert's column check passes.
		values.put(ChatProvider.ChatConstants.DATE, message.getMsgTime());
		values.put(ChatProvider.ChatConstants.PACKET_ID, message.getMsgId());
		// The message's "order_id" attribute is stored as event_id, which is what the
		// NEW_CHATS_EVENT join matches against event.event_id.
		values.put(ChatProvider.ChatConstants.EVENT_ID,
				message.getStringAttribute("order_id", ""));
		values.put(ChatProvider.ChatConstants.SER_EVENT_ID,
				message.getStringAttribute("biz_serv_id", ""));
		cr.insert(ChatProvider.CONTENT_URI, values);
	}

	/**
	 * 获取最新的会话信息
	 */
	public static ConsultObject getNewEvent(ContentResolver cr) {
		ConsultObject object = null;
		// Both tables have a biz_serv_id column, so the chat one is aliased to s_event_id to keep
		// the two apart. The other prefixed columns are looked up below by their bare names, such
		// as "description".
		final String[] FROM = { "e." + EventConstants.EVENT_ID,
				"e." + EventConstants.EVENT_ID,
				"e." + EventConstants.DESCRIPTION, "e." + EventConstants.TYPE,
				"e." + EventConstants.USERID, "e." + EventConstants.TIME,
				"e." + EventConstants.CHANNEL, "e." + EventConstants.STATUS,
				"e." + EventConstants.SER_EVENT_ID,
				"e." + EventConstants.SERUSERID,
				"c." + ChatConstants.MESSAGE, "c." + ChatConstants.ACTION_TYPE,
				"c." + ChatConstants.SER_EVENT_ID + " as s_event_id",
				"c." + ChatConstants.DATA, "c." + ChatConstants.MERCHANT_ID,
				"c." + ChatConstants.FROM };
		Cursor cursor = cr.query(NEW_CHATS_EVENT_URI, FROM, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				object = new ConsultObject();
				object.setConsulteventid(cursor.getString(cursor
						.getColumnIndex(EventConstants.EVENT_ID)));
				object.setConsultcontent(cursor.getString(cursor
						.getColumnIndex(EventConstants.DESCRIPTION)));
				object.setConsulttime(cursor.getString(cursor
						.getColumnIndex(EventConstants.TIME)));
				object.setConsulttype(cursor.getString(cursor
						.getColumnIndex(EventConstants.TYPE)));
				object.setConsultuserid(cursor.getString(cursor
						.getColumnIndex(EventConstants.USERID)));
				object.setChanneltype(cursor.getString(cursor
						.getColumnIndex(EventConstants.CHANNEL)));
				// The answer comes from the joined chat row and is null when the event has no
				// matching received message, since getString returns null for SQL NULL.
				object.setAnswercontent(cursor.getString(cursor
						.getColumnIndex(ChatConstants.MESSAGE)));

				object.setStatus(cursor.getString(cursor
						.getColumnIndex(EventConstants.STATUS)));
				String serEventid = cursor.getString(cursor
						.getColumnIndex(EventConstants.SER_EVENT_ID));

				// Falls back to the service event id carried on the chat message when the event
				// row has none.
				if (StringUtil.isEmpty(serEventid)) {
					serEventid = cursor
							.getString(cursor.getColumnIndex("s_event_id"));
				}
				object.setServiceeventid(serEventid);
				String servuserid = cursor.getString(cursor
						.getColumnIndex(EventConstants.SERUSERID));
				// Service user falls back from the event's ser_userid to the sender of the joined
				// chat message.
				if (StringUtil.isEmpty(servuserid)) {
					servuserid = cursor.getString(cursor
							.getColumnIndex(ChatConstants.FROM));
				}
				// When that sender is "admin", the id is replaced by the servicerImAc value stored
				// in the message's data JSON. If the JSON cannot be parsed or lacks the key,
				// getString throws and servuserid stays "".
				if (StringUtil.isNotEmpty(servuserid)
						&& servuserid.equals("admin")) {
					servuserid = "";
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(cursor.getString(cursor
								.getColumnIndex(ChatConstants.DATA)));
						servuserid = jsonObject.getString("servicerImAc");
					} catch (JSONException e) {
					}
				}
				object.setServuserid(servuserid);
			}
			cursor.close();
		}
		return object;
	}

	/**
	 * 根据条件获取会话信息
	 */
	private static ConsultObject getConsultObject(ContentResolver cr,
			final String[] FROM, ConsultObject object, String selection) {
		Cursor cursor = cr.query(EVENT_URI, FROM, selection, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					object = new ConsultObject();
					object.setConsulteventid(cursor.getString(cursor
							.getColumnIndex(EventConstants.EVENT_ID)));
					object.setConsultcontent(cursor.getString(cursor
							.getColumnIndex(EventConstants.DESCRIPTION)));
					object.setConsulttime(cursor.getString(cursor
							.getColumnIndex(EventConstants.TIME)));
					object.setConsulttype(cursor.getString(cursor
							.getColumnIndex(EventConstants.TYPE)));
					object.setConsultuserid(cursor.getString(cursor
							.getColumnIndex(EventConstants.USERID)));
					object.setChanneltype(cursor.getString(cursor
							.getColumnIndex(EventConstants.CHANNEL)));
					object.setStatus(cursor.getString(cursor
							.getColumnIndex(EventConstants.STATUS)));
					object.setServiceeventid(cursor.getString(cursor
							.getColumnIndex(EventConstants.SER_EVENT_ID)));
					object.setServuserid(cursor.getString(cursor
							.getColumnIndex(EventConstants.SERUSERID)));
				}
			}
			cursor.close();
		}
		return object;
	}

	@NonNull
	private static List<EMMessage> getMsg(ContentResolver cr, String selection) {
		return getMsg(cr, selection, null);
	}

	/**
	 * 根据条件查询聊天记录
	 */
	@NonNull
	private static List<EMMessage> getMsg(ContentResolver cr,
			String selection, String orderby) {
		return getMsg(cr, selection, null, orderby);
	}

	/**
	 * 根据条件和参数查询聊天记录
	 */
	@NonNull
	private static List<EMMessage> getMsg(ContentResolver cr,
			String selection, String[] selectionArgs, String orderby) {
		String[] PROJECTION_FROM = new String[] { ChatProvider.ChatConstants._ID,// 0
				ChatProvider.ChatConstants.DATE,// 1
				ChatProvider.ChatConstants.DIRECT,// 2
				ChatProvider.ChatConstants.DATA,// 3
				ChatProvider.ChatConstants.MERCHANT_ID,// 4
				ChatProvider.ChatConstants.TYPE,// 5
				ChatProvider.ChatConstants.TYPE,// 6
				ChatProvider.ChatConstants.PACKET_ID,// 7
				ChatProvider.ChatConstants.FROM,// 8
				ChatProvider.ChatConstants.ACTION_TYPE,// 9
				ChatProvider.ChatConstants.TO, ChatProvider.ChatConstants.MESSAGE,
				ChatProvider.ChatConstants.DELIVERY_STATUS,// 12
				ChatProvider.ChatConstants.EVENT_ID, // 13
				ChatProvider.ChatConstants.SER_EVENT_ID// 14
		};
		Cursor cursor = cr.query(ChatProvider.CONTENT_URI, PROJECTION_FROM, selection,
				selectionArgs, orderby);
		List<EMMessage> messageList = new ArrayList<EMMessage>();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					messageList.add(getEMMessageObject(cursor));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return messageList;
	}

	/**
	 * 返回消息对象
	 */
	@NonNull
	public static EMMessage getEMMessageObject(Cursor cursor) {
		// Requires the cursor to sit on a row that has every column read below; getColumnIndex
		// returns -1 for an absent column, and the getter then throws.
		long dateMilliseconds = cursor.getLong(cursor
				.getColumnIndex(ChatProvider.ChatConstants.DATE));
		cursor.getInt(cursor.getColumnIndex(ChatProvider.ChatConstants._ID));
		cursor.getString(cursor
				.getColumnIndex(ChatProvider.ChatConstants.MESSAGE));
		String type = cursor.getString(cursor
				.getColumnIndex(ChatProvider.ChatConstants.TYPE));
		String from = cursor.getString(cursor
				.getColumnIndex(ChatProvider.ChatConstants.FROM));
		String jid = cursor.getString(cursor
				.getColumnIndex(ChatProvider.ChatConstants.TO));
		String pid = cursor.getString(cursor
				.getColumnIndex(ChatProvider.ChatConstants.PACKET_ID));
		String data = cursor.getString(cursor
				.getColumnIndex(ChatProvider.ChatConstants.DATA));
		String merchantid = cursor.getString(cursor
				.getColumnIndex(ChatProvider.ChatConstants.MERCHANT_ID));
		String eventid = cursor.getString(cursor
				.getColumnIndex(ChatProvider.ChatConstants.EVENT_ID));
		String direct = cursor.getString(cursor
				.getColumnIndex(ChatProvider.ChatConstants.DIRECT));
		String actionType = cursor.getString(cursor
				.getColumnIndex(ChatProvider.ChatConstants.ACTION_TYPE));
		String serEventId = cursor.getString(cursor
				.getColumnIndex(ChatProvider.ChatConstants.SER_EVENT_ID));
		// Each row becomes a send message; the stored direction string is applied afterwards. Type
		// and direction use valueOf, which throws IllegalArgumentException for a string that is
		// not an enum name, so these columns must hold the toString forms written by
		// addChatMessageToDB.
		EMMessage messageObj = EMMessage.createSendMessage(EMMessage.Type
				.valueOf(type));
		messageObj.setMsgId(pid);
		messageObj.setMsgTime(dateMilliseconds);
		messageObj.setFrom(from);
		messageObj.setTo(jid);
		messageObj.setDirection(EMMessage.Direct.valueOf(direct));
		// Restores the columns under their attribute names, turning event_id back into "order_id"
		// as written on save.
		messageObj.setAttribute("type", actionType);
		messageObj.setAttribute("biz_serv_id", serEventId);
		messageObj.setAttribute("order_id", eventid);
		messageObj.setAttribute("merchant_id", merchantid);
		// Every rebuilt message is marked SUCCESS, whatever state it had when saved.
		messageObj.setStatus(EMMessage.Status.SUCCESS);
		try {
			// If data cannot be parsed as JSON, no body is attached and the message is still
			// returned with only the attributes set above.
			JSONObject jsonData = new JSONObject(data);
			switch (EMMessage.Type.valueOf(type)) {
			case LOCATION:
				// optDouble yields NaN when lat or lng is missing.
				EMLocationMessageBody locationBody = new EMLocationMessageBody(
						jsonData.optString("address"), jsonData.optDouble("lat"),
						jsonData.optDouble("lng"));
				messageObj.addBody(locationBody);
				break;
			case IMAGE:
				EMImageMessageBody imageBody = new EMImageMessageBody(new File(
						jsonData.optString("localurl")));

				imageBody.setFileName(jsonData.optString("filename"));
				imageBody.setLocalUrl(jsonData.optString("localurl"));
				imageBody.setRemoteUrl(jsonData.optString("remoteurl"));
				imageBody.setSecret(jsonData.optString("secret"));
				imageBody.setThumbnailSecret(jsonData
						.optString("thumbnailsecret"));
				imageBody.setThumbnailUrl(jsonData.optString("thumbnailurl"));
				messageObj.addBody(imageBody);
				break;
			case TXT:
				EMTextMessageBody txtBody = new EMTextMessageBody(
						jsonData.optString("txt"));
				messageObj.addBody(txtBody);

				messageObj.setAttribute("msgtype",
						jsonData.optString("msgtype"));
				messageObj.setAttribute("executor_id",
						jsonData.optString("executor_id"));
				messageObj.setAttribute("executor_msg",
						jsonData.optString("executor_msg"));
				messageObj.setAttribute("executor_nickname",
						jsonData.optString("executor_nickname"));
				messageObj.setAttribute("executor_headurl",
						jsonData.optString("executor_headurl"));
				messageObj.setAttribute("record_imgurl",
						jsonData.optString("record_imgurl"));
				messageObj.setAttribute("record_id",
						jsonData.optString("record_id"));
				messageObj.setAttribute("record_text",
						jsonData.optString("record_text"));
				break;
			case FILE:
				EMNormalFileMessageBody fileBody = new EMNormalFileMessageBody();
				fileBody.setFileName(jsonData.optString("filename"));
				fileBody.setLocalUrl(jsonData.optString("localurl"));
				fileBody.setRemoteUrl(jsonData.optString("remoteurl"));
				fileBody.setSecret(jsonData.optString("secret"));
				messageObj.addBody(fileBody);
				break;
			case VOICE:
				EMVoiceMessageBody voiceBody = new EMVoiceMessageBody(new File(
						jsonData.optString("localurl")), 0);
				voiceBody.setFileName(jsonData.optString("filename"));
				voiceBody.setLocalUrl(jsonData.optString("localurl"));
				voiceBody.setRemoteUrl(jsonData.optString("remoteurl"));
				voiceBody.setSecret(jsonData.optString("secret"));
				messageObj.addBody(voiceBody);
				break;
			case VIDEO:
				EMVideoMessageBody videoBody = new EMVideoMessageBody();
				videoBody.setFileName(jsonData.optString("filename"));
				videoBody.setLocalUrl(jsonData.optString("localurl"));
				videoBody.setRemoteUrl(jsonData.optString("remoteurl"));
				videoBody.setSecret(jsonData.optString("secret"));
				videoBody.setLocalThumb(jsonData.optString("localthumb"));
				videoBody.setLocalUrl(jsonData.optString("localurl"));
				videoBody.setThumbnailSecret(jsonData
						.optString("thumbnailsecret"));
				videoBody.setThumbnailUrl(jsonData.optString("thumbnailurl"));
				// optLong yields 0 when the key is absent.
				videoBody
						.setVideoFileLength(jsonData.optLong("videofilelength"));
				messageObj.addBody(videoBody);
				break;
			}
			// Reverses the key renames made on save. biz_serv_id here overrides the column value
			// set earlier, and becomes "" if the JSON lacks the key.
			messageObj.setAttribute("consulter",
					jsonData.optString("consulter"));
			messageObj.setAttribute("HEADPIC", jsonData.optString("headpic"));
			messageObj.setAttribute("cust_im_accunt",
					jsonData.optString("servicerImAc"));
			messageObj
					.setAttribute("biz_serv_id", jsonData.optString("biz_serv_id"));


		} catch (JSONException e) {
			Log.e("ChatAdapter - getItem", e.getMessage());
		}
		return messageObj;
	}

	/**
	 * 更新消息全部为已读
	 */
	public static void markAllMsgAsRead(ContentResolver cr) {
		ContentValues values = new ContentValues();
		values.put(ChatProvider.ChatConstants.DELIVERY_STATUS, ChatConstants.DS_SENT_OR_READ);
		cr.update(ChatProvider.CONTENT_URI, values,
				"read = '"
						+ ChatProvider.ChatConstants.DS_NEW
						+ "'", null);
	}

	/**
	 * 更新最新的圈子消息为已读
	 */
	public static void markNewCircleMsgAsRead(ContentResolver cr) {
		ContentValues values = new ContentValues();
		values.put(ChatProvider.ChatConstants.DELIVERY_STATUS, ChatConstants.DS_SENT_OR_READ);
		cr.update(ChatProvider.CONTENT_URI, values,
				"action_type='201' and read = 0", null);
	}

	/**
	 * 查询最新的圈子消息
	 */
	public static EMMessage getLastCircleMsg(Context context) {
		List<EMMessage> messageList = ChatProvider
				.getMsg(context.getContentResolver(),
						"(action_type='202' or action_type='203') and read = 0",
						"_id desc limit 1");
		if (messageList != null && !messageList.isEmpty()) {
			return messageList.get(0);
		}
		return null;
	}

	/**
	 * 根据商家id查询最新的消息
	 */
	public static EMMessage getLastMerchantMsg(Context context,
			String merchantId) {
		List<EMMessage> messageList = ChatProvider.getMsg(
				context.getContentResolver(),
				"merchant_id = ?",
				new String[] { String.valueOf(merchantId) },
				"_id desc limit 1");
		if (messageList != null && !messageList.isEmpty()) {
			return messageList.get(0);
		}
		return null;
	}

	/**
	 * 查询最新的消息
	 */
	public static EMMessage getLastReceiveMerchantMsg(Context context) {
		List<EMMessage> messageList = ChatProvider
				.getMsg(context.getContentResolver(),
						SqlStr.SELECTION_CHAT_LAST_RECEIVE, "_id desc limit 1");
		if (messageList != null && !messageList.isEmpty()) {
			return messageList.get(0);
		}
		return null;
	}

	/**
	 * 根据biz_serv_id和action_type查询消息
	 */
	public static List<EMMessage> getAdminMerchantMsg(Context context,
			String eventid, String type) {
		List<EMMessage> messageList = ChatProvider.getMsg(
				context.getContentResolver(),
				"biz_serv_id = ? and action_type = ?",
				new String[] { String.valueOf(eventid), String.valueOf(type) },
				null);
		return messageList;
	}

	/**
	 * 查出某个商家下未发送成功的消息
	 */
	public static List<EMMessage> getMerchantNoSendMsg(ContentResolver cr,
			String merchantid, String evendid) {
		String selection = ChatProvider.ChatConstants.TO + " = '-1' and" + " "
				+ ChatProvider.ChatConstants.EVENT_ID + " = ? and "
				+ ChatProvider.ChatConstants.MERCHANT_ID + " = ?";
		List<EMMessage> messages = getMsg(cr, selection, new String[] {
				String.valueOf(evendid), String.valueOf(merchantid) }, null);
		return messages;
	}

	/**
	 * 查出没有发送成功的消息
	 */
	public static List<EMMessage> getNoSendMsg(ContentResolver cr,
			String evendid) {
		String selection = ChatProvider.ChatConstants.TO + " = '-1' and" + " "
				+ ChatProvider.ChatConstants.EVENT_ID + " = ?";
		List<EMMessage> messages = getMsg(cr, selection,
				new String[] { String.valueOf(evendid) }, null);
		return messages;
	}
}
