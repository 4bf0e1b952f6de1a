/*
 * Base for handlers that encode a message and decode it against content of type T. Each keeps the
 * Context it was built with, and subclasses report outcomes through the listener field, which
 * stays null until setHandleMessageListener is called.
 */
package com.dalratix.library_chat.common.message;

import android.content.Context;

public abstract class MessageHandler<T extends MessageContent> {

    interface IHandleMessageListener{
        void onHandleResult(Message message, int resultCode);
    }

    protected IHandleMessageListener mHandleMessageListener;
    private Context context;

    public MessageHandler(Context context) {
        this.context = context;
    }

    public Context getContext(){
        return context;
    }

    public abstract void encodeMessage(Message message);

    public abstract void decodeMessage(Message message, T m);

    public void setHandleMessageListener(IHandleMessageListener listener){
        mHandleMessageListener = listener;
    }

}
