/*
 * Immutable holder for one received IM message, posted by DemoHelper and read by EventBus
 * subscribers.
 */
package com.dornedex.event;

import com.hyphenate.chat.EMMessage;

/**
 * description:收到新消息
 */
public class MessageEvent {

    private final EMMessage message;

    public MessageEvent(EMMessage message) {
        this.message = message;
    }

    public EMMessage getMessage() {
        return message;
    }
}
