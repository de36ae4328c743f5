/*
 * Runs a chat for one consult event whose list is a cursor over the local chat store. onCreate
 * takes the consult from the arguments, or makes an empty one, and registers for events.
 * onActivityCreated binds the views and the adapter, then sends the consult text as the first
 * message if it is flagged. Sending and matching received messages both end in refreshList, which
 * swaps in a new query cursor. onDestroy unregisters and hands the adapter a null cursor.
 */
package com.dornedex.fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dornedex.ChatHistoryLocalActivity;
import com.dornedex.R;
import com.dornedex.adapter.ChatAdapter;
import com.dornedex.base.fragment.BaseFragment;
import com.dornedex.bean.ConsultObject;
import com.dornedex.bean.MsgKey;
import com.dornedex.db.ChatProvider;
import com.dornedex.db.SqlStr;
import com.dornedex.event.MessageEvent;
import com.hlcjr.base.util.StringUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 与客服聊天，消息列表来自本地聊天记录
 */
public class HelpersChatFragment extends BaseFragment {

    /**
     * Non-null after onCreate; its event id tags outgoing messages and filters incoming ones.
     */
    protected ConsultObject mConsultObject;
    protected String eventId;
    protected View inputMenu;
    protected ListView listView;
    protected EditText editText;
    protected ChatAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mConsultObject = (ConsultObject) args.getSerializable(ChatHistoryLocalActivity.KEY_CONSULTOBJECT);
        }
        // Missing arguments or a missing consult fall back to an empty consult, so later code
        // needs no null check on it; eventId may still be null.
        if (mConsultObject == null) {
            mConsultObject = new ConsultObject();
        }
        eventId = mConsultObject.getConsulteventid();
        // Registered here and unregistered in onDestroy, so events can arrive for the whole
        // lifetime of the fragment, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because createFristMsg sends a message and refreshes through
        // the adapter that initView creates.
        initView();
        createFristMsg();
    }

    protected void initView() {
        View view = getView();
        listView = view.findViewById(R.id.list);
        inputMenu = view.findViewById(R.id.input_menu);
        editText = view.findViewById(R.id.et_sendmessage);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Empty input sends nothing and leaves the field as it is.
                if (StringUtil.isNotEmpty(content)) {
                    sendTextMessage(content);
                    editText.setText("");
                }
            }
        });
        // The adapter starts with the current query result; refreshList later replaces its cursor.
        adapter = new ChatAdapter(getActivity(), queryMessages(), SqlStr.PROJECTION_FROM);
        listView.setAdapter(adapter);
    }

    /**
     * Subclasses can override this to show another slice of the store; queryMessages, and through
     * it refreshList, use it.
     */
    protected String getSelection() {
        return SqlStr.SELECTION_CHAT;
    }

    private Cursor queryMessages() {
        return getActivity().getContentResolver().query(ChatProvider.CONTENT_URI, SqlStr.PROJECTION_FROM,
                getSelection(), null, ChatProvider.ChatConstants.DATE);
    }

    protected void refreshList() {
        // Runs a fresh query each time instead of updating rows in place.
        adapter.changeCursor(queryMessages());
    }

    protected void sendTextMessage(String content) {
        // Every message goes to the fixed recipient "admin", whatever the consult is.
        EMMessage message = EMMessage.createTxtSendMessage(content, "admin");
        // Attributes are set before sending, so the event id travels with the message and is also
        // in the stored copy.
        onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Sent messages are stored here directly, because DemoHelper's listener stores only
        // received ones.
        ChatProvider.addChatMessageToDB(getActivity().getContentResolver(), message);
        refreshList();
    }

    public void onSetMessageAttributes(EMMessage message) {
        message.setAttribute(MsgKey.EVENT_ID, eventId);
    }

    /**
     * 咨询内容作为第一条消息发出
     */
    protected void createFristMsg() {
        if (mConsultObject.isNeedSendAnswer()) {
            sendTextMessage(mConsultObject.getConsultcontent());
            // The flag is cleared after sending, so another onActivityCreated with the same
            // consult object does not send the text twice.
            mConsultObject.setNeedSendAnswer(false);
        }
    }

    /**
     * 将该咨询事件的未读消息标记为已读
     */
    protected void markAsRead(String id) {
        if (getActivity() != null) {
            ContentValues values = new ContentValues();
            // Rows of this event still marked read = '0' get DS_SENT_OR_READ; String.valueOf turns
            // a null id into the text "null".
            values.put(ChatProvider.ChatConstants.DELIVERY_STATUS, ChatProvider.ChatConstants.DS_SENT_OR_READ);
            getActivity().getContentResolver().update(ChatProvider.CONTENT_URI, values,
                    "event_id = ? and read = '0'", new String[]{String.valueOf(id)});
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(MessageEvent event) {
        EMMessage message = event.getMessage();
        // A missing event id reads as "", which matches a fragment whose eventId is null, so such
        // messages are taken.
        String orderId = message.getStringAttribute(MsgKey.EVENT_ID, "");
        if (orderId.equals(eventId == null ? "" : eventId)) {
            markAsRead(orderId);
            receiveNewMessage(message, message.getStringAttribute(MsgKey.SER_EVENT_ID, ""),
                    message.getStringAttribute(MsgKey.SERVICER_IMAC, ""));
        }
    }

    protected void receiveNewMessage(EMMessage message, String sereventId, String servicerImac) {
        // Empty attributes leave the consult's servicer and service event as they were.
        if (StringUtil.isNotEmpty(servicerImac)) {
            mConsultObject.setServuserid(servicerImac);
        }
        if (StringUtil.isNotEmpty(sereventId)) {
            mConsultObject.setServiceeventid(sereventId);
        }
        refreshList();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            // A null cursor lets the adapter drop the last query; the null check covers a fragment
            // destroyed before initView ran.
            adapter.changeCursor(null);
        }
        super.onDestroy();
    }
}
