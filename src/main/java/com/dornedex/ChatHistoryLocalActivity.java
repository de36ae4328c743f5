/*
 * Local chat-history variant of ChatActivity that creates a HelpersChatHistoryFragment and returns
 * true from onCreateOptionsMenu without calling the parent implementation.
 */
package com.dornedex;

import android.view.Menu;

import com.dornedex.fragment.HelpersChatFragment;
import com.dornedex.fragment.HelpersChatHistoryFragment;

/**
 * 本地聊天记录
 */
public class ChatHistoryLocalActivity extends ChatActivity {
    public static final String KEY_CONSULTOBJECT="KEY_CONSULTOBJECT";
	@Override
	protected HelpersChatFragment initChatFrag() {

		return new HelpersChatHistoryFragment();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
