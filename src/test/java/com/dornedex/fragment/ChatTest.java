/*
 * Drives ChatActivity, ChatDirectionActivity and ChatHistoryLocalActivity, feeding messages either
 * straight into ChatProvider or through EMServer. Each test resets process state, opens a screen
 * with a ConsultObject in its intent, and idles the main looper briefly so loaded rows reach the
 * list. The checks read back what the list shows, what EMServer recorded as sent, which rows stay
 * unread, and which notifications are posted. The service-desk test also walks the screen through
 * stop, a new intent, recreation and a forced logout.
 */
package com.dornedex.fragment;

import static com.dornedex.TestSupport.findText;
import static com.dornedex.TestSupport.idleFor;
import static com.dornedex.TestSupport.textFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornedex.ChatActivity;
import com.dornedex.ChatDirectionActivity;
import com.dornedex.ChatHistoryLocalActivity;
import com.dornedex.R;
import com.dornedex.TestSupport;
import com.dornedex.bean.ConsultObject;
import com.dornedex.bean.MsgKey;
import com.dornedex.db.ChatProvider;
import com.dornedex.event.LoginEvent;
import com.dornedex.util.ChatUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The three chat screens over the chat store and the IM service. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.restart();
        context = RuntimeEnvironment.getApplication();
    }

    private void store(EMMessage message) {
        ChatProvider.addChatMessageToDB(context.getContentResolver(), message);
    }

    /**
     * Puts the consult under the key ChatHistoryLocalActivity defines. The tests open every screen
     * with that same key.
     */
    private static Intent withConsult(Class<? extends Activity> screen, ConsultObject consult) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(ChatHistoryLocalActivity.KEY_CONSULTOBJECT, consult);
    }

    private static ConsultObject consult(String eventId, String merchantId) {
        ConsultObject consult = new ConsultObject();
        consult.setConsulteventid(eventId);
        consult.setMerchantid(merchantId);
        return consult;
    }

    /**
     * Looks the chat fragment up in R.id.container. The cast fails if a screen puts any other
     * fragment there.
     */
    private static HelpersChatFragment fragment(Activity activity) {
        return (HelpersChatFragment) ((ChatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The texts the chat list shows, in order. */
    private static List<String> shown(Activity activity) {
        // Builds each row fresh with a null convertView and reads its first child as a TextView,
        // so this works only for rows laid out with the text first.
        ListView list = activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            texts.add(((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    /**
     * Sets the input box and clicks send, the same path a user takes. An empty string is used to
     * check that nothing goes out.
     */
    private static void send(Activity activity, String text) {
        ((TextView) activity.findViewById(R.id.et_sendmessage)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /**
     * Appends "and read = 0", so callers pass only the other condition.
     */
    private int unread(String selection) {
        try (Cursor cursor = context.getContentResolver().query(ChatProvider.CONTENT_URI, null,
                selection + " and read = 0", null, null)) {
            return cursor.getCount();
        }
    }

    /** The intent that tapping the one shown notification opens. */
    private static Intent tapped(NotificationManager notifications) {
        // Requires exactly one notification whose pending intent opens ChatActivity for "admin" in
        // singleTask mode. That mode is what later lets a second tap reach the running screen
        // through a new intent.
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        Intent intent = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("admin", intent.getStringExtra(MsgKey.INTENT_EXTRA_USER_ID));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0).launchMode);
        return intent;
    }

    @Test
    public void serviceDeskChatOpensFromItsNotificationSendsShowsReceivesAndClosesOnForcedLogout() {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Delivering while no chat screen is open posts the notification that tapped opens. The
        // screen it opens shows the fixed title and that one message.
        EMServer.deliver(textFrom("admin", "hello", MsgKey.EVENT_ID, "e1"));
        ActivityController<ChatActivity> fromNotification =
                Robolectric.buildActivity(ChatActivity.class, tapped(notifications)).setup();
        idleFor(10);
        assertEquals("在线咨询", fromNotification.get().getTitle().toString());
        assertEquals(List.of("hello"), shown(fromNotification.get()));
        fromNotification.pause().stop().destroy();

        // A message tagged with a merchant id is stored so the check below can confirm the
        // service-desk chat leaves it out.
        store(textFrom("admin", "for a merchant", MsgKey.MERCHANT_ID, "10000000"));
        ConsultObject consult = consult("e1", null);
        consult.setConsultcontent("my question");
        // With needSendAnswer set, the consult's question becomes a row after "hello", and the
        // fragment clears the flag once it has done so.
        consult.setNeedSendAnswer(true);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                withConsult(ChatActivity.class, consult)).setup();
        idleFor(10);
        ChatActivity chat = controller.get();
        assertEquals("在线咨询", chat.getTitle().toString());
        assertEquals(List.of("hello", "my question"), shown(chat));
        assertTrue(!fragment(chat).mConsultObject.isNeedSendAnswer());

        // An empty input leaves the count of sent messages unchanged.
        int sent = EMServer.getSentMessages().size();
        send(chat, "");
        assertEquals(sent, EMServer.getSentMessages().size());
        send(chat, "hi there");
        // The outgoing text goes to "admin" tagged with the consult's event id. It is appended to
        // the list and the input box is emptied.
        EMMessage out = EMServer.getSentMessages().get(sent);
        assertEquals("admin", out.getTo());
        assertEquals("e1", out.getStringAttribute(MsgKey.EVENT_ID, null));
        assertEquals(List.of("hello", "my question", "hi there"), shown(chat));
        assertEquals("", ((TextView) chat.findViewById(R.id.et_sendmessage)).getText().toString());

        // A "1002" message for e1 arriving while the screen is in front does four things. It
        // appends a row, copies the servicer and service event id into the fragment's consult,
        // marks every e1 row read, and posts no notification.
        EMServer.deliver(textFrom("admin", "taken", MsgKey.ADMIN_MSG_TYPE, "1002", MsgKey.EVENT_ID, "e1",
                MsgKey.SERVICER_IMAC, "servicer9", MsgKey.SER_EVENT_ID, "s1"));
        idleFor(10);
        assertEquals("taken", shown(chat).get(3));
        assertEquals("servicer9", fragment(chat).mConsultObject.getServuserid());
        assertEquals("s1", fragment(chat).mConsultObject.getServiceeventid());
        assertEquals(0, unread("event_id = 'e1'"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // Once stopped, a new message notifies again. Tapping it reaches the existing activity as
        // a new intent: it does not finish, start another screen or add a second fragment, and the
        // notification is cleared.
        controller.pause().stop();
        EMServer.deliver(textFrom("admin", "later", MsgKey.EVENT_ID, "e1"));
        controller.newIntent(tapped(notifications)).restart();
        idleFor(10);
        assertTrue(!chat.isFinishing());
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(1, ((android.view.ViewGroup) chat.findViewById(R.id.container)).getChildCount());
        // Recreating the activity must also leave a single fragment in the container, not a new
        // one on top of the restored one.
        chat = controller.recreate().get();
        idleFor(10);
        assertEquals(1, ((android.view.ViewGroup) chat.findViewById(R.id.container)).getChildCount());

        // A logout event with the other-login code finishes the screen. The assertion follows the
        // post with no idling, so this happens during the post.
        EventBus.getDefault().post(new LoginEvent(false, LoginEvent.ACTION_CODE_OTHER_LOGIN, "Logout"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void merchantChatShowsTheMerchantsMessagesOnlyAndTagsAndMarksItsOwn() throws Exception {
        // Only the first of these three belongs to the merchant opened below; the other merchant's
        // message and the untagged one must stay hidden.
        store(textFrom("admin", "merchant one", MsgKey.MERCHANT_ID, "10000000"));
        store(textFrom("admin", "merchant two", MsgKey.MERCHANT_ID, "20000000"));
        store(textFrom("admin", "no merchant"));
        Activity host = Robolectric.setupActivity(Activity.class);
        // ChatUtil.toChatDirection starts the merchant screen with channel "1" in its intent. The
        // test takes that intent from the host activity and opens it.
        ChatUtil.toChatDirection(host, "1", consult("e7", "10000000"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra(MsgKey.CHANNEL));
        ChatDirectionActivity chat = Robolectric.buildActivity(ChatDirectionActivity.class, opened).setup().get();
        idleFor(10);
        assertEquals(List.of("merchant one"), shown(chat));

        // Messages sent from this screen carry the consult's event id as SER_EVENT_ID plus the
        // merchant id, unlike the service desk, which uses EVENT_ID.
        send(chat, "to the merchant");
        List<EMMessage> sent = EMServer.getSentMessages();
        EMMessage out = sent.get(sent.size() - 1);
        assertEquals("e7", out.getStringAttribute(MsgKey.SER_EVENT_ID, null));
        assertEquals("10000000", out.getStringAttribute(MsgKey.MERCHANT_ID, null));
        assertEquals(List.of("merchant one", "to the merchant"), shown(chat));

        // Two replies for the same merchant under different service event ids. Only the one for
        // the open consult e7 is marked read, while e8 stays unread.
        EMServer.deliver(textFrom("admin", "other consult", MsgKey.ADMIN_MSG_TYPE, "1",
                MsgKey.SER_EVENT_ID, "e8", MsgKey.MERCHANT_ID, "10000000"));
        EMServer.deliver(textFrom("admin", "reply", MsgKey.ADMIN_MSG_TYPE, "1",
                MsgKey.SER_EVENT_ID, "e7", MsgKey.MERCHANT_ID, "10000000"));
        idleFor(10);
        assertEquals(0, unread("biz_serv_id = 'e7'"));
        assertEquals(1, unread("biz_serv_id = 'e8'"));
        assertTrue(shown(chat).contains("reply"));
    }

    @Test
    public void localHistoryListsTheConsultsMessagesWithoutInput() {
        store(textFrom("admin", "first consult", MsgKey.EVENT_ID, "e1"));
        store(textFrom("admin", "second consult", MsgKey.EVENT_ID, "e2"));
        ChatHistoryLocalActivity history = Robolectric.buildActivity(ChatHistoryLocalActivity.class,
                withConsult(ChatHistoryLocalActivity.class, consult("e1", null))).setup().get();
        idleFor(10);
        assertEquals(List.of("first consult"), shown(history));
        assertEquals(View.GONE, history.findViewById(R.id.input_menu).getVisibility());
        // findText confirms the text is really in the window's view tree, not only produced by the
        // adapter.
        assertNotNull(findText(history.getWindow().getDecorView(), "first consult"));
    }
}
