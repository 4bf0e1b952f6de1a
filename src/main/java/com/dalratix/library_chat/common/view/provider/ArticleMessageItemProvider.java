/*
 * Renders an ArticleMessage in the chat list as a card with a title, an icon and a price, plus the
 * sender name, the delivery status and an optional forward or reply header. newView inflates the
 * row and stores a ViewHolder as the view tag, and bindView reads that tag back, so bindView only
 * works on views that newView created. Sender and forwarder names come first from the shared
 * RongContext caches, then from the local database through ManagerFactory. For a forwarder missing
 * from both caches, a network request fetches the user, caches the result and announces it with
 * UpdateUserEvent. Clicks on the failed-status icon and on a reply header are not handled here:
 * they are posted to EventBus as ResendFileMessage and ClickReplyEvent.
 */
package com.dalratix.library_chat.common.view.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.ClickReplyEvent;
import com.dalratix.library_chat.common.event.ResendFileMessage;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.message.ArticleMessage;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.TextMessage;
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

@ProviderTag(
        messageContent = ArticleMessage.class,
        showReadState = true)
public class ArticleMessageItemProvider extends IContainerItemProvider.MessageProvider {
    private static final String TAG = "TextMessageItemProvider";
    public static boolean ONLONGCLICK = false;

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_article_message, null);
        // The child views are looked up once and kept in the holder, which is attached as the tag
        // so bindView can reach them without searching again.
        ViewHolder holder = new ViewHolder();
        holder.mTitle = (TextView) view.findViewById(R.id.title);
        holder.mPrice = (TextView) view.findViewById(R.id.price);
        holder.mIcon = (ImageView) view.findViewById(R.id.icon);
        holder.name = view.findViewById(R.id.name);
        holder.sendStatus = view.findViewById(R.id.send_status);
        holder.messageTopView = view.findViewById(R.id.message_top);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        // Without a Context no summary is produced; the Context overload below builds the text.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent data) {
        // Null content gives no summary, and non-null content must be an ArticleMessage or the
        // cast throws ClassCastException.
        if (data == null) {
            return null;
        }
        ArticleMessage articleMessage = (ArticleMessage) data;
        String content = articleMessage.getName();
        if (content != null) {
            // Only the first 100 characters of the article name are kept, so a 250-character name
            // keeps indices 0 to 99, and the result goes through AndroidEmoji.ensure. A null name
            // gives a null summary.
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }

    @Override
    public void bindView(View v, int position, MessageContent message, UIMessage data) {
        // This depends on the ViewHolder tag that newView set, and the content is cast to
        // ArticleMessage, so any other content type throws.
        final ViewHolder holder = (ViewHolder) v.getTag();
        ArticleMessage articleMessage = (ArticleMessage) message;
        // Sent messages use chat_bubble, and every other direction uses chat_bubble_left.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            v.setBackgroundResource(R.drawable.chat_bubble);
        } else {
            v.setBackgroundResource(R.drawable.chat_bubble_left);
        }
        // The name is cleared first so that a reused row shows nothing, rather than an earlier
        // sender's name, when the lookup below finds no member.
        holder.name.setText("");
        if (data.getConversationType() == Conversation.ConversationType.GROUP && data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.name.setVisibility(View.VISIBLE);
            // The cache key is targetId + "#" + senderUserId, so group "g100" and sender "u7" give
            // "g100#u7". On a cache miss the database is queried, and any hit is stored under the
            // same key so later binds skip the query.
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

        // The listener is cleared before the status switch, so a reused row keeps a resend handler
        // only while the bound message has FAILED status.
        holder.sendStatus.setOnClickListener(null);
        holder.sendStatus.setVisibility(View.VISIBLE);
        // SENT, RECEIVED and FAILED each get their own icon, and every other status hides the
        // icon.
        if (data.getSentStatus() == Message.SentStatus.SENT) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_send);
        } else if (data.getSentStatus() == Message.SentStatus.RECEIVED) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_read);
        } else if (data.getSentStatus() == Message.SentStatus.FAILED) {
            holder.sendStatus.setImageResource(R.mipmap.send_fail);
            // Resend is wired only for PRIVATE and GROUP conversations; other types do nothing on
            // click. The failed row goes to the chat, which removes it and sends the article again.
            holder.sendStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getConversationType() == Conversation.ConversationType.PRIVATE
                            || data.getConversationType() == Conversation.ConversationType.GROUP) {
                        ResendFileMessage resendFileMessage = new ResendFileMessage();
                        resendFileMessage.uiMessage = data;
                        EventBus.getDefault().post(resendFileMessage);
                    }
                }
            });
        } else {
            holder.sendStatus.setVisibility(View.GONE);
        }
        TextView textView = holder.mTitle;
        holder.messageTopView.setOnClickListener(null);
        // The forward header takes priority: a forwarded message never shows its reply header,
        // even when it has reply data.
        if (message.isForward()) {
            holder.messageTopView.setVisibility(View.VISIBLE);
            String name = "";
            // The forwarder name is looked up in order: userCache by user id, then
            // groupMemberCache under targetId#userId, then the server. From userCache, userName is
            // followed directly by surName, so "Li" and "Wei" give "LiWei".
            if (RongContext.userCache.get(message.getForwardInfo().getUserId()) != null) {
                UserInfoEntity userInfoEntity = RongContext.userCache.get(message.getForwardInfo().getUserId());
                if (TextUtils.isEmpty(userInfoEntity.getSurName())) {
                    name = userInfoEntity.getUserName();
                } else {
                    name = userInfoEntity.getUserName() + userInfoEntity.getSurName();
                }
            } else if (RongContext.groupMemberCache.get(data.getTargetId() + "#" + message.getForwardInfo().getUserId()) != null) {
                GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(data.getTargetId() + "#" + message.getForwardInfo().getUserId());
                name = groupMemberEntity.getUserName();
            } else {
                // The fetch is asynchronous, so during this bind the header gets an empty name.
                // The result lands in userCache, so a later bind takes the first branch. The
                // view's context must be a LifecycleOwner or the cast throws.
                ChatRequest.getUserInfo((LifecycleOwner) v.getContext(), message.getForwardInfo().getUserId(), "2", new HttpCallBack<UserInfoBean.DataBean>() {
                    @Override
                    public void onSuccess(UserInfoBean.DataBean dataBean) {
                        String name = "";
                        String surName = "";
                        // nickname and note_surname are used only when note and u_note_surname are
                        // both empty. Otherwise note and u_note_surname are taken together, even
                        // if one of them is empty.
                        if (TextUtils.isEmpty(dataBean.getNote()) && TextUtils.isEmpty(dataBean.getU_note_surname())) {
                            name = dataBean.getNickname();
                            surName = dataBean.getNote_surname();
                        } else {
                            name = dataBean.getNote();
                            surName = dataBean.getU_note_surname();
                        }
                        // The last constructor argument is true exactly when u_msg_disturb equals
                        // 0. The entity is cached by user id, saved through DbModel and broadcast
                        // as UpdateUserEvent.
                        UserInfoEntity userInfoEntity = new UserInfoEntity(null, name, surName, dataBean.getUserid() + "",
                                dataBean.getAvatar(), dataBean.getNickname(), dataBean.getNote_surname(), "", dataBean.getU_msg_disturb() == 0);
                        RongContext.userCache.put(userInfoEntity.getUserId(), userInfoEntity);
                        DbModel.saveUserInfo(userInfoEntity);
                        EventBus.getDefault().post(new UpdateUserEvent(userInfoEntity));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                    }
                });
            }
            // The second argument of setContent, and of setReply below, is 1 for sent messages and
            // 0 for all others.
            if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.messageTopView.setContent(name, 1);
            } else {
                holder.messageTopView.setContent(name, 0);
            }
        } else if (message.getReply() != null) {
            String name = "";
            // For the reply sender's name, private and discussion chats query the user table and
            // join userName and surName with a space, giving "Li Wei". Groups query the member
            // table instead. Both fall back to the name stored in the reply, and other
            // conversation types leave the name empty.
            if (data.getConversationType() == Conversation.ConversationType.PRIVATE || data.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                UserInfoEntity userInfoEntity = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(message.getReply().getUserId());
                if (userInfoEntity != null) {
                    name = userInfoEntity.getUserName() + (TextUtils.isEmpty(userInfoEntity.getSurName()) ? "" : " " + userInfoEntity.getSurName());
                } else {
                    name = message.getReply().getUserName();
                }
            } else if (data.getConversationType() == Conversation.ConversationType.GROUP) {
                GroupMemberEntity groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(data.getTargetId(), message.getReply().getUserId());
                if (groupMemberEntity != null) {
                    name = groupMemberEntity.getUserName();
                } else {
                    name = message.getReply().getUserName();
                }
            }
            if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.messageTopView.setReply(message.getReply(), name, 1);
            } else {
                holder.messageTopView.setReply(message.getReply(), name, 0);
            }
            // Tapping the reply header posts a ClickReplyEvent that carries the quoted message's
            // msgId; what happens next is up to the subscribers.
            holder.messageTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickReplyEvent clickReplyEvent = new ClickReplyEvent();
                    clickReplyEvent.msgId = message.getReply().getMsgId();
                    EventBus.getDefault().post(clickReplyEvent);
                }
            });
            holder.messageTopView.setVisibility(View.VISIBLE);
        } else {
            holder.messageTopView.setVisibility(View.GONE);
        }
        // The card fields are filled last, and the price is prefixed with "¥ ", so a price of 12.5
        // shows as "¥ 12.5".
        textView.setText(articleMessage.getName());
        GlideUtils.loadObjectImage(v.getContext(), articleMessage.getIcon(), holder.mIcon);
        holder.mPrice.setText("¥ " + articleMessage.getPrice());
    }

    /**
     * Per-row cache of child views, created in newView and stored as the row's tag.
     */
    private static class ViewHolder {
        TextView mTitle, mPrice;
        TextView name;
        ImageView mIcon;
        boolean longClick;
        MessageTopView messageTopView;
        ImageView sendStatus;
    }


    /**
     * ClickableSpan that holds an id; clicking it does nothing.
     */
    public class AltClick extends ClickableSpan {
        String id;

        public AltClick(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View widget) {
        }
    }
}
