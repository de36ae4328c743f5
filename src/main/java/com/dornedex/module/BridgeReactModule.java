/*
 * Exposes IM login and logout, encryption and payment callbacks to JavaScript under the name
 * RNBridgeModule, and pushes IM events back to JS as device events. The constructor registers a
 * message listener that turns incoming messages into a JSON string for the
 * rnInvokeMessageNotification event. It also registers a connection listener that, for three
 * disconnect codes, fires rnInvokeLogout and posts an EventBus LoginEvent. Login parses the user
 * JSON into Session and opens a per-user chat database. It then either reuses the current IM
 * session or logs out and retries login, with the asynchronous callbacks sharing the reLoginNum
 * counter.
 */
package com.dornedex.module;

import android.util.Log;

import com.dornedex.Session;
import com.dornedex.db.ChatDatabaseHelper;
import com.dornedex.db.ChatProvider;
import com.dornedex.event.LoginEvent;
import com.dornedex.util.MD5Util;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hlcjr.base.encrypt.EncryptInterface;
import com.hlcjr.base.util.StringUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeReactModule extends ReactContextBaseJavaModule{

    /**
     * Counts failed attempts in the current login retry chain; reset to 0 by each
     * rnInvokeIMLoginCallBack call and read on huanxinLogin's error path.
     */
    private int reLoginNum = 0;

    public BridgeReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                try {
                    // Built even for an empty list, in which case JS receives only noReadnum when
                    // the admin conversation exists, or "{}" otherwise.
                    JSONObject jsonObject = new JSONObject();
                    // only the first received message is forwarded
                    Iterator<EMMessage> iterator = list.iterator();
                    if (iterator.hasNext()) {
                        EMMessage emMessage = iterator.next();
                        // A HyphenateException from reading an attribute skips the event entirely,
                        // because notifySysMsg sits inside the same try.
                        jsonObject.put("type",emMessage.getStringAttribute("type"));
                        if (emMessage.getBody() instanceof EMTextMessageBody) {
                            jsonObject.put("msg",((EMTextMessageBody)emMessage.getBody()).getMessage());
                        }
                        // Checked through ext() first so that a message without nopaycount still
                        // produces an event.
                        if (emMessage.ext().containsKey("nopaycount")){
                            jsonObject.put("nopaycount",emMessage.getStringAttribute("nopaycount"));
                        }
                    }
                    // The unread count always comes from the "admin" conversation, not from the
                    // conversation of the message just received.
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation("admin");
                    if (conversation != null) {
                        jsonObject.put("noReadnum", conversation.getUnreadMsgCount());
                    }
                    notifySysMsg(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageRead(List<EMMessage> list) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        });
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int errorCode) {
                // Only these three codes end the session on the JS and native side; any other
                // disconnect code is ignored.
                if (errorCode == 207) {
                    logout();
                } else if (errorCode == 305) {
                    logout();
                } else if (errorCode == 216) {
                    logout();
                }
            }
        });

    }

    @Override
    public String getName() {
        return "RNBridgeModule";
    }

    /**
     * 登录用户IM账号
     */
    @ReactMethod
    public void rnInvokeIMLoginCallBack(String userinfo, final Callback callback) {
        // userinfo must be a JSON object with string fields imacct, impwd, userid and token; any
        // missing field goes to the JSONException branch and reports "1".
        try {
            JSONObject jsonObject = new JSONObject(userinfo);
            final String imaccount = jsonObject.getString("imacct");
            final String imrandomcode = jsonObject.getString("impwd");
            Session.setSessionUserid(jsonObject.getString("userid"));
            Session.setSessionToken(jsonObject.getString("token"));
            reLoginNum = 0;
            // Opens a database file per user id before any IM login completes; for example, user
            // 42 gets chat_42.db.
            ChatProvider.mOpenHelper = new ChatDatabaseHelper(getReactApplicationContext(), "chat_" + Session.getSessionUserid() + ".db");
            // Reuses the session only when some IM user is logged in and impwd matches the value
            // saved by the previous call; Session.getImrandomcode is read here, before the
            // assignment below overwrites it.
            if (!StringUtil.isEmpty(EMClient.getInstance().getCurrentUser()) && imrandomcode.equals(Session.getImrandomcode())){
                callback.invoke("0");
            }else {
                // Logout is asynchronous, so the Session updates below run before onSuccess, and
                // login starts only after the old session is torn down.
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        huanxinLogin(callback,imaccount,imrandomcode);
                    }
                    @Override
                    public void onProgress(int progress, String status) {
                    }
                    @Override
                    public void onError(int code, String message) {
                        callback.invoke("1");
                    }
                });
            }
            // Stored before login finishes, so the next call compares against this password even
            // if the login fails.
            Session.setImaccount(imaccount);
            Session.setImrandomcode(imrandomcode);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.invoke("1");
        }
    }

    /**
     * Logs in with the decrypted impwd. Starting from 0, the first two errors raise the counter to
     * 1 and 2 and each triggers a retry; the third error reports "1", so at most three attempts
     * are made.
     */
    private void huanxinLogin(final Callback callback,final String imaccount,final String imrandomcode) {
        EMClient.getInstance().login(imaccount, EncryptInterface.desUnEncryptData(imrandomcode), new EMCallBack() {

            @Override
            public void onSuccess() {

                // runs on the IM client's callback thread, not the UI thread
                new Runnable() {

                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Log.e("LoginActivity", e.getMessage());
                        }
                        // 聊天服务器登录成功
                        Log.e("LoginActivity", "登录聊天服务器成功！");
                        // manually load all local groups and conversations
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                        // JS hears of success only after groups and conversations are loaded; the
                        // admin conversation is then marked read, so its unread count restarts at
                        // zero.
                        callback.invoke("0");

                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("admin");
                        if (conversation != null){
                            conversation.markAllMessagesAsRead();
                        }

                    }
                }.run();

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.e("xxxxxxxxxxxxxxxxxx login", "userlogin onError :" + message + " " + code);
                reLoginNum++;
                if (reLoginNum < 3){
                    huanxinLogin(callback,imaccount,imrandomcode);
                }else {
                    callback.invoke("1");
                    // Session state is cleared only after the final failure, not on intermediate
                    // retries.
                    Session.clearSystemInfo();
                }
            }
        });
    }

    /**
     * 用户登出IM账号
     */
    @ReactMethod
    public void rnInvokeIMLogoutCallBack(Callback callback) {
        // The callback fires before logout(false) is called, so JS does not wait for the IM
        // logout.
        callback.invoke();
        EMClient.getInstance().logout(false);
    }

    @ReactMethod
    public void rnInvokeLogout() {
    }

    /**
     * 调用加密接口
     * @param content 需加密内容
     * @param callback 加密的密文
     */
    @ReactMethod
    public void rnInvokeEncryptCallBack(String content,Callback callback) {
        // Returns the ciphertext through the callback, using the same desEncryptData call as
        // EncryptionModule.EncodeDES3.
        callback.invoke(EncryptInterface.desEncryptData(content));
    }

    @ReactMethod
    public void rnInvokeWeChatCallBack(String orderinfo,Callback callback) {
        // Always reports 0; orderinfo is not read.
        callback.invoke(0);
    }

    @ReactMethod
    public void rnInvokeAlipayCallBack(String orderinfo,Callback callback) {
        // Always reports 0; orderinfo is not read.
        callback.invoke(0);
    }

    /**
     * 原生调用设置支付密码加密密码
     */
    @ReactMethod
    public void rnInvokePayPasswordCallBack(String pwdinfo,Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject(pwdinfo);
            // Joins userid, the MD5 of the password and a short uuid with "|", as in
            // "u1|<md5>|<uuid>", then encrypts the whole string; the uuid makes each result differ
            // for the same password.
            String pwdStr = jsonObject.getString("userid")+"|"+ MD5Util.MD5Encode(jsonObject.getString("password"))+"|"+MD5Util.generateShortUuid();
            String pwdCode = EncryptInterface.desEncryptData(pwdStr);
            callback.invoke(pwdCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void rnInvokeMessageNotification() {

    }

    /**
     * 原生发送通知消息到js
     */
    public void notifySysMsg(String msg) {
        // The payload is a JSON string, not a map, so JS must parse it.
        sendEvent(getReactApplicationContext(), "rnInvokeMessageNotification", msg);
    }

    @ReactMethod
    public void rnInvokeLocalNotification() {

    }

    /**
     * 退出登录
     */
    public void logout() {
        // Emits rnInvokeLogout with a fixed string payload and posts a LoginEvent with
        // ACTION_CODE_OTHER_LOGIN for native subscribers.
        sendEvent(getReactApplicationContext(), "rnInvokeLogout", "MyMessage");
        EventBus.getDefault().post(new LoginEvent(false, LoginEvent.ACTION_CODE_OTHER_LOGIN, "Logout"));
    }

    /**
     * 发送通知
     */
    public static void sendEvent(ReactContext reactContext, String eventName, @Nullable String paramss) {
        // With no context, the event is dropped without error.
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, paramss);
        }
    }

}
