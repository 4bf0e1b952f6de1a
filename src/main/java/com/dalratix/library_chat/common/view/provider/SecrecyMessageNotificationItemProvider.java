/*
 * Shows a centred notice when a conversation's message-destroy time is set or cancelled, for
 * SecrecyMessage content whose content field is "3". The sender is given as the "yours" string for
 * outgoing messages, or otherwise as a nickname taken from the user cache or the user database. A
 * seconds value of "0" means the timer was cancelled. Any other value is turned into a label by
 * getTimeText. That method finds the value's index in times and reads the same index from
 * destroyStr, which newView loads, so a bind needs newView to have run first.
 */
package com.dalratix.library_chat.common.view.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.RecallNotificationMessage;
import com.dalratix.library_chat.common.message.SecrecyMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.UserInfoEntity;

@ProviderTag(
        messageContent = SecrecyMessage.class,
        showProgress = false,
        showWarning = false,
        showSummaryWithName = false,
        centerInHorizontal = true,
        showPortrait = false
)
public class SecrecyMessageNotificationItemProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Labels for the destroy times, filled in newView; entry i labels times[i], so the array needs
     * at least as many entries as times, which holds 35 values.
     */
    String[] destroyStr;
    /**
     * The allowed second values are 0 to 30, then 60, 3600, 86400 and 604800, that is one minute,
     * one hour, one day and one week.
     */
    int[] times = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 60, 60 * 60, 60 * 60 * 24, 60 * 60 * 24 * 7};

    private static class ViewHolder {
        TextView contentTextView;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        Resources res = v.getResources();
        SecrecyMessage secrecyMessage = (SecrecyMessage) content;
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // The text is cleared first, so a reused view shows nothing when the content is not "3".
        viewHolder.contentTextView.setText("");
        if (secrecyMessage.getContent().equals("3")) {
            String nickName = "";

            // A cache miss falls back to querying by the conversation target id, and the result is
            // cached under that entity's own user id.
            UserInfoEntity userInfoEntity = RongContext.userCache.get(message.getSenderUserId());
            if (userInfoEntity != null) {
                if (TextUtils.isEmpty(userInfoEntity.getSurName())) {
                    nickName = userInfoEntity.getUserName();
                } else {
                    nickName = userInfoEntity.getSurName() + userInfoEntity.getUserName();
                }
            } else {
                userInfoEntity =  ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(message.getTargetId());
                if (userInfoEntity != null) {
                    RongContext.userCache.put(userInfoEntity.getUserId(), userInfoEntity);

                    if (TextUtils.isEmpty(userInfoEntity.getSurName())) {
                        nickName = userInfoEntity.getUserName();
                    } else {
                        nickName = userInfoEntity.getSurName() + userInfoEntity.getUserName();
                    }
                }
            }

            // Outgoing notices start with the "yours" string; incoming ones start with the
            // nickname, which stays empty if no user was found.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                if ("0".equals(((SecrecyMessage) content).getSeconds())) {
                    viewHolder.contentTextView.setText(res.getString(R.string.yours) + res.getString(R.string.cancel_destory));
                } else {
                    // Integer.parseInt throws NumberFormatException if the seconds field is not
                    // numeric.
                    viewHolder.contentTextView.setText(res.getString(R.string.yours) + res.getString(R.string.already_set_destory) + getTimeText(Integer.parseInt(((SecrecyMessage) content).getSeconds())));
                }
            } else {
                if ("0".equals(((SecrecyMessage) content).getSeconds())) {
                    viewHolder.contentTextView.setText(nickName + res.getString(R.string.cancel_destory));
                } else {
                    viewHolder.contentTextView.setText(nickName + res.getString(R.string.already_set_destory) + getTimeText(Integer.parseInt(((SecrecyMessage) content).getSeconds())));
                }
            }
        }
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent data) {
        // Summary text is given only for RecallNotificationMessage data with non-empty content;
        // any other data gives null.
        RecallNotificationMessage recallNotificationMessage = data instanceof RecallNotificationMessage ? (RecallNotificationMessage) data : null;
        if (recallNotificationMessage != null && !TextUtils.isEmpty(recallNotificationMessage.getContent())) {
            return new SpannableString(recallNotificationMessage.getContent());
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // The label array is reloaded on every newView and shared by all later binds through
        // getTimeText.
        destroyStr = context.getResources().getStringArray(R.array.destroy_time);
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contentTextView = (TextView) view.findViewById(R.id.text);
        view.setTag(viewHolder);
        return view;
    }

    // Label for a seconds value; values not in times fall back to the first label
    private String getTimeText(int time) {
        int position = 0;
        // A linear search gives, for example, 60 → index 31 and 3600 → index 32, while 45 matches
        // nothing and keeps index 0.
        for (int i = 0; i < times.length; i++) {
            if (time == times[i]) {
                position = i;
                break;
            }
        }
        return destroyStr[position];
    }
}
