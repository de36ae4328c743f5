/*
 * Exercises ChatProvider both as a content provider over its chat, roster and event URIs and
 * through its static helpers. Each test resets process state, then works through the application's
 * ContentResolver. Rows go in either as raw ContentValues or as messages passed to
 * addChatMessageToDB, and come back as counts over selections or as messages. Together the tests
 * pin down the provider's rules: required columns, updates that create missing roster and event
 * rows, id-suffixed URIs, and a database file per logged-in user.
 */
package com.dornedex.db;

import static com.dornedex.TestSupport.textFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dornedex.Session;
import com.dornedex.TestSupport;
import com.dornedex.bean.ConsultObject;
import com.dornedex.bean.MsgKey;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatProviderTest {
    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        TestSupport.restart();
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    /**
     * Counts matching rows. Try-with-resources closes each cursor, so repeated counts leave none
     * open.
     */
    private int count(Uri uri, String selection) {
        try (Cursor cursor = resolver.query(uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Turns alternating key and value strings into ContentValues, all stored as strings. An odd
     * number of arguments throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    @Test
    public void urisInsertQueryUpdateAndDelete() {
        // A chat row with only a date is refused with IllegalArgumentException, while the fuller
        // row below is accepted.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(ChatProvider.CONTENT_URI, values("date", "1")));
        Uri row = resolver.insert(ChatProvider.CONTENT_URI, values("date", "1", "message", "m", "data", "{}", "pid", "77", "read", "0"));
        assertEquals(1, count(ChatProvider.CONTENT_URI, null));
        // An id appended to the chat URI matches the pid column. The row was inserted with pid 77
        // and is found, and updated, through "/77".
        assertEquals(1, count(Uri.parse(ChatProvider.CONTENT_URI + "/77"), null));
        assertEquals(1, resolver.update(Uri.parse(ChatProvider.CONTENT_URI + "/77"), values("read", "1"), null, null));
        assertEquals(1, count(ChatProvider.CONTENT_URI, "read = 1"));
        // The URI returned by insert deletes exactly that one row.
        assertEquals(1, resolver.delete(row, null, null));
        assertEquals(0, count(ChatProvider.CONTENT_URI, null));

        // Updating a roster row that does not exist returns 0 but still creates it. The next
        // update with the same selection matches one row, and the delete then finds it by its new
        // head.
        assertEquals(0, resolver.update(ChatProvider.ROSTER_URI, values("roster_jid", "a", "roster_head", "h1"), "roster_jid = 'a'", null));
        assertEquals(1, resolver.update(ChatProvider.ROSTER_URI, values("roster_head", "h2"), "roster_jid = 'a'", null));
        assertEquals(1, resolver.delete(ChatProvider.ROSTER_URI, "roster_head = 'h2'", null));

        // An event row without event_id is refused.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(ChatProvider.EVENT_URI, values("status", "1")));
        resolver.insert(ChatProvider.EVENT_URI, values("event_id", "11", "status", "1"));
        // As with the roster, this update reports 0 yet leaves a row with event_id 12. That row is
        // found under "/12", and deleting all events removes two rows, 11 and 12.
        assertEquals(0, resolver.update(ChatProvider.EVENT_URI, values("event_id", "12"), "event_id = '12'", null));
        assertEquals(1, count(Uri.parse(ChatProvider.EVENT_URI + "/12"), null));
        assertEquals(2, resolver.delete(ChatProvider.EVENT_URI, null, null));
        // An unknown path under the authority is rejected on query as well as on insert.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.parse("content://" + ChatProvider.AUTHORITY + "/x"), null, null, null, null));
    }

    @Test
    public void newEventIsTheUsersOpenConsultWithTheServicerOfItsLastReply() {
        // Only e1 qualifies: it belongs to session user u1 with status 1. e2 has status 3 and e3
        // belongs to u2. The answer text, servicer and service event id come from the message
        // tagged with EVENT_ID e1.
        Session.setSessionUserid("u1");
        resolver.insert(ChatProvider.EVENT_URI, values("event_id", "e1", "userid", "u1", "status", "1", "description", "q1"));
        resolver.insert(ChatProvider.EVENT_URI, values("event_id", "e2", "userid", "u1", "status", "3", "description", "closed"));
        resolver.insert(ChatProvider.EVENT_URI, values("event_id", "e3", "userid", "u2", "status", "1", "description", "other"));
        ChatProvider.addChatMessageToDB(resolver, textFrom("admin", "answer", MsgKey.EVENT_ID, "e1",
                MsgKey.SERVICER_IMAC, "servicer5", MsgKey.SER_EVENT_ID, "s5"));

        ConsultObject consult = ChatProvider.getNewEvent(resolver);
        assertEquals("e1", consult.getConsulteventid());
        assertEquals("q1", consult.getConsultcontent());
        assertEquals("answer", consult.getAnswercontent());
        assertEquals("s5", consult.getServiceeventid());
        assertEquals("servicer5", consult.getServuserid());
    }

    /**
     * Stores an admin text. A non-null recipient turns it into an outgoing message addressed
     * there; the test uses "-1" for the message the no-send helpers must find.
     */
    private void store(String text, String to, String... attributes) {
        EMMessage message = textFrom("admin", text, attributes);
        if (to != null) {
            message.setDirection(EMMessage.Direct.SEND);
            message.setTo(to);
        }
        ChatProvider.addChatMessageToDB(resolver, message);
    }

    private static String text(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    @Test
    public void helpersFindAndMarkMessages() {
        // Gives each helper matches and non-matches: two circle types, two received m1 messages,
        // one admin message with a service event id, and one outgoing m1 message for event e1.
        store("circle new", null, MsgKey.ADMIN_MSG_TYPE, "201");
        store("circle like", null, MsgKey.ADMIN_MSG_TYPE, "202");
        store("m1 first", null, MsgKey.MERCHANT_ID, "m1");
        store("m1 second", null, MsgKey.MERCHANT_ID, "m1");
        store("ended", null, MsgKey.ADMIN_MSG_TYPE, "1005", MsgKey.SER_EVENT_ID, "b1");
        store("unsent", "-1", MsgKey.EVENT_ID, "e1", MsgKey.MERCHANT_ID, "m1");

        // After marking, no type 201 row stays unread. getLastCircleMsg still returns "circle
        // like", the later of the two circle messages.
        ChatProvider.markNewCircleMsgAsRead(resolver);
        assertEquals(0, count(ChatProvider.CONTENT_URI, "action_type = '201' and read = 0"));
        assertEquals("circle like", text(ChatProvider.getLastCircleMsg(context)));
        // getLastMerchantMsg counts the outgoing "unsent" as m1's latest over "m1 second".
        // getLastReceiveMerchantMsg returns "ended", the latest received message, even though it
        // carries no merchant id.
        assertEquals("unsent", text(ChatProvider.getLastMerchantMsg(context, "m1")));
        assertEquals("ended", text(ChatProvider.getLastReceiveMerchantMsg(context)));
        assertEquals("ended", text(ChatProvider.getAdminMerchantMsg(context, "b1", "1005").get(0)));
        assertEquals("unsent", text(ChatProvider.getMerchantNoSendMsg(resolver, "m1", "e1").get(0)));
        // A merchant with no matching messages gives an empty list rather than null.
        assertEquals(0, ChatProvider.getMerchantNoSendMsg(resolver, "m2", "e1").size());
        assertEquals(1, ChatProvider.getNoSendMsg(resolver, "e1").size());

        ChatProvider.markAllMsgAsRead(resolver);
        assertEquals(0, count(ChatProvider.CONTENT_URI, "read = 0"));
    }

    @Test
    public void aRestartedProviderOpensTheLoggedInUsersDatabaseAndUpgradesIt() {
        // The provider set up next names its database after the session user id set here, so "u42"
        // gives chat_u42.db.
        Session.setSessionUserid("u42");
        Robolectric.setupContentProvider(ChatProvider.class, ChatProvider.AUTHORITY);
        assertEquals("chat_u42.db", ChatProvider.mOpenHelper.getDatabaseName());
        resolver.insert(ChatProvider.EVENT_URI, values("event_id", "e1", "status", "1"));
        // Upgrading from version 1 to 2 leaves both the event and chat tables empty, including the
        // event row just inserted.
        ChatProvider.mOpenHelper.onUpgrade(ChatProvider.mOpenHelper.getWritableDatabase(), 1, 2);
        assertEquals(0, count(ChatProvider.EVENT_URI, null));
        assertEquals(0, count(ChatProvider.CONTENT_URI, null));
    }
}
