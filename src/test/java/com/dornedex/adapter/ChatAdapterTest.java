/*
 * Checks that ChatAdapter picks a different EaseUI row class for each kind of message, and that
 * each row shows that message's content. Ten messages are written straight into the chat store
 * through ChatProvider.addChatMessageToDB. One more is delivered through EMServer. All are then
 * queried back ordered by _id, so cursor positions match the order of the cases list. Each case is
 * a triple: the message, the expected row class, and a text that must appear somewhere in the
 * row's view tree.
 */
package com.dornedex.adapter;

import static com.dornedex.TestSupport.findText;
import static com.dornedex.TestSupport.textFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.dornedex.TestSupport;
import com.dornedex.bean.MsgKey;
import com.dornedex.db.ChatProvider;
import com.dornedex.db.SqlStr;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMServer;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowBigExpression;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFile;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowLocation;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTipText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTipTextWithUrl;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTxtToPicText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVideo;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

    /**
     * Builds a received non-text message from "user2" with the given body. The file, voice, video
     * and image cases are then checked by the file name the row shows.
     */
    private static EMMessage withBody(EMMessage.Type type, EMMessageBody body) {
        EMMessage message = EMMessage.createReceiveMessage(type);
        message.setFrom("user2");
        message.addBody(body);
        return message;
    }

    @Test
    public void eachMessageKindGetsItsRowShowingItsContent() throws Exception {
        // Clears the cached session strings, the request helper and EventBus before anything
        // touches the store.
        TestSupport.restart();
        Context context = RuntimeEnvironment.getApplication();
        EMNormalFileMessageBody file = new EMNormalFileMessageBody();
        file.setFileName("doc.pdf");
        EMVideoMessageBody video = new EMVideoMessageBody();
        video.setFileName("clip.mp4");
        // Each entry is {message, expected row class, expected text}. The order entries are added
        // is the order they are stored, and so the adapter position each must land at.
        List<Object[]> cases = new ArrayList<>();
        cases.add(new Object[]{textFrom("user2", "plain"), EaseChatRowText.class, "plain"});
        // The same ADMIN_MSG_TYPE attribute selects different rows by value. Here "1002" gives the
        // plain tip row, while "4" and "1005" both give the tip row with a link. The sender does
        // not decide this, since "4" comes from user2.
        cases.add(new Object[]{textFrom("admin", "taken", MsgKey.ADMIN_MSG_TYPE, "1002"), EaseChatRowTipText.class, "taken"});
        cases.add(new Object[]{textFrom("user2", "see", MsgKey.ADMIN_MSG_TYPE, "4"), EaseChatRowTipTextWithUrl.class, "see"});
        cases.add(new Object[]{textFrom("admin", "ended", MsgKey.ADMIN_MSG_TYPE, "1005"), EaseChatRowTipTextWithUrl.class, "ended"});
        // A MSG_TYPE of "picture" turns an otherwise plain text into the text-to-picture row.
        cases.add(new Object[]{textFrom("user2", "report", MsgKey.MSG_TYPE, "picture"), EaseChatRowTxtToPicText.class, "report"});
        cases.add(new Object[]{withBody(EMMessage.Type.IMAGE, new EMImageMessageBody(new File("/sd/photo.jpg"))), EaseChatRowImage.class, "photo.jpg"});
        cases.add(new Object[]{withBody(EMMessage.Type.FILE, file), EaseChatRowFile.class, "doc.pdf"});
        cases.add(new Object[]{withBody(EMMessage.Type.VOICE, new EMVoiceMessageBody(new File("/sd/v.amr"), 3)), EaseChatRowVoice.class, "v.amr"});
        cases.add(new Object[]{withBody(EMMessage.Type.VIDEO, video), EaseChatRowVideo.class, "clip.mp4"});
        cases.add(new Object[]{withBody(EMMessage.Type.LOCATION, new EMLocationMessageBody("Main St", 1, 2)), EaseChatRowLocation.class, "Main St"});
        for (Object[] row : cases) {
            ChatProvider.addChatMessageToDB(context.getContentResolver(), (EMMessage) row[0]);
        }
        // This case is delivered through EMServer instead of being stored directly, yet it must
        // appear as the last row. So delivery has to write into the same table after the rows
        // above. Its attribute is a boolean, which textFrom's string pairs cannot set.
        EMMessage bigExpression = textFrom("user2", "smile");
        bigExpression.setAttribute("em_is_big_expression", true);
        EMServer.deliver(bigExpression);
        cases.add(new Object[]{bigExpression, EaseChatRowBigExpression.class, "smile"});

        // The same projection goes to both the query and the adapter, so the adapter reads columns
        // the cursor really has.
        Cursor cursor = context.getContentResolver().query(ChatProvider.CONTENT_URI, SqlStr.PROJECTION_FROM, null, null, "_id");
        ChatAdapter adapter = new ChatAdapter(context, cursor, SqlStr.PROJECTION_FROM);
        // Catches both a delivered message that never reached the store and any stray row left
        // from elsewhere.
        assertEquals(cases.size(), adapter.getCount());
        for (int i = 0; i < cases.size(); i++) {
            // A null convertView makes the adapter build a fresh row, so the class check tests its
            // own choice rather than a recycled view.
            View row = adapter.getView(i, null, null);
            assertEquals(cases.get(i)[1], row.getClass());
            assertNotNull(findText(row, (String) cases.get(i)[2]));
        }
    }
}
