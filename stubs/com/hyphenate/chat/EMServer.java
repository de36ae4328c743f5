/*
 * Stand-in for the IM service's server side, for the start, the examples and the tests: the
 * accounts it holds, what the client sent, delivering a message to the client and dropping the
 * client's connection with a code.
 */
package com.hyphenate.chat;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMServer {
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    private static final List<EMMessage> SENT = new CopyOnWriteArrayList<>();

    public static void addAccount(String username, String password) {
        ACCOUNTS.put(username, password);
    }

    static boolean checkPassword(String username, String password) {
        return username != null && password != null && password.equals(ACCOUNTS.get(username));
    }

    static void accept(EMMessage message) {
        SENT.add(message);
    }

    /** What clients sent, oldest first. */
    public static List<EMMessage> getSentMessages() {
        return SENT;
    }

    /** Delivers a message from the given user to the logged-in client. */
    public static void deliver(EMMessage message) {
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setTo(EMClient.getInstance().getCurrentUser());
        EMClient.getInstance().chatManager().receive(Collections.singletonList(message));
    }

    public static void dropConnection(int errorCode) {
        EMClient.getInstance().disconnect(errorCode);
    }
}
