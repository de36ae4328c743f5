/*
 * Tests the three native modules through MainActivity's React context, calling them by name as JS
 * does. The checks cover callback arguments, events sent to JS, and started activities. setUp
 * restarts the environment, points the upgrade URL at local port 1 and registers IM account im1,
 * then builds the activity. invoke appends a capturing callback. callNow reads that callback at
 * once, for modules that answer synchronously. call waits for modules that answer later.
 */
package com.dornedex;

import static com.dornedex.TestSupport.textFrom;
import static com.dornedex.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dornedex.bean.ConsultObject;
import com.dornedex.db.ChatProvider;
import com.dornedex.util.MD5Util;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.hlcjr.base.BaseConfig;
import com.hlcjr.base.encrypt.EncryptInterface;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The JS bridge modules as MainApplication's React host creates them for MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Kept so that a test can destroy MainActivity and check that the modules still work
     * afterwards.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ReactContext react;

    @Before
    public void setUp() throws Exception {
        TestSupport.restart();
        BaseConfig.UPGRADE_URL = "http://127.0.0.1:1/upgrade.json";
        EMServer.addAccount("im1", "secret");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        react = main.getReactInstanceManager().getCurrentReactContext();
    }

    /** Calls a module method as JS does; the holder gets what its callback got. */
    private Object[][] invoke(String module, String method, Object... args) throws Exception {
        Object[][] result = new Object[1][];
        // The callback goes last, after the JS arguments; for example ("x") becomes ("x",
        // callback).
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = (Callback) answer -> result[0] = answer;
        react.callNativeMethod(module, method, all);
        return result;
    }

    /** What the callback got before the call returned, null while it was not called. */
    private Object[] callNow(String module, String method, Object... args) throws Exception {
        return invoke(module, method, args)[0];
    }

    private Object[] call(String module, String method, Object... args) throws Exception {
        Object[][] result = invoke(module, method, args);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private static String login(String password) {
        // "secret" matches the account registered in setUp; any other password fails the IM login.
        return "{\"userid\":\"u1\",\"token\":\"t1\",\"imacct\":\"im1\",\"impwd\":\""
                + EncryptInterface.desEncryptData(password) + "\"}";
    }

    @Test
    public void imLoginLogsInOnceGivesUpAfterThreeFailuresAndLogsOut() throws Exception {
        // The first login answers "0" once the IM login is done. It also fills Session and opens a
        // chat database named after user u1.
        assertArrayEquals(new Object[]{"0"}, call("RNBridgeModule", "rnInvokeIMLoginCallBack", login("secret")));
        assertEquals("im1", EMClient.getInstance().getCurrentUser());
        assertEquals("u1", Session.getSessionUserid());
        assertEquals("t1", Session.getSessionToken());
        assertEquals("im1", Session.getImaccount());
        assertEquals("chat_u1.db", ChatProvider.mOpenHelper.getDatabaseName());
        // A repeated login with the same account answers "0" before the call returns, since
        // callNow does not wait.
        assertArrayEquals(new Object[]{"0"}, callNow("RNBridgeModule", "rnInvokeIMLoginCallBack", login("secret")));

        // Unparsable JSON answers "1" right away; logout answers with no arguments and clears the
        // IM user.
        assertArrayEquals(new Object[]{"1"}, callNow("RNBridgeModule", "rnInvokeIMLoginCallBack", "{not json"));
        assertArrayEquals(new Object[]{}, callNow("RNBridgeModule", "rnInvokeIMLogoutCallBack"));
        assertNull(EMClient.getInstance().getCurrentUser());

        // A wrong password answers "1"; the session values are cleared afterwards, which is why
        // the test waits on the token.
        assertArrayEquals(new Object[]{"1"}, call("RNBridgeModule", "rnInvokeIMLoginCallBack", login("wrong")));
        waitFor(() -> Session.getSessionToken().isEmpty());
        assertEquals("", Session.getSessionUserid());
        assertNull(EMClient.getInstance().getCurrentUser());

        // Login still works after MainActivity is destroyed, and the chat database can still be
        // opened.
        controller.pause().stop().destroy();
        assertArrayEquals(new Object[]{"0"}, call("RNBridgeModule", "rnInvokeIMLoginCallBack", login("secret")));
        assertEquals("im1", EMClient.getInstance().getCurrentUser());
        ChatProvider.mOpenHelper.getWritableDatabase();
    }

    @Test
    public void encryptionRoundTripsAndPaymentCallbacksAnswer() throws Exception {
        // The encryption calls answer synchronously; the cipher differs from the plain text and
        // decodes back to it.
        String cipher = (String) callNow("EncryptionModule", "EncodeDES3", "hello")[0];
        assertFalse("hello".equals(cipher));
        assertArrayEquals(new Object[]{"hello"}, callNow("EncryptionModule", "DecodeDES3", cipher));
        // rnInvokeEncryptCallBack returns the same cipher as EncodeDES3 for the same input.
        assertArrayEquals(new Object[]{cipher}, callNow("RNBridgeModule", "rnInvokeEncryptCallBack", "hello"));

        String payCipher = (String) callNow("RNBridgeModule", "rnInvokePayPasswordCallBack", "{\"userid\":\"u1\",\"password\":\"pw\"}")[0];
        // The pay cipher decrypts to three '|'-separated fields: the user id, the MD5 of the
        // password, and a third field whose value is not checked.
        String[] parts = EncryptInterface.desUnEncryptData(payCipher).split("\\|");
        assertEquals("u1", parts[0]);
        assertEquals(MD5Util.MD5Encode("pw"), parts[1]);
        assertEquals(3, parts.length);
        // Both payment callbacks answer the integer 0, not the string "0", for empty JSON.
        assertArrayEquals(new Object[]{0}, callNow("RNBridgeModule", "rnInvokeWeChatCallBack", "{}"));
        assertArrayEquals(new Object[]{0}, callNow("RNBridgeModule", "rnInvokeAlipayCallBack", "{}"));
    }

    @Test
    public void receivedMessagesAndForcedLogoutsReachJs() throws Exception {
        // Each delivered message becomes a rnInvokeMessageNotification event. Its JSON carries
        // type, the text as msg, nopaycount only when the message had one, and noReadnum counting
        // the messages so far.
        EMServer.deliver(textFrom("admin", "bill", "type", "2", "nopaycount", "3"));
        EMServer.deliver(textFrom("admin", "news", "type", "1"));
        List<Object[]> events = react.getJSEvents();
        assertEquals("rnInvokeMessageNotification", events.get(0)[0]);
        JSONObject first = new JSONObject((String) events.get(0)[1]);
        assertEquals("2", first.getString("type"));
        assertEquals("bill", first.getString("msg"));
        assertEquals("3", first.getString("nopaycount"));
        assertEquals(1, first.getInt("noReadnum"));
        JSONObject second = new JSONObject((String) events.get(1)[1]);
        assertFalse(second.has("nopaycount"));
        assertEquals(2, second.getInt("noReadnum"));
        // An image message also counts toward noReadnum, which brings the count to 3.
        EMMessage image = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        image.setFrom("admin");
        image.addBody(new EMImageMessageBody(new File("photo.jpg")));
        image.setAttribute("type", "1");
        EMServer.deliver(image);
        assertEquals(3, new JSONObject((String) react.getJSEvents().get(2)[1]).getInt("noReadnum"));

        // Connection code 100 sends nothing to JS, so the event count stays at 3.
        EMServer.dropConnection(100);
        assertEquals(3, react.getJSEvents().size());
        // For codes 207, 305 and 216, a fresh ChatActivity is built each time. Each drop must send
        // rnInvokeLogout and finish that chat screen.
        for (int code : new int[]{207, 305, 216}) {
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
            EMServer.dropConnection(code);
            Object[] last = react.getJSEvents().get(react.getJSEvents().size() - 1);
            assertEquals("rnInvokeLogout", last[0]);
            assertTrue(chat.isFinishing());
        }
    }

    @Test
    public void intentModuleOpensTheMerchantChatAndWebPages() throws Exception {
        // The merchant consult takes its consult user from Session, so the user id is set before
        // the call.
        Session.setSessionUserid("u1");
        react.callNativeMethod("IntentModule", "startActivity");
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatDirectionActivity.class.getName(), chat.getComponent().getClassName());
        ConsultObject consult = (ConsultObject) chat.getSerializableExtra(ChatHistoryLocalActivity.KEY_CONSULTOBJECT);
        assertEquals("10000000", consult.getMerchantid());
        assertEquals("u1", consult.getConsultuserid());

        // The web screen takes url and title from the JSON; its progress bar stays visible at 60
        // and is gone at 100.
        react.callNativeMethod("IntentModule", "startWebActivity", "{\"url\":\"http://127.0.0.1/help\",\"title\":\"帮助\"}");
        Intent web = shadowOf(main).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("帮助", page.getTitle().toString());
        WebView webView = page.findViewById(R.id.wv);
        assertEquals("http://127.0.0.1/help", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pb_load_web).getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, page.findViewById(R.id.pb_load_web).getVisibility());

        // Bad JSON shows the error toast and starts no activity.
        react.callNativeMethod("IntentModule", "startWebActivity", "{bad");
        assertEquals("跳转异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
