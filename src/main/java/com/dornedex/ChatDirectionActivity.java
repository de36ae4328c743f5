/*
 * Direction-consult variant of ChatActivity that differs only in creating a
 * HelpersChatDirectionFragment and in returning true from onCreateOptionsMenu after the parent's
 * setup.
 */
package com.dornedex;

import android.view.Menu;

import com.dornedex.fragment.HelpersChatDirectionFragment;
import com.dornedex.fragment.HelpersChatFragment;

/**
 * 指导咨询
 */
public class ChatDirectionActivity extends ChatActivity {
	@Override
	protected HelpersChatFragment initChatFrag() {
		
		return new HelpersChatDirectionFragment();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}


}
