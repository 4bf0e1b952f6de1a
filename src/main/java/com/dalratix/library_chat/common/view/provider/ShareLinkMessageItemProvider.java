/*
 * Renders a shared-link chat message as a text bubble and records the link it contains. newView
 * inflates the text-message layout and stores a ViewHolder as the view's tag, so bindView can only
 * run on a view built by newView. bindView resets and fills the recycled row: the bubble side, the
 * sender name for received group messages, the send-status icon with retry, the forward or reply
 * header, and the link text. Sender names are looked up in the shared RongContext caches first,
 * keyed by target id plus "#" plus user id, and in the local database second. After the text is
 * set, the URL entity taken from the AutoLinkTextView is filled with message data and saved
 * through the URL manager inside an Rx observable.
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
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.ResendFileMessage;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.ShareLinkMessage;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.AutoLinkTextView;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_chat.common.view.MessageTopView;
import com.dalratix.library_chat.common.view.emoticon.AndroidEmoji;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.ConversationEntity;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.UrlEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.library_http.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 * desc   : 分享链接消息的展示
 * </pre>
 */
@ProviderTag(
        messageContent = ShareLinkMessage.class,
        showReadState = true
)
public class ShareLinkMessageItemProvider extends IContainerItemProvider.MessageProvider {
    private static final String TAG = "TextMessageItemProvider";

    public ShareLinkMessageItemProvider() {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root layout params are not applied from a container
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, (ViewGroup) null);
        ShareLinkMessageItemProvider.ViewHolder holder = new ShareLinkMessageItemProvider.ViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(R.id.text);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.sendStatus = (ImageView) view.findViewById(R.id.send_status);
        holder.messageTopView = view.findViewById(R.id.message_top);
        view.setTag(holder);
        return view;
    }

    /**
     * Rows are recycled, so every field this method touches is set or reset on each call. This
     * keeps values from a previous message out of the row.
     */
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        final ShareLinkMessageItemProvider.ViewHolder holder = (ShareLinkMessageItemProvider.ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            v.setBackgroundResource(R.mipmap.chat_bubble);//气泡背景
        } else {
            v.setBackgroundResource(R.mipmap.chat_bubble_left);//气泡背景
        }

        // The name is cleared first because both lookups below can miss. The TextView stays
        // visible but empty in that case, and does not keep another row's name.
        holder.name.setText("");
        //只有群组会话，且消息为接收消息才会显示发送者名字，其他两种都不显示
        if (message.getConversationType() == Conversation.ConversationType.GROUP && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.name.setVisibility(View.VISIBLE);
            // The key joins the group and the sender, for example "g1#u7". On a cache miss the
            // database row is loaded and cached, so later binds for the same sender skip the
            // query.
            GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(message.getTargetId() + "#" + message.getSenderUserId());
            if (groupMemberEntity == null) {
                groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(message.getTargetId(), message.getSenderUserId());
                if (groupMemberEntity != null) {
                    RongContext.groupMemberCache.put(message.getTargetId() + "#" + message.getSenderUserId(), groupMemberEntity);
                    holder.name.setText(groupMemberEntity.getUserName());
                }
            } else {
                holder.name.setText(groupMemberEntity.getUserName());
            }
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // A recycled row may still hold the retry listener of an earlier failed message. It is
        // removed before the status is read.
        holder.sendStatus.setOnClickListener(null);  //清空点击事件
        holder.sendStatus.setVisibility(View.VISIBLE);
        /**
         * 根据发送状态适配
         */
        if (message.getSentStatus() == Message.SentStatus.SENT) {//发送成功
            holder.sendStatus.setImageResource(R.mipmap.send_status_send);
        } else if (message.getSentStatus() == Message.SentStatus.RECEIVED) {//消息送达
            holder.sendStatus.setImageResource(R.mipmap.send_status_read);
        } else if (message.getSentStatus() == Message.SentStatus.FAILED) {//消息发送失败
            holder.sendStatus.setImageResource(R.mipmap.send_fail);
            // Retry works for PRIVATE and GROUP; any other conversation type does nothing. The
            // failed row goes to the chat, which removes it and sends the link again.
            holder.sendStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                            || message.getConversationType() == Conversation.ConversationType.GROUP) {
                        ResendFileMessage resendFileMessage = new ResendFileMessage();
                        resendFileMessage.uiMessage = message;
                        EventBus.getDefault().post(resendFileMessage);
                    }
                }
            });
        } else {
            // Any status other than SENT, RECEIVED and FAILED hides the icon entirely.
            holder.sendStatus.setVisibility(View.GONE);
        }

        final AutoLinkTextView textView = holder.message;
        // A constant: the string always parses to 20. setTextSize(float) reads it as scaled
        // pixels.
        int minSize = Integer.valueOf("20"); //默认字体大小
        final float textSize = Float.valueOf(minSize);
        textView.setTextSize(textSize);

        /**
         * 处理消息的转发和回复
         */
        if (data.isForward()) {
            holder.messageTopView.setVisibility(View.VISIBLE);
            String name = "";
            // Forward names are resolved in order: the user cache (name and surname joined with no
            // space), then the group member cache for this conversation, then the network. In the
            // network case this bind shows an empty name.
            if (RongContext.userCache.get(data.getForwardInfo().getUserId()) != null) {
                UserInfoEntity userInfoEntity = RongContext.userCache.get(data.getForwardInfo().getUserId());
                if (TextUtils.isEmpty(userInfoEntity.getSurName())) {
                    name = userInfoEntity.getUserName();
                } else {
                    name = userInfoEntity.getUserName() + userInfoEntity.getSurName();
                }
            } else if (RongContext.groupMemberCache.get(message.getTargetId() + "#" + data.getForwardInfo().getUserId()) != null) {
                GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(message.getTargetId() + "#" + data.getForwardInfo().getUserId());
                name = groupMemberEntity.getUserName();
            } else {
                //走到这个分支，就是没缓存用户信息,那么就要手动去加载用户信息，再赋值
                ChatRequest.getUserInfo((LifecycleOwner) v.getContext(), data.getForwardInfo().getUserId(), "2", new HttpCallBack<UserInfoBean.DataBean>() {
                    @Override
                    public void onSuccess(UserInfoBean.DataBean dataBean) {
                        //这里先判断，是用户备注昵称还是好友备注昵称
                        String name;
                        String surName;
                        // The friend note pair is used unless both note fields are empty. With
                        // note "" and note surname "", the nickname and the nickname surname are
                        // used instead.
                        if (TextUtils.isEmpty(dataBean.getNote()) && TextUtils.isEmpty(dataBean.getU_note_surname())) {
                            name = dataBean.getNickname();
                            surName = dataBean.getNote_surname();
                        } else {
                            name = dataBean.getNote();
                            surName = dataBean.getU_note_surname();
                        }
                        // The user id is turned into a string, and the last argument is true only
                        // when u_msg_disturb is 0.
                        UserInfoEntity userInfoEntity = new UserInfoEntity(null, name, surName,
                                dataBean.getUserid() + "", dataBean.getAvatar(), dataBean.getNickname(),
                                dataBean.getNote_surname(), "", dataBean.getU_msg_disturb() == 0);
                        //赋值缓存
                        RongContext.userCache.put(userInfoEntity.getUserId(), userInfoEntity);
                        //更新当前会话人的本地缓存数据
                        DbModel.saveUserInfo(userInfoEntity);


                        //更新会话列表和所有界面中跟着该人的缓存数据
                        UpdateUserEvent updateUserEvent = new UpdateUserEvent(userInfoEntity);
                        EventBus.getDefault().post(updateUserEvent);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        //没有返回错误到前台
                    }
                });
            }

            if (message.getMessageDirection() == Message.MessageDirection.SEND) { //只有消息是发送过来的时候，才会有转发，所以是右上角展示
                // The number selects the side of the header: 1 for sent messages, 0 for received
                // ones.
                holder.messageTopView.setContent(name, 1);
            } else {
                holder.messageTopView.setContent(name, 0);
            }
        } else if (data.getReply() != null) {
            //消息回复的时候是不需要显示当前消息的发送者信息的，比如我回复别人给我发过来的消息，显示的是我以前给别人说的话
            //所以这里只需要去获取别人的名字
            //如果是私聊，则按照私聊的方式去获取，如果群聊，则按照群聊的方式去获取
            String name = "";
            // Reply names come straight from the database, not the caches. Private chats join name
            // and surname with a space, and the name carried in the reply is the fallback. Other
            // conversation types leave the name empty.
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                UserInfoEntity userInfoEntity = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(data.getReply().getUserId());
                if (userInfoEntity != null) {
                    name = TextUtils.isEmpty(userInfoEntity.getSurName()) ? userInfoEntity.getUserName() : userInfoEntity.getUserName()+" "+userInfoEntity.getSurName();
                } else {
                    name = data.getReply().getUserName();
                }
            } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                GroupMemberEntity groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(message.getTargetId(), data.getReply().getUserId());
                if (groupMemberEntity != null) {
                    name = groupMemberEntity.getUserName();
                } else {
                    name = data.getReply().getUserName();
                }
            }
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.messageTopView.setReply(data.getReply(), name, 1);
            } else {
                holder.messageTopView.setReply(data.getReply(), name, 0);
            }
            holder.messageTopView.setVisibility(View.VISIBLE);
        } else {
            holder.messageTopView.setVisibility(View.GONE);
        }


        //添加数据
        textView.setText(((ShareLinkMessage) data).getContent());
        // Runs after setText, so it applies to the spans produced for the new content.
        textView.stripUnderlines(); //去掉下划线

        // Both values are read on the calling thread before the observable runs, so the work
        // inside it does not touch the view. A null entity means nothing is saved.
        final UrlEntity urlEntity = textView.getUrlEntity();
        final String content = textView.getText().toString();
        // The observable never emits; it only carries the save work, which RxSchedulers.io_main()
        // schedules.
        Observable.create(new ObservableOnSubscribe<List<ConversationEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ConversationEntity>> emitter) throws Exception {
                if (urlEntity != null) {
                    urlEntity.setConversationType(message.getConversationType().getValue());
                    urlEntity.setId(message.getMessageId());
                    //处理消息 ,如果消息带回车，则只显示带回车的几行内容
                    // A lone \r or \n each splits, so "\r\n" leaves an empty piece. The first line
                    // keeps a line break and the rest are joined by spaces. "a\nb\nc" becomes
                    // "a\nb c ", and "a\r\nb" becomes "a\n b ".
                    String[] tempContent = content.split("\r|\n");
                    // Content with no line break is stored unchanged.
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

                    urlEntity.setTargetId(message.getTargetId());
                    urlEntity.setReceiveTime(message.getReceivedTime());
                    // The entity carries the message id set above, so binding the same message
                    // again writes the same id.
                    ManagerFactory.getInstance().getUrlMananger().saveOrUpdate(urlEntity);
                }
            }
        }).compose(RxSchedulers.io_main()).subscribe();


    }


    /**
     * This overload always gives null; only the context overload below builds a summary.
     */
    public Spannable getContentSummary(MessageContent data) {
        return null;
    }

    /**
     * Null data or null content gives null.
     */
    public Spannable getContentSummary(Context context, MessageContent data) {
        if (data == null)
            return null;
        String content = ((ShareLinkMessage) data).getContent();
        if (content != null) {
            // Content longer than 100 characters keeps its first 100; shorter content is used
            // whole.
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            // The possibly cut text is passed through AndroidEmoji.ensure before it is wrapped.
            return new SpannableString(AndroidEmoji.ensure(content));
        }

        return null;
    }

    /**
     * Item clicks have no effect for this message type.
     */
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }

    /**
     * Child views cached once in newView, so bindView needs no findViewById calls.
     */
    private static class ViewHolder {
        AutoLinkTextView message;
        ImageView sendStatus;
        TextView name;
        boolean longClick;
        MessageTopView messageTopView; //转发的视图
    }
}
