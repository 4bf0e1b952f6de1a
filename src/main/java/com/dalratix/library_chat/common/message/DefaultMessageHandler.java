/*
 * Handler for the base MessageContent type whose encode and decode steps do nothing, leaving the
 * message untouched.
 */
package com.dalratix.library_chat.common.message;

import android.content.Context;

public class DefaultMessageHandler extends MessageHandler<MessageContent> {

    public DefaultMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void encodeMessage(Message message) {

    }

    @Override
    public void decodeMessage(Message message, MessageContent content) {

    }
}
