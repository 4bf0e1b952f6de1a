/*
 * Renders sticker messages as animated images in chat bubbles. newView inflates the sticker layout
 * and stores a ViewHolder as the view's tag, and bindView reads that holder, so it needs a view
 * built by newView. For sent messages the image resource comes from parsing the resource id stored
 * in the message. For received ones it is looked up by sticker code in StickerEmoji's list. Sender
 * names and forward headers use the same cache-then-database-then-network lookup as the other
 * message providers, through the shared RongContext caches. The status area shows an icon, a retry
 * click that posts a ResendFileMessage, or a loading GIF while sending.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.ResendFileMessage;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.StickerEmoticonMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.GlideUtils;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_chat.common.view.MessageTopView;
import com.dalratix.library_chat.common.view.emoticon.StickerEmoji;
import com.dalratix.library_chat.common.view.emoticon.StickerEmojiInfo;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_http.HttpCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(
        messageContent = StickerEmoticonMessage.class
)
public class StickerEmoticonProvider extends IContainerItemProvider.MessageProvider<StickerEmoticonMessage> {
    public StickerEmoticonProvider() {
    }

    /**
     * Views are recycled, so the background, name, header, image and status are all set or reset
     * on each call.
     */
    public void bindView(View v, int position, StickerEmoticonMessage transferMessage, UIMessage uiMessage) {
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            v.setBackgroundResource(R.mipmap.chat_bubble);
        } else {
            v.setBackgroundResource(R.mipmap.chat_bubble_left);
        }


        final StickerEmoticonProvider.ViewHolder holder = (StickerEmoticonProvider.ViewHolder) v.getTag();
        ViewGroup.LayoutParams para = holder.image.getLayoutParams();
        // The cast throws ClassCastException unless the image sits in a RelativeLayout that gave
        // it RelativeLayout.LayoutParams.
        holder.image.setLayoutParams((RelativeLayout.LayoutParams) para);


        // Cleared first so a missed lookup leaves an empty name, not the name of a recycled row.
        holder.name.setText("");
        //只有群组会话，且消息为接收消息才会显示发送者名字，其他两种都不显示
        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP && uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.name.setVisibility(View.VISIBLE);
            // Key example: group "g1" and sender "u7" give "g1#u7". A database hit is cached under
            // that key for later binds.
            GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(uiMessage.getTargetId() + "#" + uiMessage.getSenderUserId());
            if (groupMemberEntity == null) {
                groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(uiMessage.getTargetId(), uiMessage.getSenderUserId());
                if (groupMemberEntity != null) {
                    RongContext.groupMemberCache.put(uiMessage.getTargetId() + "#" + uiMessage.getSenderUserId(), groupMemberEntity);
                    holder.name.setText(groupMemberEntity.getUserName());
                }
            } else {
                holder.name.setText(groupMemberEntity.getUserName());
            }
        } else {
            holder.name.setVisibility(View.GONE);
        }
        /**
         * 处理消息的转发
         */
        if (transferMessage.isForward()) {
            holder.messageTopView.setVisibility(View.VISIBLE);
            String name = "";
            // The user cache is checked first, with name and surname joined with no space. Next
            // comes the group member cache for this conversation. Only if both miss is the user
            // fetched, and in that case this bind shows an empty name.
            if (RongContext.userCache.get(transferMessage.getForwardInfo().getUserId()) != null) {
                UserInfoEntity userInfoEntity = RongContext.userCache.get(transferMessage.getForwardInfo().getUserId());
                if (TextUtils.isEmpty(userInfoEntity.getSurName())) {
                    name = userInfoEntity.getUserName();
                } else {
                    name = userInfoEntity.getUserName() + userInfoEntity.getSurName();
                }
            } else if (RongContext.groupMemberCache.get(uiMessage.getTargetId() + "#" + transferMessage.getForwardInfo().getUserId()) != null) {
                GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(uiMessage.getTargetId() + "#" + transferMessage.getForwardInfo().getUserId());
                name = groupMemberEntity.getUserName();
            } else {
                //走到这个分支，就是没缓存用户信息,那么就要手动去加载用户信息，再赋值
                ChatRequest.getUserInfo((LifecycleOwner) v.getContext(), transferMessage.getForwardInfo().getUserId(), "2", new HttpCallBack<UserInfoBean.DataBean>() {
                    @Override
                    public void onSuccess(UserInfoBean.DataBean dataBean) {
                        //这里先判断，是用户备注昵称还是好友备注昵称
                        String name;
                        String surName;
                        // The nickname pair is used only when both friend note fields are empty;
                        // otherwise the note and note surname are used.
                        if (TextUtils.isEmpty(dataBean.getNote()) && TextUtils.isEmpty(dataBean.getU_note_surname())) {
                            name = dataBean.getNickname();
                            surName = dataBean.getNote_surname();
                        } else {
                            name = dataBean.getNote();
                            surName = dataBean.getU_note_surname();
                        }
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
                        LogUtils.i(errorMsg);
                    }
                });
            }

            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) { //只有消息是发送过来的时候，才会有转发，所以是右上角展示
                // The number sets the side of the forward header: 1 for sent messages, 0 for
                // received ones.
                holder.messageTopView.setContent(name, 1);
            } else {
                holder.messageTopView.setContent(name, 0);
            }
        } else {
            holder.messageTopView.setVisibility(View.GONE);
        }


        // Any failure, such as a resource id that does not parse as an int, is only logged. The
        // image keeps whatever it showed before.
        try {
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                String resID = transferMessage.getResId();
                String emojiCode = transferMessage.getCode();
                // Sent messages trust the numeric resource id stored in the message; the code is
                // not looked up.
                GlideUtils.loadGifDrawable(v.getContext(), Integer.parseInt(resID), holder.image);
                holder.image.setVisibility(View.VISIBLE);
            } else {
                String emojiCode = transferMessage.getCode();

                // Received messages map the code to a local resource, which gives 0 when no entry
                // matches.
                int resID = getEmojiResId(StickerEmoji.getEmojiList(), emojiCode);

                GlideUtils.loadGifDrawable(v.getContext(), resID, holder.image);
                holder.image.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage() + "加载图片报错");
        }

        // Both status views are reset here so each status branch below only shows what it needs.
        holder.sendStatus.setVisibility(View.VISIBLE);
        holder.loading.setVisibility(View.GONE);
        holder.sendStatus.setOnClickListener(null);
        if (uiMessage.getSentStatus() == Message.SentStatus.SENT) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_send);
        } else if (uiMessage.getSentStatus() == Message.SentStatus.RECEIVED) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_read);
        } else if (uiMessage.getSentStatus() == Message.SentStatus.FAILED) {
            holder.sendStatus.setImageResource(R.mipmap.send_fail);
            // Unlike text-like messages, the retry is posted for every conversation type and
            // tagged with type 5.
            holder.sendStatus.setOnClickListener((view) -> {
                ResendFileMessage resendFileMessage = new ResendFileMessage();
                resendFileMessage.type = 5;
                resendFileMessage.uiMessage = uiMessage;
                EventBus.getDefault().post(resendFileMessage);
            });
        } else if (uiMessage.getSentStatus() == Message.SentStatus.SENDING) {
            holder.sendStatus.setVisibility(View.GONE);
            holder.loading.setVisibility(View.VISIBLE);
            Glide.with(v.getContext()).asGif().load(R.mipmap.refresh).into(holder.loading);
        } else {
            // Any other status hides the status icon; the loading view is already hidden above.
            holder.sendStatus.setVisibility(View.GONE);
            holder.sendStatus.setVisibility(View.GONE);
        }

    }

    /**
     * A linear scan where the first entry whose code equals emojiCode wins. TextUtils.equals
     * treats two nulls as equal, so a null code matches an entry with a null code.
     */
    private int getEmojiResId(List<StickerEmojiInfo> mData, String emojiCode) {
        int resID = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(mData.get(i).getCode(), emojiCode)) {
                resID = mData.get(i).getResId();
                break;
            }
        }
        return resID;
    }


    /**
     * Always null here; the overload taking a context gives the real summary.
     */
    public Spannable getContentSummary(MessageContent data) {
        return null;
    }

    public Spannable getContentSummary(Context context, StickerEmoticonMessage data) {
        // Every sticker gets the same fixed label, whatever the message holds.
        return new SpannableString(context.getString(R.string.sticker));
    }

    public void onItemClick(View view, int position, StickerEmoticonMessage content, UIMessage message) {
    }

    /**
     * Must run before bindView on a view, because bindView casts the tag set here.
     */
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_sticker_emoji_message_item, (ViewGroup) null);
        StickerEmoticonProvider.ViewHolder holder = new StickerEmoticonProvider.ViewHolder();
        holder.image = (ImageView) view.findViewById(R.id.image);
        holder.messageTopView = view.findViewById(R.id.message_top);
        holder.sendStatus = view.findViewById(R.id.send_status);
        holder.loading = view.findViewById(R.id.loading);
        holder.name = view.findViewById(R.id.name);
        view.setTag(holder);
        return view;
    }

    /**
     * Child views found once per inflated row and reused on every bind.
     */
    private static class ViewHolder {
        ImageView image;
        ImageView loading;
        TextView name;
        ImageView sendStatus;
        MessageTopView messageTopView; //转发的视图
    }
}
