/*
 * Shows a centred notice that a message was recalled and, while binding, removes the recalled
 * message from the local database. The text names the sender: the current user gets a "you
 * recalled" phrase. Other senders are looked up in RongContext caches: userCache for private
 * chats, and groupMemberCache keyed "targetId#senderId" for groups. If no name is found, a generic
 * phrase is used. The notice content is used as the recalled message's uid. When a stored message
 * matches it, that message is deleted and a RecallMessageEvent carrying the uid is posted on
 * EventBus.
 */
package com.dalratix.library_chat.common.view.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.common.event.RecallMessageEvent;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.RecallNotificationMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.MessageEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * The notice is centred, with no portrait, progress, warning or sender name in its summary.
 */
@ProviderTag(
        messageContent = RecallNotificationMessage.class,
        showProgress = false,
        showWarning = false,
        showSummaryWithName = false,
        centerInHorizontal = true,
        showPortrait = false
)
public class RecallInfoNotificationMsgItemProvider extends IContainerItemProvider.MessageProvider {

    private static class ViewHolder {
        TextView contentTextView;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        final RecallNotificationMessage recallNotificationMessage = (RecallNotificationMessage) content;
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // Null content, or an empty uid, skips both setting the text and the deletion.
        if (content != null && !TextUtils.isEmpty(recallNotificationMessage.getContent())) {
            // This generic text stays when the sender id is null or the cache holds no usable
            // name.
            String text = "撤回了一条消息";

            if (message.getSenderUserId() != null) {
                // A match with the configured current user id gives the "you recalled" wording.
                if (message.getSenderUserId().equals(ChatConfig.getChatConfig().getId())) {
                    text = "您撤回了一条消息";
                } else {
                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        // A cached surname is put before the user name with no space, so surname
                        // "A" and name "B" give "AB撤回了一条消息".
                        UserInfoEntity userInfoEntity = RongContext.userCache.get(message.getSenderUserId());
                        if (userInfoEntity != null) {
                            if (TextUtils.isEmpty(userInfoEntity.getSurName())) {
                                text = userInfoEntity.getUserName() + "撤回了一条消息";
                            } else {
                                text = userInfoEntity.getSurName() + userInfoEntity.getUserName() + "撤回了一条消息";
                            }
                        }
                    } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                        // 取出群名片
                        GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(message.getTargetId()+"#"+message.getSenderUserId());
                        // Only a non-empty name on the group member entry replaces the generic
                        // text.
                        if (groupMemberEntity != null && !TextUtils.isEmpty(groupMemberEntity.getUserName())) {
                            text = groupMemberEntity.getUserName() + "撤回了一条消息";
                        }
                    }
                }
            }

            viewHolder.contentTextView.setText(text);

            // The lookup and deletion run on every bind of a notice whose uid still matches a
            // stored message.
            MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().queryMessageByUid(recallNotificationMessage.getContent());
            if (messageEntity != null) {
                LogUtils.i("RecallMessageEvent真正删除消息");
                ManagerFactory.getInstance().getMessageManager().delete(messageEntity);
                // The event carries the recalled uid so that subscribers can drop that message
                // from their own views.
                EventBus.getDefault().post(new RecallMessageEvent(recallNotificationMessage.getContent()));
            }
        }
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent data) {
        RecallNotificationMessage recallNotificationMessage = (RecallNotificationMessage) data;

        // The summary is the raw content string, which is the recalled uid, not the notice text
        // built in bindView.
        if (data != null && !TextUtils.isEmpty(recallNotificationMessage.getContent())) {
            return new SpannableString(recallNotificationMessage.getContent());
        }
        return null;
    }

    /**
     * Clicks and long clicks on the notice are ignored.
     */
    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // LinkMovementMethod makes link spans in the notice text respond to taps.
        viewHolder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(viewHolder);
        return view;
    }
}
