/*
 * Renders product ("goods") chat messages as rows in a conversation list. newView inflates the row
 * and keeps its child views in a ViewHolder tag, and bindView fills them for one message. It sets
 * the bubble by direction, the group sender name, the send-status icon with resend through
 * EventBus, and a top header. The header shows either the forwarder's name or a quoted reply, and
 * tapping a reply header posts its message id. Names are read from and written to the static
 * caches in RongContext, the database, or a network request. Tapping the row opens a product
 * details route with the goods id.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.ClickReplyEvent;
import com.dalratix.library_chat.common.event.ResendFileMessage;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.GoodsMessage;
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

/**
 * The class extends the raw MessageProvider, so its methods receive MessageContent and cast it to
 * GoodsMessage. Any other content type reaching them throws ClassCastException.
 */
@ProviderTag(messageContent = GoodsMessage.class, showReadState = true)
public class GoodsMessageItemProvider extends IContainerItemProvider.MessageProvider {


    private static final String TAG = "TextMessageItemProvider";
    public static boolean ONLONGCLICK = false;

    /**
     * ViewHolder
     */
    private static class ViewHolder {
        /**
         * Child views are found once in newView and kept on the row's tag for reuse by bindView on
         * recycled rows.
         */
        public ImageView sendStatus;
        public TextView name;
        TextView mTitle;
        TextView mPrice;
        ImageView mIcon;
        boolean longClick;
        MessageTopView messageTopView;

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // A null root drops the root's layout_ attributes from the XML, because there is no parent
        // to resolve them against.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_goods_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mTitle = (TextView) view.findViewById(R.id.title);
        holder.mPrice = (TextView) view.findViewById(R.id.price);
        holder.mIcon = (ImageView) view.findViewById(R.id.icon);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.sendStatus = (ImageView) view.findViewById(R.id.send_status);
        holder.messageTopView = (MessageTopView) view.findViewById(R.id.message_top);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent data) {
        if (data == null) {
            return null;
        }
        // The preview is the goods name, capped at 100 chars: a name of 120 chars keeps indices 0
        // to 99 before AndroidEmoji.ensure. A null name gives no preview.
        String content = ((GoodsMessage) data).getName();
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        //点击事件
        ARouter.getInstance().build("/equipment/product_details")
                .withInt("id", Integer.parseInt(((GoodsMessage) content).getId())).navigation(view.getContext());
    }


    @Override
    public void bindView(View v, int position, MessageContent message, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        GoodsMessage goodsMessage = (GoodsMessage) message;
        // Only the bubble depends on direction here: SEND uses the right bubble and every other
        // direction uses the left one.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            v.setBackgroundResource(R.drawable.chat_bubble);

        } else {
            v.setBackgroundResource(R.drawable.chat_bubble_left);

        }

        // Reset so a miss in both cache and database leaves the name blank. The lookup runs memory
        // cache, then database, under the key targetId#senderId, and only for received group
        // messages.
        holder.name.setText("");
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


        // Clearing the listener keeps a recycled view from retaining the resend handler of an
        // earlier failed row.
        holder.sendStatus.setOnClickListener(null);
        holder.sendStatus.setVisibility(View.VISIBLE);
        // SENT and RECEIVED get their own icons, FAILED gets the fail icon plus the resend click,
        // and other statuses hide the icon.
        if (data.getSentStatus() == Message.SentStatus.SENT) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_send);
        } else if (data.getSentStatus() == Message.SentStatus.RECEIVED) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_read);
        } else if (data.getSentStatus() == Message.SentStatus.FAILED) {
            holder.sendStatus.setImageResource(R.mipmap.send_fail);
            // Only PRIVATE and GROUP conversations resend; other conversation types do nothing on
            // click. The failed row goes to the chat, which removes it and sends the goods again.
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
        // The reply branch attaches a click listener, so it is cleared up front; otherwise a
        // recycled forward or plain row would still post a reply click.
        holder.messageTopView.setOnClickListener(null);
        // Forwarding takes precedence: a forwarded message shows the forwarder header even when it
        // also carries a reply.
        if (message.isForward()) {
            holder.messageTopView.setVisibility(View.VISIBLE);
            String name = "";
            // In this provider, the cached user's name is the user name followed by the surname
            // with no space, e.g. Ana and Ruiz give "AnaRuiz".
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
                // When both caches miss, this bind shows an empty name and a request runs. The
                // view's context must be a LifecycleOwner, or the cast throws ClassCastException.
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
                        // Cached by user id and saved to the database, so the next bind resolves
                        // the name in the userCache branch. UpdateUserEvent announces the new
                        // data.
                        RongContext.userCache.put(userInfoEntity.getUserId(), userInfoEntity);
                        DbModel.saveUserInfo(userInfoEntity);
                        EventBus.getDefault().post(new UpdateUserEvent(userInfoEntity));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });
            }
            // The second setContent argument is 1 for SEND and 0 for any other direction.
            if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.messageTopView.setContent(name, 1);
            } else {
                holder.messageTopView.setContent(name, 0);
            }


        } else if (message.getReply() != null) {
            // Reply header name: PRIVATE and DISCUSSION use the local user record as "userName
            // surName", and GROUP uses the group member's name. Either falls back to the user name
            // stored in the reply. Other conversation types leave the name empty.
            String name = "";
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
            // setReply gets the same direction flag as the forward header: 1 for SEND, 0
            // otherwise.
            if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.messageTopView.setReply(message.getReply(), name, 1);
            } else {
                holder.messageTopView.setReply(message.getReply(), name, 0);
            }
            // Tapping the reply header posts a ClickReplyEvent carrying the quoted message's id
            // for whichever subscriber handles it.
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

        // Body: the title is the goods name, the icon is loaded through GlideUtils, and the price
        // is prefixed with "¥ ", so a price of 19.9 shows as "¥ 19.9".
        textView.setText(goodsMessage.getName());
        GlideUtils.loadObjectImage(v.getContext(), goodsMessage.getIcon(), holder.mIcon);
        holder.mPrice.setText("¥ " + goodsMessage.getPrice());

    }

    /**
     * A ClickableSpan that keeps the id passed to its constructor.
     */
    public class AltClick extends ClickableSpan {
        String id;

        public AltClick(String id) {
            super();
            this.id = id;
        }

        @Override
        public void onClick(View widget) {
        }
    }
}
