/*
 * Stand-in for the IM SDK (com.hyphenate), which is served only as an AAR with native code that
 * needs the vendor's servers: a plain in-memory IM service with the members the app calls.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    public static final int ERROR_INVALID_PASSWORD = 202;
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Starts the client as a new process does: no user, listeners or messages. */
    public void init(Context context) {
        chatManager.clear();
        connectionListeners.clear();
        currentUser = null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Checks the account with the server on another thread, as the SDK does. */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (EMServer.checkPassword(username, password)) {
                    currentUser = username;
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_INVALID_PASSWORD, "invalid user or password");
                }
            }
        }).start();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    void disconnect(int errorCode) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(errorCode);
        }
    }
}
