/*
 * Offers a text-only action with a null drawable. It deletes the checked messages of the hosting
 * ChatActivity at once, with no confirmation popup, then posts a MessageDeleteEvent and leaves
 * multi-select mode.
 */
package com.dalratix.library_chat.common.view.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.common.event.Event;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.view.moreclick.MoreClickAdapter;
import com.dalratix.library_datebase.ManagerFactory;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： 多选消息框，删除选中的消息
 */
public class ShareClickActions implements MoreClickAdapter.IClickActions {

    @Override
    public Drawable obtainDrawable(Context context) {
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "删除";
    }

    @Override
    public void onClick(Activity fragment) {
        ChatActivity chatActivity = (ChatActivity) fragment;
        List<Message> messages = chatActivity.getChats().getCheckedMessages();
        if (messages != null && messages.size() > 0) {
            // Only the message table is touched here; unlike the popup path in DeleteClickActions,
            // the conversation and URL tables are not updated.
            Long[] ids = new Long[messages.size()];
            for (int i = 0; i < messages.size(); i++) {
                ids[i] = messages.get(i).getMessageId();
            }
            List<Long> idsLists = Arrays.asList(ids);
            //删除数据库
            ManagerFactory.getInstance().getMessageManager().deleteByKeyInTx(idsLists);

            //通知消息列表   刷新数据
            EventBus.getDefault().post(new Event.MessageDeleteEvent(ids));

            ((ChatActivity) fragment).getChats().resetMoreActionState();
        }
    }
}
