/*
 * Tests the request path from RequestHelper and ApiCallback to a local MockWebServer and back to a
 * ResponseCallback. setUp points BaseConfig.URL at a fresh server, resets process state, starts a
 * FragmentActivity and registers this test on EventBus to collect LoginEvents; tearDown undoes
 * both. Requests are checked by decoding the form body the server recorded. Retcode handling is
 * checked by feeding ApiCallback ready-made Retrofit responses and reading the strings an Outcome
 * collects. The last test sends through the base fragments and adapter and expects them to reach
 * the same endpoint.
 */
package com.dornedex.meta;

import static com.dornedex.TestSupport.findText;
import static com.dornedex.TestSupport.latestDialog;
import static com.dornedex.TestSupport.textFrom;
import static com.dornedex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.dornedex.Session;
import com.dornedex.TestSupport;
import com.dornedex.base.adapter.BaseAdapter;
import com.dornedex.base.fragment.BaseFragment;
import com.dornedex.base.fragment.BaseListFragment;
import com.dornedex.base.fragment.BasePageListFragment;
import com.dornedex.db.ChatProvider;
import com.dornedex.event.LoginEvent;
import com.dornedex.meta.resp.AskResp;
import com.google.gson.Gson;
import com.hlcjr.base.BaseConfig;
import com.hlcjr.base.net.request.BaseRequest;
import com.hlcjr.base.net.response.ResponseCallback;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    /**
     * The request's class name becomes process_code in the header and its fields become the body,
     * as the first test shows with "Ask" and question "q1".
     */
    static class Ask extends BaseRequest {
        String question = "q1";
    }

    /**
     * A request type with no fields, told apart from Ask only by its process_code.
     */
    static class ListServ extends BaseRequest {
    }

    /** Keeps what reaches it as "success" or "code|message". */
    static class Outcome implements ResponseCallback {
        /**
         * Synchronized so a callback adding from another thread does not race with the test
         * reading the list.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onResponseSuccess(Response response) {
            seen.add("success");
        }

        @Override
        public void onResponseFailure(String errorCode, String errorMsg) {
            seen.add(errorCode + "|" + errorMsg);
        }
    }

    private MockWebServer server;
    private Activity activity;
    /**
     * Filled by EventBus through onLoginEvent while this test is registered.
     */
    private final List<LoginEvent> logins = new ArrayList<>();

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        logins.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Each test gets a new server on a new port. So the URL is set here, and restart clears
        // the cached RequestHelper before any request is made.
        BaseConfig.URL = server.url("/").toString();
        TestSupport.restart();
        activity = Robolectric.setupActivity(FragmentActivity.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    /**
     * Places retcode and retmsg into the JSON unquoted, so callers pass quoted strings or the
     * literal null. For example, answer("\"0\"", "\"ok\"") yields retcode "0" and retmsg "ok".
     */
    private static String answer(String retcode, String retmsg) {
        return "{\"header\":{\"retinfo\":{\"retcode\":" + retcode + ",\"retmsg\":" + retmsg + "}}}";
    }

    /**
     * The request body is a form with one field, data, holding URL-encoded JSON. The first five
     * characters, "data=", are dropped before decoding.
     */
    private static JSONObject data(RecordedRequest request) throws Exception {
        String form = request.getBody().readUtf8();
        assertTrue(form.startsWith("data="));
        return new JSONObject(URLDecoder.decode(form.substring(5), "UTF-8"));
    }

    @Test
    public void requestPostsHeaderAndBodyAndItsAnswerReachesTheCaller() throws Exception {
        // These session values must show up in the header as token, uid and channelinfo.unitid.
        Session.setSessionToken("token1");
        Session.setSessionImei("device1");
        server.enqueue(new MockResponse().setBody(answer("\"0\"", "\"ok\"")));
        Outcome outcome = new Outcome();
        RequestHelper.getInstance().doRequest(activity, new Ask(), new ApiCallback<>(activity, outcome));
        waitFor(() -> !outcome.seen.isEmpty());
        assertEquals(List.of("success"), outcome.seen);

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/" + BaseConfig.API_URL, request.getPath());
        JSONObject data = data(request);
        JSONObject header = data.getJSONObject("header");
        assertEquals("Ask", header.getString("process_code"));
        // The request time must be exactly fourteen digits.
        assertTrue(header.getString("req_time").matches("\\d{14}"));
        assertEquals("token1", header.getString("token"));
        assertEquals("1.2", header.getString("version"));
        assertEquals("device1", header.getString("uid"));
        assertEquals("device1", header.getJSONObject("channelinfo").getString("unitid"));
        assertEquals("1", header.getJSONObject("channelinfo").getString("channelid"));
        assertEquals("cu", header.getString("appid"));
        assertEquals("q1", data.getJSONObject("body").getString("question"));
    }

    private static Response<AskResp> response(String retcode, String retmsg) {
        return Response.success(new Gson().fromJson(answer(retcode, retmsg), AskResp.class));
    }

    @Test
    public void retcodesAreDispatched() throws Exception {
        Outcome outcome = new Outcome();
        // Traced results: retcode "9" gives "9|refused". An empty retcode with message "empty"
        // gives "|empty". An empty retcode with a null message falls back to the fixed
        // network-error text. A success whose handler throws is reported as failure "-1" carrying
        // the exception message.
        new ApiCallback<AskResp>(activity, outcome).onResponse(null, response("\"9\"", "\"refused\""));
        new ApiCallback<AskResp>(activity, outcome).onResponse(null, response("\"\"", "\"empty\""));
        new ApiCallback<AskResp>(activity, outcome).onResponse(null, response("\"\"", "null"));
        new ApiCallback<AskResp>(activity, new Outcome() {
            @Override
            public void onResponseSuccess(Response response) {
                throw new IllegalStateException("broken page");
            }

            @Override
            public void onResponseFailure(String errorCode, String errorMsg) {
                outcome.onResponseFailure(errorCode, errorMsg);
            }
        }).onResponse(null, response("\"0\"", "\"ok\""));
        assertEquals(List.of("9|refused", "|empty", "|网络异常，请稍后重试", "-1|broken page"), outcome.seen);

        // Logs an IM user in and delivers an unread message, so the expired-session handling below
        // has a session to end and a row to mark read.
        EMServer.addAccount("im1", "pw");
        EMClient.getInstance().login("im1", "pw", new com.hyphenate.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        waitFor(() -> EMClient.getInstance().getCurrentUser() != null);
        EMServer.deliver(textFrom("admin", "unread", "type", "1"));
        // Each of the codes 1001 to 1004 reports a failure and posts one LoginEvent, four in all.
        // The first is a logout event with isLogin false. Afterwards no IM user is logged in and
        // no chat row is unread.
        for (String code : new String[]{"1001", "1002", "1003", "1004"}) {
            new ApiCallback<AskResp>(activity, outcome).onResponse(null, response("\"" + code + "\"", "\"expired\""));
        }
        assertEquals(4, outcome.seen.size());
        assertEquals(4, logins.size());
        assertEquals(false, logins.get(0).isLogin());
        assertEquals(LoginEvent.ACTION_CODE_LOGOUT, logins.get(0).getEventCode());
        assertEquals(null, EMClient.getInstance().getCurrentUser());
        try (Cursor unread = activity.getContentResolver().query(ChatProvider.CONTENT_URI, null, "read = 0", null, null)) {
            assertEquals(0, unread.getCount());
        }
    }

    @Test
    public void noNetworkAndUnreachableServerFail() throws Exception {
        Outcome outcome = new Outcome();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, doRequest shows the no-network dialog and never reaches the
        // server. The sleep gives any stray request time to appear in the count.
        shadowOf(manager).setActiveNetworkInfo(null);
        RequestHelper.getInstance().doRequest(activity, new Ask(), new ApiCallback<>(activity, outcome));
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "当前网络不可用，请检查网络设置"));
        Thread.sleep(200);
        assertEquals(0, server.getRequestCount());

        // With the network back but the server shut down, the failure arrives as code -1 with the
        // busy text.
        shadowOf(manager).setActiveNetworkInfo(network);
        server.shutdown();
        RequestHelper.getInstance().doRequest(activity, new Ask(), new ApiCallback<>(activity, outcome));
        waitFor(() -> !outcome.seen.isEmpty());
        assertEquals(List.of("-1|系统繁忙，请稍后再试"), outcome.seen);
    }

    /**
     * Makes getPageCallback reachable from the test and forwards the fragment's own callbacks into
     * an Outcome, so the page callback's result can be awaited.
     */
    public static class PageFragment extends BasePageListFragment {
        final Outcome outcome = new Outcome();

        Callback pageCallback() {
            return getPageCallback();
        }

        @Override
        public void onResponseSuccess(Response response) {
            outcome.onResponseSuccess(response);
        }

        @Override
        public void onResponseFailure(String errorCode, String errorMsg) {
            outcome.onResponseFailure(errorCode, errorMsg);
        }
    }

    public static class PlainFragment extends BaseFragment {
    }

    public static class ListFragment extends BaseListFragment {
    }

    @Test
    public void baseFragmentsAndAdapterSendThroughTheSamePath() throws Exception {
        PageFragment page = new PageFragment();
        PlainFragment plain = new PlainFragment();
        ListFragment list = new ListFragment();
        // The fragments are added without a container and the pending transactions run at once, so
        // each is attached to the activity before it sends.
        for (Fragment fragment : new Fragment[]{page, plain, list}) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commit();
        }
        ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
        BaseAdapter<String> adapter = new BaseAdapter<String>(activity, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody(answer("\"0\"", "\"ok\"")));
        }
        // The page request is awaited on its own so its answer is confirmed. The other three are
        // then sent and collected together.
        page.doRequest(new ListServ(), page.pageCallback());
        waitFor(() -> !page.outcome.seen.isEmpty());
        assertEquals(List.of("success"), page.outcome.seen);
        plain.doRequest(new Ask(), new ApiCallback<>(activity));
        list.doRequest(new Ask(), new ApiCallback<>(activity));
        adapter.doRequest(new ListServ(), new ApiCallback<>(activity));
        List<String> operations = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // takeRequest returns null after five seconds, so a missing request fails inside data
            // instead of hanging. Sorting the codes makes the check independent of arrival order.
            operations.add(data(server.takeRequest(5, TimeUnit.SECONDS)).getJSONObject("header").getString("process_code"));
        }
        Collections.sort(operations);
        assertEquals(List.of("Ask", "Ask", "ListServ", "ListServ"), operations);
    }
}
