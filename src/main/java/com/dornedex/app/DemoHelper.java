/*
 * Creates one helper lazily; init must run before getNotifier returns anything but null. init
 * takes the context's content resolver once and uses it inside the listener for every later
 * message. Command, read, delivered, recalled and changed callbacks do nothing.
 */
package com.dornedex.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import com.dornedex.ChatActivity;
import com.dornedex.bean.MsgKey;
import com.dornedex.db.ChatProvider;
import com.dornedex.event.MessageEvent;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseNotifier;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Starts the IM client and takes every received message: stored in the chat store, posted as a
 * MessageEvent and handed to the notifier with the chat to open for it.
 */
public class DemoHelper {

    /**
     * Created on the first getInstance call; the method is synchronized, so concurrent first calls
     * share one helper.
     */
    private static DemoHelper instance;
    private EaseNotifier notifier;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Taken once here, so the listener, which outlives this call, can write to the chat store.
        final ContentResolver resolver = context.getContentResolver();
        notifier = new EaseNotifier(context);
        EMClient.getInstance().init(context);
        // A listener is added on each call to init; messages arrive in batches and are processed
        // in list order.
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    // Stored before the event is posted, so a subscriber that requeries the store,
                    // such as HelpersChatFragment, finds the new row.
                    ChatProvider.addChatMessageToDB(resolver, message);
                    EventBus.getDefault().post(new MessageEvent(message));
                    // NEW_TASK lets the intent start from a context that is not an activity; the
                    // user id extra is the message's sender.
                    notifier.onNewMsg(message, new Intent(context, ChatActivity.class)
                            .putExtra(MsgKey.INTENT_EXTRA_USER_ID, message.getFrom())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
