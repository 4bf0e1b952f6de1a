/*
 * Renders contact-card chat messages as rows in a conversation list. newView inflates the row and
 * stores its child views in a ViewHolder set as the view's tag, and bindView reads that holder
 * back to fill the row for one message. The bubble and divider follow the message direction.
 * Received group messages show the sender's name, and the send-status icon can resend on failure
 * through EventBus. Forwarded cards get a header naming the forwarder, and the card itself shows
 * an avatar and name. Names come from the static caches in RongContext, which this provider both
 * reads and fills, and then from the database or a network request.
 */
package com.dalratix.library_chat.common.view.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.galsavan.library_chat.R;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.ResendFileMessage;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.message.ContactMessage;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.GlideUtils;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_chat.common.view.MessageTopView;
import com.dalratix.library_chat.common.view.emoticon.AndroidEmoji;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_http.HttpCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * ProviderTag binds this provider to ContactMessage content, matching the generic type parameter,
 * and sets showReadState to true.
 */
@ProviderTag(messageContent = ContactMessage.class, showReadState = true)
public class ContactMessageItemProvider extends IContainerItemProvider.MessageProvider<ContactMessage> {
    private static final String TAG = "TextMessageItemProvider";

    /**
     * ViewHolder
     */
    private static class ViewHolder {
        /**
         * Child views are looked up once in newView and kept on the row's tag, so bindView on a
         * recycled row skips repeated findViewById calls.
         */
        public ImageView sendStatus;
        public TextView name;
        ImageView contentHead;
        TextView contentName;
        /**
         * Divider inside the card, which bindView colours to match the send or receive bubble.
         */
        View line;
        boolean longClick;
        MessageTopView messageTopView;

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating with a null root means the root's layout_ attributes in the XML have no parent
        // to resolve against and are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_contact_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentHead = (ImageView) view.findViewById(R.id.content_head);
        holder.contentName = (TextView) view.findViewById(R.id.content_name);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.line = view.findViewById(R.id.bottom_line);
        holder.sendStatus = (ImageView) view.findViewById(R.id.send_status);
        holder.messageTopView = (MessageTopView) view.findViewById(R.id.message_top);
        // bindView casts getTag() back to ViewHolder, so every row this provider binds must have
        // been created by newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ContactMessage data) {
        if (data == null) {
            return null;
        }
        String content = data.getContent();
        if (content != null) {
            // The preview is capped at 100 chars: content of 150 chars keeps indices 0 to 99, then
            // AndroidEmoji.ensure builds the spannable text. Null content or a null message gives
            // no preview.
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, ContactMessage content, UIMessage message) {
        //点击事件

        RxToast.normal("onItemClick");
    }


        @Override
    public void bindView(View v, int position, ContactMessage message, UIMessage data) {
        // Rows are recycled, so the steps below reset what an earlier message may have set on this
        // holder.
        ViewHolder holder = (ViewHolder) v.getTag();

        // The bubble background and the divider colour both depend on direction: SEND gets one
        // pair, and every other direction gets the other.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            v.setBackgroundResource(R.mipmap.chat_bubble);

            holder.line.setBackgroundColor(v.getContext().getResources().getColor(R.color.color_cdf5c1));

        } else {
            v.setBackgroundResource(R.mipmap.chat_bubble_left);
            holder.line.setBackgroundColor(v.getContext().getResources().getColor(R.color.color_e2e7e9));
        }

        // Cleared first, so a miss in both cache and database shows an empty name rather than one
        // left from a recycled row.
        holder.name.setText("");
        // The sender name shows only for received group messages. Lookup goes to the memory cache,
        // then the database, and a database hit is cached under targetId#senderId: group g1 and
        // sender u7 give the key g1#u7.
        if (data.getConversationType() == Conversation.ConversationType.GROUP && data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.name.setVisibility(View.VISIBLE);
            GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(data.getTargetId() + "#" + data.getSenderUserId());
            if (groupMemberEntity == null) {
                groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(data.getTargetId(), data.getSenderUserId());
                if (groupMemberEntity != null) {
                    RongContext.groupMemberCache.put(data.getTargetId() + "#" + data.getSenderUserId(), groupMemberEntity);
                    holder.name.setText(groupMemberEntity.getUserName());
                }
            } else {
                holder.name.setText(groupMemberEntity.getUserName());
            }


        } else {
            holder.name.setVisibility(View.GONE);
        }


        // The listener is removed before rebinding, so a recycled view cannot keep the resend
        // handler from an earlier failed row.
        holder.sendStatus.setOnClickListener(null);
        holder.sendStatus.setVisibility(View.VISIBLE);
        // SENT and RECEIVED each get their own icon, FAILED gets the fail icon plus the resend
        // click, and any other status hides the icon.
        if (data.getSentStatus() == Message.SentStatus.SENT) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_send);
        } else if (data.getSentStatus() == Message.SentStatus.RECEIVED) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_read);
        } else if (data.getSentStatus() == Message.SentStatus.FAILED) {
            holder.sendStatus.setImageResource(R.mipmap.send_fail);
            // Retry works only in PRIVATE conversations; for other types the click does nothing.
            // The failed row is handed to the chat, which removes it and sends the card again.
            holder.sendStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        ResendFileMessage resendFileMessage = new ResendFileMessage();
                        resendFileMessage.uiMessage = data;
                        EventBus.getDefault().post(resendFileMessage);
                    }
                }
            });
        } else {
            holder.sendStatus.setVisibility(View.GONE);

        }

        // Forward header: the forwarder's name comes from userCache as surname followed by user
        // name with no space. Failing that, it comes from groupMemberCache under
        // targetId#forwarderId.
        if (message.isForward()) {
            holder.messageTopView.setVisibility(View.VISIBLE);
            String name = "";
            if (RongContext.userCache.get(message.getForwardInfo().getUserId()) != null) {
                UserInfoEntity userInfoEntity = RongContext.userCache.get(message.getForwardInfo().getUserId());
                if (TextUtils.isEmpty(userInfoEntity.getSurName())) {
                    name = userInfoEntity.getUserName();
                } else {
                    name = userInfoEntity.getSurName() + userInfoEntity.getUserName();
                }
            } else if (RongContext.groupMemberCache.get(data.getTargetId() + "#" + message.getForwardInfo().getUserId()) != null) {
                GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(data.getTargetId() + "#" + message.getForwardInfo().getUserId());
                name = groupMemberEntity.getUserName();
            } else {
                // When both caches miss, the name stays empty for this bind and a request runs.
                // v.getContext() must be a LifecycleOwner, or the cast throws ClassCastException.
                ChatRequest.getUserInfo((LifecycleOwner)
                        v.getContext(), message.getForwardInfo().getUserId(), "2", new HttpCallBack<UserInfoBean.DataBean>() {
                    @Override
                    public void onSuccess(UserInfoBean.DataBean dataBean) {
                        String name, sur;
                        // Remark fields win. If note and u_note_surname are both empty, nickname
                        // and note_surname are used; otherwise note and u_note_surname are used.
                        if (TextUtils.isEmpty(dataBean.getNote()) && TextUtils.isEmpty(dataBean.getU_note_surname())) {
                            name = dataBean.getNickname();
                            sur = dataBean.getNote_surname();
                        } else {
                            name = dataBean.getNote();
                            sur = dataBean.getU_note_surname();
                        }
                        UserInfoEntity userInfoEntity = new UserInfoEntity(null, name, sur, dataBean.getUserid() + "",
                                dataBean.getAvatar(), dataBean.getNickname(), dataBean.getNote_surname(), "",
                                dataBean.getU_msg_disturb() == 0);
                        // The entity is stored in userCache by user id and saved to the database,
                        // so a later bind finds it in the first cache branch. UpdateUserEvent
                        // announces the new user data.
                        RongContext.userCache.put(userInfoEntity.getUserId(), userInfoEntity);
                        DbModel.saveUserInfo(userInfoEntity);
                        EventBus.getDefault().post(new UpdateUserEvent(userInfoEntity));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });
            }
            if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.messageTopView.setContent(name, 0);
            } else {
                holder.messageTopView.setContent(name, 0);
            }


        } else {
            holder.messageTopView.setVisibility(View.GONE);
        }
        // Card contents: with a user id, a local user record supplies the avatar and "userName
        // surName", so Ana and Ruiz give "Ana Ruiz". Without a record, the card's own icon, name
        // and sur are used. An empty user id leaves both views unset here.
        if (!TextUtils.isEmpty(message.getUserId())) {

            UserInfoEntity userInfoEntity = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(message.getUserId());
            if (userInfoEntity != null) {
                GlideUtils.loadObjectImage(v.getContext(), userInfoEntity.getUserIcon(), holder.contentHead);
                holder.contentName.setText(TextUtils.isEmpty(userInfoEntity.getSurName()) ? userInfoEntity.getUserName() : userInfoEntity.getUserName() + " " + userInfoEntity.getSurName());
            } else {
                GlideUtils.loadObjectImage(v.getContext(), message.getIcon(), holder.contentHead);
                holder.contentName.setText(TextUtils.isEmpty(message.getSur()) ? message.getName() : message.getName() + " " + message.getSur());
            }
        }

    }
}
