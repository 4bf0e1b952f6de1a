/*
 * Implements the delete entry of the chat multi-select action bar. It supplies the icon and title.
 * On click it reads the checked messages from the hosting ChatActivity, works out a display name
 * for their conversation and opens the delete popup from DialogMannager. The popup's first
 * callback removes the messages locally and broadcasts a MessageDeleteEvent. The second callback
 * instead sends a recall message for each checked message.
 */
package com.dalratix.library_chat.common.view.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.Event;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.view.dialiog.DialogMannager;
import com.dalratix.library_chat.common.view.moreclick.MoreClickAdapter;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.GroupInfoEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： 多选消息框点击删除
 */
public class DeleteClickActions implements MoreClickAdapter.IClickActions {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.message_delete);
    }

    @Override
    public String obtainTitle(Context context) {
        return "删除";
    }

    @Override
    public void onClick(Activity fragment) {
        // The cast requires the caller to pass a ChatActivity; any other Activity throws
        // ClassCastException.
        ChatActivity chatActivity = (ChatActivity) fragment;
        List<Message> messages = chatActivity.getChats().getCheckedMessages();
        // Stays empty when nothing is checked or when no matching user or group row is found, and
        // the popup then formats an empty name.
        String targetName = "";
        if (messages != null && messages.size() > 0) {
            // Only the first checked message is used to resolve the name and, later, to pick the
            // conversation to update.
            Message message = messages.get(0);
            String targetId = message.getTargetId();
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE || message.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                UserInfoEntity userInfo = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(message.getTargetId());
                // For private and discussion targets the name is the user name followed directly
                // by the surname, with no separator.
                if (userInfo != null)
                    targetName = userInfo.getUserName() + userInfo.getSurName();
            } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                GroupInfoEntity groupInfo = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(message.getTargetId());
                if (groupInfo != null) {
                    targetName = groupInfo.getGroupName();
                }
            }
        }
        DialogMannager.showDeleteLocalDialog(fragment, targetName, v -> {
            if (messages != null && messages.size() > 0) {
                // The id array is built once and shared by the message delete, the URL delete and
                // the event, so the same keys reach all three.
                Long[] ids = new Long[messages.size()];
                for (int i = 0; i < messages.size(); i++) {
                    ids[i] = messages.get(i).getMessageId();
                }
                List<Long> idsLists = Arrays.asList(ids);
                //删除数据库
                ManagerFactory.getInstance().getMessageManager().deleteByKeyInTx(idsLists);
                //更新 会话表即可
                ManagerFactory.getInstance().getConversationMannager().updateConversation(messages.get(0).getTargetId(), messages.get(0).getConversationType().getValue());
                ManagerFactory.getInstance().getUrlMananger().deleteByKeyInTx(idsLists);

                //通知消息列表   刷新数据
                EventBus.getDefault().post(new Event.MessageDeleteEvent(ids));

            }
        }, v -> {
            if (messages != null && messages.size() > 0) {
                for (int i = 0; i < messages.size(); i++) {
                    // Each checked message is wrapped and recalled one at a time; this branch
                    // deletes nothing from the local tables.
                    UIMessage uiMessage = UIMessage.obtain(messages.get(i));
                    DbModel.sendRecallMessage(uiMessage);
                }
            }
        });

    }

}
