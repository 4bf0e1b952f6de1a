/*
 * Binds message search results. Each row shows the sender's name and avatar, the message time and,
 * for text messages, the text with every literal match of the search keyword colored. The sender
 * is the signed-in user when the message's send id matches the configured id. Otherwise it is
 * looked up in the shared member cache, then the local database, then a group-info request; late
 * answers are cached, saved and announced with UpdateGroupMemberEvent rather than written into the
 * row. setKeyWords must be given a non-null keyword before any text message is bound, because
 * convert passes it to Pattern.quote.
 */
package com.dalratix.library_chat.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.UpdateGroupMemberEvent;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;
import com.dalratix.library_datebase.LocalDataListener;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.GroupInfoEntity;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.MessageEntity;
import com.dalratix.library_http.HttpCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class FindChatRecordAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    /**
     * Passed as the activity argument of the group-info request made in convert.
     */
    private BaseLibActivity mActivity;
    /**
     * Search text to highlight, read on every bind of a text message and matched literally, so the
     * keyword "a.b" matches only "a.b", never "axb".
     */
    private String keyWords;

    public FindChatRecordAdapter(List<MessageEntity> data, BaseLibActivity mActivity) {
        super(R.layout.include_find_chat_record_item, data);
        this.mActivity = mActivity;
    }


    /**
     * Only stores the keyword; rows already bound keep their old highlighting until they are bound
     * again, since nothing here refreshes the adapter.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageEntity message) {
        ImageTextView imageTextView = helper.getView(R.id.tvContactBackground);
        // A message counts as one's own only when its send id is non-null and equals the
        // configured id; a null send id takes the lookup path below.
        if (message.getSendId() != null && message.getSendId().equals(ChatConfig.getChatConfig().getId())) {
            LoginBean.DataBean selfUserInfo = LoginBean.getUserInfo();
            // With no stored login info, this bind sets neither the name nor the avatar.
            if (selfUserInfo != null) {
                String userName;
                // The name is the nickname, with the note surname added after a space when it is
                // non-empty: nickname "Ann" and note surname "Lee" give "Ann Lee", and an empty
                // note surname gives "Ann".
                if (TextUtils.isEmpty(selfUserInfo.getNote_surname())) {
                    userName = selfUserInfo.getNickname();
                } else {
                    userName = selfUserInfo.getNickname() + " " + selfUserInfo.getNote_surname();
                }
                helper.setText(R.id.tvChatContactName, userName);
                imageTextView.setRes(mContext, selfUserInfo.getAvatar(), selfUserInfo.getNickname(), selfUserInfo.getNote_surname());
            }
        } else {
            // Sender lookup order is the in-memory cache keyed "targetId#sendId", then the local
            // database (cached under the same key), then the network. When the network path runs,
            // this bind clears name and avatar; the result arrives later as an
            // UpdateGroupMemberEvent.
            GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(message.getTargetId() + "#" + message.getSendId());
            if (groupMemberEntity != null) {
                helper.setText(R.id.tvChatContactName, groupMemberEntity.getUserName());
                // The avatar URL is the configured qiniu prefix followed by the member's stored
                // image path.
                imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + groupMemberEntity.getUserImage(), groupMemberEntity.getUserName(), groupMemberEntity.getUserImage());
            } else {
                groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(message.getTargetId(), message.getSendId());
                if (groupMemberEntity != null) {
                    // Caching the database hit lets later binds of the same sender in the same
                    // group skip the query.
                    RongContext.groupMemberCache.put(message.getTargetId() + "#" + message.getSendId(), groupMemberEntity);
                    helper.setText(R.id.tvChatContactName, groupMemberEntity.getUserName());
                    imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + groupMemberEntity.getUserImage(), groupMemberEntity.getUserName(), groupMemberEntity.getUserImage());
                } else {
                    helper.setText(R.id.tvChatContactName, "");
                    imageTextView.setTexts("");
                    // requestCache stops a second request for the same group and sender from being
                    // sent; once the key is present, this and every later miss for it fall back to
                    // the asynchronous database lookup.
                    if (RongContext.requestCache.get(message.getTargetId() + "#" + message.getSendId()) == null) {
                        RongContext.requestCache.put(message.getTargetId() + "#" + message.getSendId(), message.getTargetId() + "#" + message.getSendId());
                        // The request body is the JSON form of this map, with "method", "group_id"
                        // and "user_id" keys; a HashMap does not fix the key order in that JSON.
                        Map<String, String> groupParam = new HashMap<>();
                        groupParam.put("method", "api/groups/info");
                        groupParam.put("group_id", message.getTargetId());
                        groupParam.put("user_id", message.getSendId());
                        Gson gson = new Gson();
                        String groupParamJson = gson.toJson(groupParam);
                        ChatRequest.createGroupOrGetGroupInformation(mActivity, groupParamJson, new HttpCallBack<GroupMessage>() {
                            @Override
                            public void onSuccess(GroupMessage groupInformationBean) {
                                if (groupInformationBean != null) {
                                    // A user_level of -1 builds no entities and falls back to the
                                    // database lookup, just as a failed request does.
                                    if (groupInformationBean.getUser_level() != -1) {
                                        GroupInfoEntity groupInfoEntity;
                                        // The sixth argument is true exactly when user_msg_disturb
                                        // is 0, and the master id is passed as a string.
                                        groupInfoEntity = new GroupInfoEntity(null, groupInformationBean.getGroup_name(), groupInformationBean.getId(),
                                                groupInformationBean.getAvatar(), null, groupInformationBean.getUser_msg_disturb() == 0, groupInformationBean.getAvatar_status(), groupInformationBean.getMaster_id() + "");
                                        // The group is cached by its id and saved before the
                                        // member entity is built.
                                        RongContext.groupCache.put(groupInformationBean.getId(), groupInfoEntity);
                                        DbModel.saveGroupInfoEntity(groupInfoEntity);
                                        GroupMemberEntity groupMemberEntity;
                                        String userName;
                                        // The user_f_ fields win when either is non-empty;
                                        // otherwise user_nick and user_surname are used. Each pair
                                        // is joined with a space only when its surname part is
                                        // non-empty: f_nick "Ann" with an empty f_surname gives
                                        // "Ann", and empty f_ fields with nick "Bo" and surname
                                        // "Ma" give "Bo Ma".
                                        if (TextUtils.isEmpty(groupInformationBean.getUser_f_nick()) && TextUtils.isEmpty(groupInformationBean.getUser_f_surname())) {
                                            if (TextUtils.isEmpty(groupInformationBean.getUser_surname())) {
                                                userName = groupInformationBean.getUser_nick();
                                            } else {
                                                userName = groupInformationBean.getUser_nick() + " " + groupInformationBean.getUser_surname();
                                            }
                                        } else {
                                            if (TextUtils.isEmpty(groupInformationBean.getUser_f_surname())) {
                                                userName = groupInformationBean.getUser_f_nick();
                                            } else {
                                                userName = groupInformationBean.getUser_f_nick() + " " + groupInformationBean.getUser_f_surname();
                                            }
                                        }
                                        groupMemberEntity = new GroupMemberEntity(null, userName, groupInformationBean.getUser_member_id() + "", groupInformationBean.getId()
                                                , groupInformationBean.getUser_avatar());
                                        // Cached under the message's targetId#sendId key, not the
                                        // ids in the response, so the next bind of this row finds
                                        // it in the cache.
                                        RongContext.groupMemberCache.put(message.getTargetId() + "#" + message.getSendId(), groupMemberEntity);
                                        DbModel.saveGroupMemberInfo(groupMemberEntity);
                                        // No row is touched here; the event is the only signal
                                        // that carries the new member to listeners.
                                        EventBus.getDefault().post(new UpdateGroupMemberEvent(groupMemberEntity));
                                    } else {
                                        getGroupMember(message.getTargetId(), message.getSendId());
                                    }
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                // On failure, the asynchronous database lookup is the only
                                // fallback.
                                getGroupMember(message.getTargetId(), message.getSendId());
                            }
                        });
                    } else {
                        getGroupMember(message.getTargetId(), message.getSendId());
                    }
                }
            }
        }
        helper.setText(R.id.tvChatTime, TimeDateUtils.chatTimes(message.getReceiveTime(), mContext));


        // Text messages set tvChatContent with highlighted text; other message types clear that
        // view in this bind.
        if (Message.parseMessage(message).getContent() instanceof TextMessage) {

            SpannableStringBuilder spannedString = new SpannableStringBuilder(((TextMessage) Message.parseMessage(message).getContent()).getContent());
            /**
             * 利用正则表达式设置关键字高亮显示
             */
            Pattern p = Pattern.compile(Pattern.quote(keyWords));
            //对输入的字符进行正则表达式的编译和解释
            Matcher m = p.matcher(spannedString);
            //设置高亮关键字
            while (m.find()) {
                // Each match gets its own span, and matches do not overlap: in "aaa", the keyword
                // "aa" colors only the first two characters.
                int start = m.start();
                int end = m.end();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match outside
                // the color.
                spannedString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_color)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.tvChatContent, spannedString);
        } else {
            helper.setText(R.id.tvChatContent, "");
        }

    }

    /**
     * Asynchronous local lookup. Only a non-null member is cached, under "groupId#userId", and announced
     * by event; a missing member produces nothing.
     */
    private void getGroupMember(String groupId, String userId) {
        DbModel.getGroupMember(groupId, userId, new LocalDataListener<GroupMemberEntity>() {
            @Override
            public void success(GroupMemberEntity data) {
                if (data != null) {
                    // The key is built from the same targetId and sendId that convert uses, so the
                    // next bind of that row finds the member in the cache.
                    RongContext.groupMemberCache.put(groupId + "#" + userId, data);
                    EventBus.getDefault().post(new UpdateGroupMemberEvent(data));
                }
            }
        });
    }

}
