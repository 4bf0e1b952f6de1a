/*
 * Renders a CommonQestionMessage inside a chat bubble as a list of tappable questions, with the
 * sender name in received group chats and an optional forward header. bindView decodes the message
 * content as a JSON array of Question items and shows them in a RecyclerView through a
 * BaseQuickAdapter. Tapping a question sends its text to the conversation's target as a
 * TextMessage. It then writes the matching answer into local storage through
 * DbModel.savePrivateMessage. Forwarder names come from the RongContext caches or are fetched from
 * the server, and a fetched user is cached, saved and announced through UpdateUserEvent.
 */
package com.dalratix.library_chat.common.view.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.message.CommonQestionMessage;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.net.socket.SocketModel;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_chat.common.view.MessageTopView;
import com.dalratix.library_chat.common.view.emoticon.AndroidEmoji;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_http.HttpCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(
        messageContent = CommonQestionMessage.class,
        showReadState = true)
public class CommomQuestionMessageItemProvider extends IContainerItemProvider.MessageProvider<CommonQestionMessage> {
    private static final String TAG = "TextMessageItemProvider";

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_common_question, null);
        // The holder is stored as the view tag, and bindView casts it back, so rows must come from
        // newView.
        ViewHolder holder = new ViewHolder();
        holder.name = view.findViewById(R.id.name);
        holder.recyclerView = view.findViewById(R.id.recycler);
        holder.messageTopView = view.findViewById(R.id.message_top);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        // Without a Context no summary is produced; the Context overload builds it.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, CommonQestionMessage data) {
        if (data == null) {
            return null;
        }
        // The summary is built from the raw content string, which bindView parses as JSON, so the
        // preview shows up to the first 100 characters of that text. A null content string gives a
        // null summary.
        String content = data.getContent();
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, CommonQestionMessage content, UIMessage message) {
        // Tapping the whole item only shows a toast with the literal text "onItemClick".
        RxToast.normal("onItemClick");
    }

    @Override
    public void bindView(View v, int position, CommonQestionMessage message, UIMessage data) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            // This provider takes its bubble backgrounds from R.mipmap rather than R.drawable:
            // sent messages get chat_bubble, and all others get chat_bubble_left.
            v.setBackgroundResource(R.mipmap.chat_bubble);
        } else {
            v.setBackgroundResource(R.mipmap.chat_bubble_left);
        }
        // The name is cleared so that a reused row shows no stale name. The cache key is targetId
        // + "#" + senderUserId, for example "g100#u7", and a database hit is cached under that
        // key.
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

        // The content must be a JSON array of Question objects with question and answer fields.
        // Malformed JSON makes Gson throw JsonSyntaxException while the row is being bound.
        List<CommonQestionMessage.Question> datas = new Gson().fromJson(message.getContent(), new TypeToken<List<CommonQestionMessage.Question>>() {
        }.getType());
        // A new layout manager and a new adapter are installed on every bind, so a reused row
        // never keeps an earlier message's questions.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext()));
        holder.recyclerView.setAdapter(new BaseQuickAdapter<CommonQestionMessage.Question, BaseViewHolder>(R.layout.item_question_child, datas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CommonQestionMessage.Question item) {
                helper.setText(R.id.text, item.question);
                LogUtils.i("设置问题文字问题：" + item.question);
                // The click handler captures this bind's item and data. The local Message declared
                // inside it shadows the outer message parameter.
                helper.getView(R.id.text).setOnClickListener(v1 -> {
                    TextMessage textMessage = TextMessage.obtain(item.question);
                    // The question goes to the same target and conversation type as a plain
                    // TextMessage. setBlack(true) marks its content before DbModel.sendMessage is
                    // called, and no callback is passed.
                    Message message = Message.obtain(data.getTargetId(), data.getConversationType(), textMessage);
                    message.getContent().setBlack(true);
                    DbModel.sendMessage(message,null);

                    // Store the question's answer locally as an incoming message from the target
                    Map map = new HashMap();
                    // The map is shaped as a private-message packet, with the header fields cmd,
                    // flags and sessionId at the top level and the payload under body.
                    map.put("cmd", SocketModel.SEND_PRIVATE_CMD);
                    map.put("flags", 16);
                    map.put("sessionId", 2);
                    Map userBody = new HashMap();
                    Map dataMap = new HashMap();
                    dataMap.put("appKey", ChatConfig.getChatConfig().getConfigBean().getApp_key());
                    // The ids are swapped compared with the question: toUserId is the current user
                    // and fromUserId is the conversation target.
                    dataMap.put("toUserId", "" + ChatConfig.getChatConfig().getId());
                    dataMap.put("fromUserId", "" + data.getTargetId());
                    dataMap.put("msgType", 0);
                    dataMap.put("sendTime", System.currentTimeMillis());
                    dataMap.put("msg", item.answer);
                    // The content field holds the payload as a JSON string nested inside the outer
                    // JSON, so dataMap is serialized here and the whole map is serialized again
                    // below.
                    userBody.put("content", new Gson().toJson(dataMap));
                    map.put("body", userBody);
                    // The view's context must be a LifecycleOwner for this cast, and no callback
                    // is passed.
                    DbModel.savePrivateMessage((LifecycleOwner) v.getContext(), new Gson().toJson(map),null);
                });
            }
        });

        // Only a forwarded message gets a header, since this provider has no reply branch. The
        // forwarder name is looked up in userCache, then in groupMemberCache under
        // targetId#userId, then on the server. From userCache, surName comes before userName, so
        // "Wei" and "Li" give "WeiLi".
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
                name = RongContext.groupMemberCache.get(data.getTargetId() + "#" + message.getForwardInfo().getUserId()).getUserName();
            } else {
                // The request is asynchronous, so the header shows an empty name for this bind.
                // The fetched user goes into userCache, so a later bind resolves the name from the
                // first branch.
                ChatRequest.getUserInfo((LifecycleOwner) v.getContext(), message.getForwardInfo().getUserId(), "2", new HttpCallBack<UserInfoBean.DataBean>() {
                    @Override
                    public void onSuccess(UserInfoBean.DataBean dataBean) {
                        String name = "";
                        String surName = "";
                        // nickname and note_surname are used only when note and u_note_surname are
                        // both empty. Otherwise note and u_note_surname are taken as a pair, and
                        // the last constructor argument is true exactly when u_msg_disturb is 0.
                        if (TextUtils.isEmpty(dataBean.getNote()) && TextUtils.isEmpty(dataBean.getU_note_surname())) {
                            name = dataBean.getNickname();
                            surName = dataBean.getNote_surname();
                        } else {
                            name = dataBean.getNote();
                            surName = dataBean.getU_note_surname();
                        }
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
            // The header is always drawn with 0 as the second argument, whatever the message
            // direction.
            holder.messageTopView.setContent(name, 0);
        } else {
            holder.messageTopView.setVisibility(View.GONE);
        }

    }

    /**
     * Per-row cache of child views, filled in newView and read back in bindView through the view
     * tag.
     */
    private static class ViewHolder {
        TextView name;
        RecyclerView recyclerView;
        MessageTopView messageTopView;
    }
}
