/*
 * Stand-in for the IM SDK (com.hyphenate), which is served only as an AAR with native code that
 * needs the vendor's servers: a plain in-memory IM service with the members the app calls.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMMessage> messages = new ConcurrentHashMap<>();
    private final Map<String, EMConversation> conversations = new ConcurrentHashMap<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public EMMessage getMessage(String msgId) {
        return msgId == null ? null : messages.get(msgId);
    }

    /** null while no message was sent to or received from that user. */
    public EMConversation getConversation(String username) {
        return username == null ? null : conversations.get(username);
    }

    /** Conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void sendMessage(EMMessage message) {
        message.setFrom(EMClient.getInstance().getCurrentUser());
        keep(message, message.getTo(), false);
        message.setStatus(EMMessage.Status.SUCCESS);
        EMServer.accept(message);
    }

    void receive(List<EMMessage> received) {
        for (EMMessage message : received) {
            keep(message, message.getFrom(), true);
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(received);
        }
    }

    private void keep(EMMessage message, String username, boolean unread) {
        messages.put(message.getMsgId(), message);
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        conversation.add(unread);
    }

    void clear() {
        listeners.clear();
        messages.clear();
        conversations.clear();
    }
}
