/*
 * Supplies the forward entry of the multi-select action bar. On click it hands the checked
 * messages of the hosting ChatActivity to its forward handling, unless any checked message is
 * still sending or has failed.
 */
package com.dalratix.library_chat.common.view.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galsavan.library_chat.R;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.view.moreclick.MoreClickAdapter;

import java.util.ArrayList;

/**
 * 描述： 多选消息框点击转发
 */
public class ForwardClickActions implements MoreClickAdapter.IClickActions {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.message_forward);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.forward_message);
    }

    /**
     * 1.判断是否有sending或者send failed的消息
     * 2.有则提示： 有正在发送或发送失败的消息，不能转发。  没有则进行转发
     */
    @Override
    public void onClick(Activity activity) {
        ArrayList<Message> messages;
        ArrayList<UIMessage> uiMessages;
        ChatActivity chatActivity = (ChatActivity) activity;
        // Both casts assume the chat holder returns ArrayList instances, and the activity itself
        // must be a ChatActivity.
        messages = (ArrayList<Message>) chatActivity.getChats().getCheckedMessages();
        uiMessages = (ArrayList<UIMessage>) chatActivity.getChats().getCheckedUiMessages();
        if (uiMessages != null && uiMessages.size() > 0) {
            for (UIMessage uiMessage : uiMessages) {
                // A single SENDING or FAILED message blocks the whole forward: a toast is shown
                // from the app's current activity and the method returns before anything is
                // forwarded.
                if (uiMessage.getSentStatus() == Message.SentStatus.SENDING || uiMessage.getSentStatus() == Message.SentStatus.FAILED) {
                    RxToast.showToast(ActivityManager.getAppInstance().currentActivity().getString(R.string.forward_fail_message));
                    return;
                }
            }
        }
        // An empty or null selection falls through without forwarding and without any message to
        // the user.
        if (messages != null && messages.size() > 0) {
            ((ChatActivity) activity).getChats().clickForwardActions(messages);
        }
    }
}
