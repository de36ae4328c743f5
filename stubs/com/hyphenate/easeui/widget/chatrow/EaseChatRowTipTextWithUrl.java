/*
 * Stand-in for the IM SDK's EaseUI library (com.hyphenate.easeui), served only with the SDK's
 * AAR: the members the app calls.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/** A tip that the user can click to follow. */
public class EaseChatRowTipTextWithUrl extends EaseChatRow {
    private UrLOnClick urLOnClick;

    public EaseChatRowTipTextWithUrl(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (urLOnClick != null) {
                    urLOnClick.onClick(EaseChatRowTipTextWithUrl.this.message);
                }
            }
        });
    }

    public void setUrLOnClick(UrLOnClick urLOnClick) {
        this.urLOnClick = urLOnClick;
    }

    public interface UrLOnClick {
        void onClick(EMMessage message);
    }
}
