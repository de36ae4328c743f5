/*
 * Read-only view of one event's stored chat: rows are filtered by event_id and the input menu is
 * hidden.
 */
package com.dornedex.fragment;

import android.database.DatabaseUtils;
import android.view.View;

/**
 * description: 查看聊天历史记录
 */

public class HelpersChatHistoryFragment extends HelpersChatFragment {

    @Override
    protected void initView() {
        super.initView();
        inputMenu.setVisibility(View.GONE);
    }

    @Override
    protected String getSelection() {
        return "event_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(eventId));
    }
}
