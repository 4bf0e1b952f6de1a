/*
 * Renders text chat messages as list rows. newView inflates the row layout and stores its child
 * views in a ViewHolder tag, and bindView fills that view for one message: the bubble side, the
 * sender name for received group messages, the send-status icon with tap-to-resend on failure, a
 * top strip for forwarded or replied messages, and the text itself. Names are looked up in
 * RongContext's in-memory caches, then the local database, and for forwarded senders finally over
 * the network. Resend results and reply taps leave this class only as EventBus posts. After
 * binding, any UrlEntity the text view holds is stamped with message details, saved and cleared.
 */
package com.dalratix.library_chat.common.view.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.ClickReplyEvent;
import com.dalratix.library_chat.common.event.UpdataChatEvent;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.AutoLinkTextView;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_chat.common.view.MessageTopView;
import com.dalratix.library_chat.common.view.emoticon.AndroidEmoji;
import com.dalratix.library_datebase.LocalDataListener;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.UrlEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 文本消息 Provider
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider {
    private static final String TAG = TextMessageItemProvider.class.getSimpleName();

    /**
     * Set to true by the text long-click handler when the pressed text holds at least one URLSpan;
     * nothing in this class sets it back to false.
     */
    public static boolean ONLONGCLICK = false;

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating with a null parent means the root's layout_* attributes are not applied from
        // the group.
        View result = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (AutoLinkTextView) result.findViewById(R.id.text);
        holder.name = (TextView) result.findViewById(R.id.name);
        holder.sendStatus = (ImageView) result.findViewById(R.id.send_status);
        holder.messageTopView = (MessageTopView) result.findViewById(R.id.message_top);
        // bindView reads this tag back with a cast, so every view passed to bindView must come
        // from newView.
        result.setTag(holder);
        return result;
    }


    @Override
    public Spannable getContentSummary(MessageContent data) {
        // This overload always yields null; the summary text comes from the overload that takes a
        // Context.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent data) {
        if (data == null) {
            return null;
        }
        // The cast assumes the content is a TextMessage; any other content type throws
        // ClassCastException.
        String content = ((TextMessage) data).getContent();
        if (content != null) {
            // Long text is cut to its first 100 chars before emoji conversion, so a 250-char
            // message gives a 100-char summary.
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        } else {
            return null;
        }
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        //点击聊天内容的事件
    }

    @Override
    public void bindView(View v, final int position, final MessageContent message, final UIMessage data) {
        // Rows are recycled, so every field set below must also be reset on the other branch, or
        // an earlier message's state shows through.
        final ViewHolder holder = (ViewHolder) v.getTag();
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            v.setBackgroundResource(R.drawable.chat_bubble);
        } else {
            v.setBackgroundResource(R.drawable.chat_bubble_left);
        }

        // Cleared first so a recycled row shows no stale name when the member lookup below finds
        // nothing.
        holder.name.setText("");
        if (data.getConversationType() == Conversation.ConversationType.GROUP && data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.name.setVisibility(View.VISIBLE);
            // The group member cache key joins the conversation target id and the sender id with
            // '#'.
            GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(data.getTargetId() + '#' + data.getSenderUserId());
            if (groupMemberEntity == null) {
                // On a cache miss the database is queried; only found members are cached, so an
                // unknown sender is queried again on every bind and the name stays blank.
                groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(data.getTargetId(), data.getSenderUserId());
                if (groupMemberEntity != null) {
                    RongContext.groupMemberCache.put(data.getTargetId() + '#' + data.getSenderUserId(), groupMemberEntity);
                    holder.name.setText(groupMemberEntity.getUserName());
                }
            } else {
                holder.name.setText(groupMemberEntity.getUserName());
            }
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // Drops any resend listener left by a failed message that used this recycled row before.
        holder.sendStatus.setOnClickListener(null);
        holder.sendStatus.setVisibility(View.VISIBLE);
        // SENT and RECEIVED get their own icons, FAILED gets an icon plus resend, and every other
        // status hides the icon.
        if (data.getSentStatus() == Message.SentStatus.SENT) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_send);
        } else if (data.getSentStatus() == Message.SentStatus.RECEIVED) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_read);
        } else if (data.getSentStatus() == Message.SentStatus.FAILED) {
            holder.sendStatus.setImageResource(R.mipmap.send_fail);
            // Resending stores the same text as a new outgoing message, with type code 1 for
            // private chats and 3 for groups; other conversation types do nothing on tap.
            holder.sendStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        // On success an UpdataChatEvent carries both the failed message and its
                        // replacement.
                        DbModel.saveSendTextMessage(1, data.getTargetId(), data.getTextMessageContent().toString(), null, new LocalDataListener<UIMessage>() {
                            @Override
                            public void success(UIMessage entity) {
                                UpdataChatEvent updataChatEvent = new UpdataChatEvent();
                                updataChatEvent.oldUiMessage = data;
                                updataChatEvent.newUiMessage = entity;
                                EventBus.getDefault().post(updataChatEvent);
                            }
                        });
                    } else if (data.getConversationType() == Conversation.ConversationType.GROUP) {
                        //群聊重发
                        DbModel.saveSendTextMessage(3, data.getTargetId(), data.getTextMessageContent().toString(), null, new LocalDataListener<UIMessage>() {
                            @Override
                            public void success(UIMessage entity) {
                                UpdataChatEvent updataChatEvent = new UpdataChatEvent();
                                updataChatEvent.oldUiMessage = data;
                                updataChatEvent.newUiMessage = entity;
                                EventBus.getDefault().post(updataChatEvent);
                            }
                        });
                    }
                }
            });
        } else {
            holder.sendStatus.setVisibility(View.GONE);
        }
        final AutoLinkTextView textView = holder.message;
        textView.setMessageInfo(data.getTargetId(), data.getConversationType());
        textView.setTextSize(Float.valueOf(16).floatValue());
        // Clears a reply listener from an earlier bind; forwarded messages get no strip listener.
        holder.messageTopView.setOnClickListener(null);
        // Forwarding wins over replying: a forwarded message that also has a reply shows only the
        // forward strip.
        if (message.isForward()) {
            holder.messageTopView.setVisibility(View.VISIBLE);
            String name = "";
            // The user cache joins user name and surname with no space, unlike the reply path
            // below. Failing that, the group member cache is tried with this conversation's target
            // id.
            if (RongContext.userCache.get(message.getForwardInfo().getUserId()) != null) {
                UserInfoEntity userInfoEntity = RongContext.userCache.get(message.getForwardInfo().getUserId());
                if (TextUtils.isEmpty(userInfoEntity.getSurName())) {
                    name = userInfoEntity.getUserName();
                } else {
                    name = userInfoEntity.getUserName() + userInfoEntity.getSurName();
                }
            } else if (RongContext.groupMemberCache.get(data.getTargetId() + '#' + message.getForwardInfo().getUserId()) != null) {
                GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(data.getTargetId() + '#' + message.getForwardInfo().getUserId());
                name = groupMemberEntity.getUserName();
            } else {
                // The row's context is cast to LifecycleOwner, so this throws ClassCastException
                // if the list is not hosted in one. The name stays empty for this bind; the
                // callback stores the user in userCache, so a later bind finds it there.
                ChatRequest.getUserInfo((LifecycleOwner) v.getContext(), message.getForwardInfo().getUserId(), "2", new HttpCallBack<UserInfoBean.DataBean>() {
                    @Override
                    public void onSuccess(UserInfoBean.DataBean dataBean) {
                        String name;
                        String surName;
                        // The note fields are taken as a pair: if either the note name or the note
                        // surname is non-empty, both note fields are used, otherwise the nickname
                        // and note_surname.
                        if (!TextUtils.isEmpty(dataBean.getNote()) || !TextUtils.isEmpty(dataBean.getU_note_surname())) {
                            name = dataBean.getNote();
                            surName = dataBean.getU_note_surname();
                        } else {
                            name = dataBean.getNickname();
                            surName = dataBean.getNote_surname();
                        }
                        // The last argument is true exactly when u_msg_disturb is 0.
                        UserInfoEntity userInfoEntity = new UserInfoEntity(null, name, surName, dataBean.getUserid() + "", dataBean.getAvatar(), dataBean.getNickname(), dataBean.getNote_surname(), "", dataBean.getU_msg_disturb() == 0);
                        RongContext.userCache.put(userInfoEntity.getUserId(), userInfoEntity);
                        DbModel.saveUserInfo(userInfoEntity);
                        EventBus.getDefault().post(new UpdateUserEvent(userInfoEntity));
                    }

                    // Failures are ignored and the strip keeps the empty name.
                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });
            }
            // MessageTopView gets 1 for outgoing and 0 for incoming messages.
            if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.messageTopView.setContent(name, 1);
            } else {
                holder.messageTopView.setContent(name, 0);
            }
        } else if (message.getReply() != null) {
            String name = "";
            // Private and discussion chats read the user table and add the surname after a space
            // when present, e.g. "X" and "Y" give "X Y"; groups read the member table. Either way,
            // the name carried in the reply is the fallback. Other conversation types leave the
            // name empty.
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
            // The replied-to message id is read when the tap happens and posted in a
            // ClickReplyEvent.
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
        // The shown text comes from the UIMessage, not from the MessageContent argument.
        if (data.getTextMessageContent() != null) {
            String temp = ((TextMessage) message).getContent();
            temp.length();
            LogUtils.i("文字消息：" + data.getTextMessageContent());
            textView.setText(data.getTextMessageContent());
        }
        // A new listener is set on every bind, replacing the one from the row's previous message.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (textView.getText() instanceof Spannable) {
                    Spannable s = (Spannable) textView.getText();
                    // Collects the URL of every URLSpan in the text currently shown.
                    URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
                    URLSpan[] urlSpans = spans;
                    int count = spans.length;
                    int index = 0;
                    ArrayList<String> list = new ArrayList<>();
                    while (index < count) {
                        URLSpan span = urlSpans[index];
                        list.add(span.getURL());
                        index++;
                    }
                    if (list.size() != 0) {
                        ONLONGCLICK = true;
                    }
                }
                // Always delegates to onItemLongClick; returning true consumes the long press, so
                // no ordinary click follows it.
                onItemLongClick(v, position, data.getContent(), data);
                return true;
            }
        });

        textView.stripUnderlines();
        textView.setUIMessage(position, data);
        // The entity is saved with this message's conversation type, id, text, target and receive
        // time, then set to null so the same entity is not saved again.
        if (textView.getUrlEntity() != null) {
            UrlEntity urlEntity = textView.getUrlEntity();
            urlEntity.setConversationType(data.getConversationType().getValue());
            urlEntity.setId(data.getMessageId());
            String content = textView.getText().toString();
            // Splits on CR or LF: the first line keeps a newline and the rest are joined with
            // trailing spaces. For example, "a\nb\nc" becomes "a\nb c ", and "a\r\nb" splits into
            // "a", "" and "b", giving "a\n b ".
            String[] tempContent = content.split("\r|\n");
            if (tempContent.length > 1) {
                String string = "";
                for (int i = 0; i < tempContent.length; i++) {
                    if (i == 0) {
                        string += tempContent[i] + "\n";
                    } else {
                        string += tempContent[i] + " ";
                    }
                }
                urlEntity.setContent(string);
            } else {
                urlEntity.setContent(content);
            }
            urlEntity.setTargetId(data.getTargetId());
            urlEntity.setReceiveTime(data.getReceivedTime());
            ManagerFactory.getInstance().getUrlMananger().saveOrUpdate(urlEntity);
            textView.setUrlEntity(null);
        }
    }


    /**
     * Child views cached per row by newView, so bindView needs no lookups.
     */
    private static class ViewHolder {
        AutoLinkTextView message;
        TextView name;
        ImageView sendStatus;
        boolean longClick;
        MessageTopView messageTopView;
    }

    /**
     * A clickable span that holds an id; its click handler is empty, so tapping it triggers
     * nothing here. Being a non-static inner class, it keeps a reference to its provider.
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
