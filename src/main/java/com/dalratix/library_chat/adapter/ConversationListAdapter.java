/*
 * Binds each conversation row of a chat list and wires up its swipe menu and its click actions.
 * For the row's name, avatar and mute badge, it looks up the group, group member or user in the
 * RongContext memory caches first, then in the local database, and only then over the network. A
 * network request runs only when RongContext.requestCache holds no key for that target; its reply
 * fills the cache and the database and posts an EventBus event, and it never touches the row's
 * views. Each row shows a preview line chosen by the message's tag, with a draft taking priority.
 * All bound SwipeLayouts are kept in swipeLayoutList, and the isLeft flag switches every row
 * between normal swiping and an edit mode, so openShowAllLeft, closeAll and closed act on every
 * tracked row and then rebind them. Taps open ChatActivity once storage permission is granted,
 * while the delete and pin buttons change server and local state and then post
 * UpdateConversationEvent.
 */
package com.dalratix.library_chat.adapter;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.AndPermission;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.baselibrary.utils.SizeUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.UpdateConversationEvent;
import com.dalratix.library_chat.common.event.UpdateGroupInfoEvent;
import com.dalratix.library_chat.common.event.UpdateGroupMemberEvent;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.message.CommonQestionMessage;
import com.dalratix.library_chat.common.message.ContactMessage;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.FileMessage;
import com.dalratix.library_chat.common.message.GoodsMessage;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.InformationNotificationMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageTag;
import com.dalratix.library_chat.common.message.RecallNotificationMessage;
import com.dalratix.library_chat.common.message.SecrecyMessage;
import com.dalratix.library_chat.common.message.ShareLinkMessage;
import com.dalratix.library_chat.common.message.StickerEmoticonMessage;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.VideoAudioMessage;
import com.dalratix.library_chat.common.message.VoiceMessage;
import com.dalratix.library_chat.common.net.bean.KeFuBean;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.library_chat.common.utils.PermissionCheckUtil;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.utils.mention.DraftHelper;
import com.dalratix.library_chat.common.view.ImageTextView;
import com.dalratix.library_chat.common.view.QQBezierView;
import com.dalratix.library_chat.common.view.dialiog.ConversationExitDialog;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.ConversationEntity;
import com.dalratix.library_datebase.model.GroupInfoEntity;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.SecrecyChatEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_http.HttpCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话列表adapter
 */
public class ConversationListAdapter extends BaseQuickAdapter<ConversationEntity, BaseViewHolder> {

    /**
     * Host activity. It serves as the context for HTTP requests, resources, toasts and permission
     * checks, and for starting ChatActivity.
     */
    private BaseLibActivity mActivity;
    /**
     * Picks what a row tap does outside edit mode. 1 opens the chat; 2 first finishes any open
     * ChatActivity and also passes the messages list. With any other value the switch has no
     * matching case, so a tap does nothing.
     */
    private int type;
    /**
     * Filled in by getMessages and read only when building the type 2 launch bundle. It is null
     * until getMessages has been called.
     */
    private ArrayList<Message> messages;
    /**
     * Timer values in seconds for secrecy "3" messages. The index of the first entry equal to the
     * message's seconds picks the label in destroyStr, so the two arrays are paired by position.
     * Example: 60 stops at index 31 and 3600 stops at index 32, so because 60 * 60 equals 3600 the
     * loop's break never reaches index 33.
     */
    int[] times = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
            26, 27, 28, 29, 30, 60, 60 * 60, 3600, 86400, 86400 * 7};
    /**
     * Every SwipeLayout this adapter has bound, each added once. It grows with view holders, not
     * with data rows, and it is what closeAll, closed, openShowAllLeft and the onStartOpen
     * listener walk through.
     */
    private List<SwipeLayout> swipeLayoutList = new ArrayList<>();
    /**
     * Edit-mode flag. When true, every row hides its pin and delete buttons, shows the ll_left
     * handle and turns off swiping, and a tap on the row only closes its menu.
     */
    private boolean isLeft = false;
    /**
     * Timer labels from R.array.destroy_time, indexed by the position found in times. If the array
     * has fewer entries than that index, the lookup throws and the secrecy branch's catch only
     * logs it.
     */
    String[] destroyStr;

    /**
     * Uses rc_item_conversation for every row and loads destroyStr once, here, from the activity's
     * resources.
     */
    public ConversationListAdapter(BaseLibActivity mActivity, List<ConversationEntity> data, int type) {
        super(R.layout.rc_item_conversation, data);
        this.mActivity = mActivity;
        this.type = type;
        destroyStr = mActivity.getResources().getStringArray(R.array.destroy_time);
    }

    /**
     * Works as a setter despite its name: it stores the list reference that type 2 taps put into
     * the ChatActivity bundle.
     */
    public void getMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }


    /**
     * Called for each visible row, including when a recycled holder is reused, so every view state
     * set on one branch must be reset on the others. The order is: header (name, avatar and mute
     * state by conversation type), then time, unread count and pin label, then swipe mode, then
     * preview text, divider, listeners and finally the pin icon.
     */
    @Override
    protected void convert(BaseViewHolder helper, ConversationEntity item) {
        // Rows of conversation type 0 return here, before any view is touched, so they keep
        // whatever the recycled holder last showed.
        if (item.getConversationType() == 0) {
            return;
        }
        String objectName = item.getClazzName();
        ImageTextView photo = helper.getView(R.id.userHead);
        // Resets the name colour, because the secrecy (DISCUSSION) branch turns it green and
        // holders are reused.
        helper.setTextColor(R.id.userName, mContext.getResources().getColor(R.color.black));
        // A pinned row gets a plain head_bg colour; any other row gets the ripple drawable back.
        if (item.getIsTop()) {
            helper.setBackgroundColor(R.id.content, mActivity.getResources().getColor(R.color.head_bg));
        } else {
            helper.setBackgroundRes(R.id.content, R.drawable.ripple_bg);
        }
        // Hides the mention marker by default; only the group branch can show it again.
        helper.setGone(R.id.alt, false);

        // 用户的名字信息
        TextView userName = helper.getView(R.id.userName);
        // Clears the icon left of the name, since the group and DISCUSSION branches set one and a
        // reused holder would otherwise keep it.
        userName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // 群组信息
        if (item.getConversationType() == Conversation.ConversationType.GROUP.getValue()) {
            // The group icon sits to the left of the name, padded by 5dp converted to pixels.
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.group);
            userName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            userName.setCompoundDrawablePadding(SizeUtils.dp2px(5f));
            // 是否@信息里面有我
            helper.setGone(R.id.alt, !TextUtils.isEmpty(item.getMentions()));
            // 根据是否 at 功能，显示 at 还是 回复
            if (item.getIsAltOrReply() == 0) {
                //回复是空时，不显示
                helper.setGone(R.id.member_alt, false);
            } else if (item.getIsAltOrReply() == 3) {
                // 草稿信息
            } else if (item.getIsAltOrReply() == 1) {
                // Values 1 and 2 both show the same someone_alt text. Value 3 (draft) changes
                // nothing, so member_alt keeps whatever state the holder had before.
                helper.setGone(R.id.member_alt, true).setText(R.id.member_alt, R.string.someone_alt);
            } else if (item.getIsAltOrReply() == 2) {
                helper.setGone(R.id.member_alt, true).setText(R.id.member_alt, R.string.someone_alt);
            } else {
                //回复是空时，不显示
                helper.setGone(R.id.member_alt, false);
            }
            // A group row with no sender has no member prefix to show.
            if (item.getSenderId() == null) {
                helper.setGone(R.id.member_name, false);
            }
            // 群头像设置和群名称信息
            if (RongContext.groupCache.get(item.getTargetId()) != null) {
                // Cache hit: the avatar URL is the configured Qiniu prefix followed by groupImage,
                // and the last argument is true for any imageStatus other than 2.
                userName.setText(RongContext.groupCache.get(item.getTargetId()).getGroupName());
                photo.setGroup(mContext, ChatConfig.getChatConfig().getConfigBean().getQiniu() + RongContext.groupCache.get(item.getTargetId()).getGroupImage(), RongContext.groupCache.get(item.getTargetId()).getGroupName(), RongContext.groupCache.get(item.getTargetId()).getImageStatus() != 2);
                // The cache flag and the row's flag are opposites. Cached true gives a red badge,
                // hides the mute icon and sets the item's isDisturb to false; cached false gives a
                // grey badge with the mute icon and sets the item to true.
                if (RongContext.groupCache.get(item.getTargetId()).getIsDisturb()) {
                    helper.getView(R.id.unread_count).setBackgroundResource(R.mipmap.red_bg);
                    helper.setVisible(R.id.mute, false);
                    item.setIsDisturb(false);
                } else {
                    helper.getView(R.id.unread_count).setBackgroundResource(R.mipmap.gray_bg);
                    helper.setVisible(R.id.mute, true);
                    item.setIsDisturb(true);
                }
            } else {
                // 数据库里的群信息
                if (ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(item.getTargetId()) != null) {
                    RongContext.groupCache.put(item.getTargetId(), ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(item.getTargetId()));
                    userName.setText(RongContext.groupCache.get(item.getTargetId()).getGroupName());
                    photo.setGroup(mContext, ChatConfig.getChatConfig().getConfigBean().getQiniu() + RongContext.groupCache.get(item.getTargetId()).getGroupImage(), RongContext.groupCache.get(item.getTargetId()).getGroupName(), RongContext.groupCache.get(item.getTargetId()).getImageStatus() != 2);
                    if (RongContext.groupCache.get(item.getTargetId()).getIsDisturb()) {
                        helper.getView(R.id.unread_count).setBackgroundResource(R.mipmap.red_bg);
                        helper.setVisible(R.id.mute, false);
                        item.setIsDisturb(false);
                    } else {
                        helper.getView(R.id.unread_count).setBackgroundResource(R.mipmap.gray_bg);
                        helper.setVisible(R.id.mute, true);
                        item.setIsDisturb(true);
                    }
                } else {
                    // 网络获取群信息
                    if (RongContext.requestCache.get("3_" + item.getTargetId()) == null) {
                        RongContext.requestCache.put("3_" + item.getTargetId(), "3_" + item.getTargetId());
                        // Shows a placeholder avatar with an empty name until the group details
                        // arrive.
                        photo.setGroup(mContext, "123", "", false);
                        Map<String, String> groupParams = new HashMap<>();
                        groupParams.put("method", "api/groups/info");
                        groupParams.put("group_id", item.getTargetId());
                        String groupParamsJson = new Gson().toJson(groupParams);
                        // Sends the request with method api/groups/info and the group id as JSON.
                        // Failures are ignored.
                        ChatRequest.createGroupOrGetGroupInformation(mActivity, groupParamsJson, new HttpCallBack<GroupMessage>() {
                            @Override
                            public void onSuccess(GroupMessage groupInformationBean) {
                                // Saves the group to both cache and database, then posts
                                // UpdateGroupInfoEvent. It does not touch this holder, which may
                                // by now be bound to another conversation.
                                if (groupInformationBean != null) {
                                    // isDisturb is stored as user_msg_disturb == 0, so a server
                                    // value of 0 makes the cached flag true, which the bind code
                                    // shows as a red badge with no mute icon.
                                    GroupInfoEntity groupInfoEntity = new GroupInfoEntity(null, groupInformationBean.getGroup_name(), groupInformationBean.getId(), groupInformationBean.getAvatar(), null, groupInformationBean.getUser_msg_disturb() == 0, groupInformationBean.getAvatar_status(), "" + groupInformationBean.getMaster_id());
                                    RongContext.groupCache.put(groupInformationBean.getId(), groupInfoEntity);
                                    DbModel.saveGroupInfoEntity(groupInfoEntity);
                                    EventBus.getDefault().post(new UpdateGroupInfoEvent(groupInfoEntity));
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {

                            }
                        });
                    }
                }
            }
            //群成员
            GroupMemberEntity groupMemberEntity = null;
            // Member cache keys have the form targetId + "#" + senderId, for example "g1#u9". With
            // no sender the lookup is skipped and falls through to the database.
            if (item.getSenderId() != null) {
                groupMemberEntity = RongContext.groupMemberCache.get(item.getTargetId() + "#" + item.getSenderId());
            }
            if (groupMemberEntity != null) {
                // When the sender is the logged-in user, the prefix is the localized "me" followed
                // by ": ", not the member's name.
                if (ChatConfig.getChatConfig().getId().equals(item.getSenderId())) {
                    helper.setText(R.id.member_name, mContext.getResources().getString(R.string.me) + ": ");
                } else {
                    helper.setText(R.id.member_name, groupMemberEntity.getUserName() + ": ");
                }
            } else {
                // Database fallback for the member. On a hit the entity is cached under its own
                // userId, so the next bind finds it in memory.
                groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(item.getTargetId(), item.getSenderId());
                if (groupMemberEntity != null) {
                    RongContext.groupMemberCache.put(item.getTargetId() + "#" + groupMemberEntity.getUserId(), groupMemberEntity);
                    if (ChatConfig.getChatConfig().getId().equals(item.getSenderId())) {
                        helper.setText(R.id.member_name, mContext.getResources().getString(R.string.me) + ": ");
                    } else {
                        helper.setText(R.id.member_name, groupMemberEntity.getUserName() + ": ");
                    }
                } else {
                    // The duplicate check uses the same "targetId#senderId" key format as the
                    // member cache. Passing user_id makes the reply include that member's fields
                    // next to the group info.
                    if (RongContext.requestCache.get(item.getTargetId() + "#" + item.getSenderId()) == null) {
                        // 网络获取群和群成员信息
                        RongContext.requestCache.put(item.getTargetId() + "#" + item.getSenderId(), item.getTargetId() + "#" + item.getSenderId());
                        Map<String, String> groupParams = new HashMap<>();
                        groupParams.put("method", "api/groups/info");
                        groupParams.put("group_id", item.getTargetId());
                        groupParams.put("user_id", item.getSenderId());
                        String groupParamsJson = new Gson().toJson(groupParams);
                        ChatRequest.createGroupOrGetGroupInformation(mActivity, groupParamsJson, new HttpCallBack<GroupMessage>() {
                            @Override
                            public void onSuccess(GroupMessage groupInformationBean) {
                                if (groupInformationBean != null) {
                                    GroupInfoEntity groupInfoEntity = new GroupInfoEntity(null, groupInformationBean.getGroup_name(), groupInformationBean.getId(), groupInformationBean.getAvatar(), null, groupInformationBean.getUser_msg_disturb() == 0, groupInformationBean.getAvatar_status(), "" + groupInformationBean.getMaster_id());
                                    RongContext.groupCache.put(groupInformationBean.getId(), groupInfoEntity);
                                    DbModel.saveGroupInfoEntity(groupInfoEntity);
                                    // Friend-note names win when either is present: f_nick "Ann"
                                    // with an empty f_surname gives "Ann". Otherwise the nickname
                                    // is used, and the surname is appended after a space when it
                                    // is not empty.
                                    String userName = "";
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
                                    // The member id is user_member_id turned into a string. The
                                    // cache key joins the group id from the reply with that id.
                                    GroupMemberEntity groupMemberEntity = new GroupMemberEntity(null, userName, groupInformationBean.getUser_member_id() + "", groupInformationBean.getId(), groupInformationBean.getUser_avatar());
                                    RongContext.groupMemberCache.put(groupInformationBean.getId() + "#" + groupMemberEntity.getUserId(), groupMemberEntity);
                                    DbModel.saveGroupMemberInfo(groupMemberEntity);
                                    EventBus.getDefault().post(new UpdateGroupMemberEvent(groupMemberEntity));
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {

                            }
                        });
                    }
                }
            }
        } else if (item.getConversationType() == Conversation.ConversationType.PRIVATE.getValue() || item.getConversationType() == Conversation.ConversationType.DISCUSSION.getValue()) {
            // One-to-one rows show no member prefix and no mention/reply tag.
            helper.setGone(R.id.member_name, false);
            helper.setGone(R.id.member_alt, false);
            userName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // 私密聊天
            if (item.getConversationType() == Conversation.ConversationType.DISCUSSION.getValue()) {
                // DISCUSSION rows get a lock icon and green name text, which the reset at the top
                // of convert undoes for other rows.
                userName.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.lock_green), null, null, null);
                helper.setTextColor(R.id.userName, mContext.getResources().getColor(R.color.color_00a629));
            }
            // 会话 图片 和 用户姓名显示
            UserInfoEntity userInfo = RongContext.userCache.get(item.getTargetId());
            // Cached user: the name is the user name, followed by " " and the surname when the
            // surname is not empty. The avatar is the Qiniu prefix plus the user icon.
            if (userInfo != null) {
                if (TextUtils.isEmpty(RongContext.userCache.get(item.getTargetId()).getSurName())) {
                    userName.setText(RongContext.userCache.get(item.getTargetId()).getUserName());
                } else {
                    userName.setText(RongContext.userCache.get(item.getTargetId()).getUserName() + " " + RongContext.userCache.get(item.getTargetId()).getSurName());
                }
                photo.setRes(mContext, ChatConfig.getChatConfig().getConfigBean().getQiniu() + RongContext.userCache.get(item.getTargetId()).getUserIcon(), RongContext.userCache.get(item.getTargetId()).getUserName(), RongContext.userCache.get(item.getTargetId()).getSurName());
                // The same opposite mapping as for groups: a cached isDisturb of true means a red
                // badge and no mute icon.
                if (userInfo.getIsDisturb()) {
                    helper.getView(R.id.unread_count).setBackgroundResource(R.mipmap.red_bg);
                    helper.setVisible(R.id.mute, false);
                    item.setIsDisturb(false);
                } else {
                    helper.getView(R.id.unread_count).setBackgroundResource(R.mipmap.gray_bg);
                    helper.setVisible(R.id.mute, true);
                    item.setIsDisturb(true);
                }
            } else {
                // Database fallback. On a hit the user is put into userCache before the same
                // rendering steps run.
                userInfo = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(item.getTargetId());
                if (userInfo != null) {
                    RongContext.userCache.put(item.getTargetId(), userInfo);
                    if (TextUtils.isEmpty(RongContext.userCache.get(item.getTargetId()).getSurName())) {
                        userName.setText(RongContext.userCache.get(item.getTargetId()).getUserName());
                    } else {
                        userName.setText(RongContext.userCache.get(item.getTargetId()).getUserName() + " " + RongContext.userCache.get(item.getTargetId()).getSurName());
                    }
                    photo.setRes(mContext, ChatConfig.getChatConfig().getConfigBean().getQiniu() + RongContext.userCache.get(item.getTargetId()).getUserIcon(), RongContext.userCache.get(item.getTargetId()).getUserName(), RongContext.userCache.get(item.getTargetId()).getSurName());
                    if (userInfo.getIsDisturb()) {
                        helper.getView(R.id.unread_count).setBackgroundResource(R.mipmap.red_bg);
                        helper.setVisible(R.id.mute, false);
                        item.setIsDisturb(false);
                    } else {
                        helper.getView(R.id.unread_count).setBackgroundResource(R.mipmap.gray_bg);
                        helper.setVisible(R.id.mute, true);
                        item.setIsDisturb(true);
                    }
                } else {
                    // Unknown user: shows the raw targetId as the name and a placeholder avatar
                    // while the profile is fetched.
                    helper.setGone(R.id.member_name, false);
                    helper.setText(R.id.member_name, "");
                    photo.setRes(mContext, "123", "", "");
                    userName.setText(item.getTargetId());
                    // No request is sent when the target is the logged-in user's own id.
                    if (!item.getTargetId().equals("" + ChatConfig.getChatConfig().getId())) {
                        // Keyed by the bare targetId. The key is removed only when the reply
                        // carries data, so after a failure or an empty reply this user is not
                        // requested again while the entry stays.
                        if (RongContext.requestCache.get(item.getTargetId()) == null) {
                            // 根据 会话id，网络获取该用户的信息
                            RongContext.requestCache.put(item.getTargetId(), item.getTargetId());
                            ChatRequest.getUserInfo(mActivity, item.getTargetId(), "2", new HttpCallBack<UserInfoBean.DataBean>() {
                                @Override
                                public void onSuccess(UserInfoBean.DataBean dataBean) {
                                    if (dataBean != null) {
                                        RongContext.requestCache.remove(item.getTargetId());
                                        String userName = "";
                                        String surName = "";
                                        // Note names are used when either note field is set;
                                        // otherwise the nickname plus note_surname. Example: note
                                        // "" and u_note_surname "" gives nickname and
                                        // note_surname.
                                        if (TextUtils.isEmpty(dataBean.getNote()) && (TextUtils.isEmpty(dataBean.getU_note_surname()))) {
                                            userName = dataBean.getNickname();
                                            surName = dataBean.getNote_surname();
                                        } else {
                                            userName = dataBean.getNote();
                                            surName = dataBean.getU_note_surname();
                                        }
                                        // Keeps nickname and note_surname as separate fields as
                                        // well; disturb is stored as u_msg_disturb == 0.
                                        UserInfoEntity userInfoEntity = new UserInfoEntity(null, userName, surName, dataBean.getUserid() + "", dataBean.getAvatar(), dataBean.getNickname(), dataBean.getNote_surname(), "", dataBean.getU_msg_disturb() == 0);
                                        // 缓存用户信息并保存到数据库
                                        RongContext.userCache.put(dataBean.getUserid() + "", userInfoEntity);
                                        DbModel.saveUserInfo(userInfoEntity);
                                        // The row is not redrawn here; the new profile is
                                        // announced through UpdateUserEvent.
                                        EventBus.getDefault().post(new UpdateUserEvent(userInfoEntity));
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg) {

                                }
                            });
                        }
                    }
                }
            }
        } else {
            //系统会话
            helper.setGone(R.id.member_name, false);
            // Rows of any other conversation type get an empty, hidden member prefix.
            helper.setText(R.id.member_name, "");
        }

        // The unread badge shows "99+" above 99, so 100 becomes "99+" and 7 stays "7", and it is
        // hidden at 0. The swipe button reads "cancel top" on pinned rows and "top" otherwise.
        helper.setText(R.id.time, TimeDateUtils.chatTimes(item.getReceivedTime(), mContext))
                .setText(R.id.unread_count, item.getUnreadCount() > 99 ? "99+" : item.getUnreadCount() + "")
                .setText(R.id.tx_top, item.getIsTop() ? R.string.cancel_top : R.string.top)
                .setGone(R.id.unread_count, item.getUnreadCount() != 0);

        // The right-side menu view is attached as the drag target every time the row is bound.
        SwipeLayout easySwipeMenuLayout = helper.getView(R.id.es);
        easySwipeMenuLayout.addDrag(SwipeLayout.DragEdge.Right, easySwipeMenuLayout.findViewById(R.id.right));
        // Edit mode turns off swiping and shows the left handle, whose tap opens the menu on its
        // own.
        if (isLeft) {
            easySwipeMenuLayout.setSwipeEnabled(false);
            helper.setGone(R.id.ll_left, true);
            helper.setGone(R.id.top, false);
            helper.setGone(R.id.img_delete, false);
        } else {
            easySwipeMenuLayout.setSwipeEnabled(true);
            helper.setGone(R.id.ll_left, false);
            helper.setGone(R.id.top, true);
            helper.setGone(R.id.img_delete, true);
        }
        // The contains check stops a reused holder's layout from being added twice.
        if (!swipeLayoutList.contains(easySwipeMenuLayout)) {
            swipeLayoutList.add(easySwipeMenuLayout);
        }
        // Avatar text size is fixed at 22 for every row type.
        photo.setTextSize(22);
        // Hides the member prefix by default. Only the text, link, image and voice branches below
        // show it again, and only for conversation type 3.
        helper.setGone(R.id.member_name, false);
        // 是否有草稿
        if (!TextUtils.isEmpty(item.getDraft_message())) {
            // A draft replaces the preview: a red "draft" label in HTML, followed by the text
            // DraftHelper pulls out of the stored draft.
            String content = "<font color=\"#cb120f\">" + mContext.getResources().getString(R.string.draft) + "</font>" + DraftHelper.getDraftContent(item.getDraft_message());
            helper.setText(R.id.tx_content, Html.fromHtml(content));
        } else {
            // The row's class name is compared with each message type's MessageTag value. The text
            // preview is the "content" field of the JSON body, and optString gives "" when that
            // field is missing.
            if (objectName.equals(TextMessage.class.getAnnotation(MessageTag.class).value())) {
                try {
                    JSONObject jsonObject = new JSONObject(item.getContent());
                    helper.setText(R.id.tx_content, jsonObject.optString("content"));
                    ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
                    // 群聊显示成员名
                    if (item.getConversationType() == 3) {
                        helper.setGone(R.id.member_name, true);
                    } else {
                        helper.setGone(R.id.member_name, false);
                    }
                } catch (Exception ex) {
                    // If the body is not valid JSON, tx_content keeps what the holder showed
                    // before, unless the empty-content check below clears it.
                    LogUtils.d(ex.getMessage());
                    helper.setGone(R.id.member_name, false);
                }
            } else if (ShareLinkMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                try {
                    JSONObject jsonObject = new JSONObject(item.getContent());
                    // Link messages are previewed the same way as text, from the "content" field.
                    helper.setText(R.id.tx_content, jsonObject.optString("content"));
                    ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
                    // 群聊显示成员名
                    if (item.getConversationType() == 3) {
                        helper.setGone(R.id.member_name, true);
                    } else {
                        helper.setGone(R.id.member_name, false);
                    }
                } catch (Exception ex) {
                    LogUtils.d(ex.getMessage());
                    helper.setGone(R.id.member_name, false);
                }
            } else if (ImageMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                // Image rows show a fixed label in the darker tx_color rather than the hint
                // colour.
                helper.setText(R.id.tx_content, R.string.image);
                ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_color));
                // 群聊显示成员名
                if (item.getConversationType() == 3) {
                    helper.setGone(R.id.member_name, true);
                } else {
                    helper.setGone(R.id.member_name, false);
                }
            } else if (VoiceMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                // Voice rows show a fixed label in tx_color.
                helper.setText(R.id.tx_content, R.string.voice);
                ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_color));
                // 群聊显示成员名
                if (item.getConversationType() == 3) {
                    helper.setGone(R.id.member_name, true);
                } else {
                    helper.setGone(R.id.member_name, false);
                }
            } else if (InformationNotificationMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                try {
                    JSONObject jsonObject = new JSONObject(item.getContent());
                    // Notification text comes from "content". A parse failure is swallowed without
                    // logging or any view reset.
                    helper.setText(R.id.tx_content, jsonObject.optString("content"));
                    ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
                    helper.setGone(R.id.member_name, false);
                } catch (Exception ex) {
                }
            } else if (RecallNotificationMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                // Recalled messages show a fixed "message recalled" string instead of their body.
                helper.setText(R.id.tx_content, mActivity.getResources().getString(R.string.message_recall));
                ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
            } else if (FileMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                helper.setText(R.id.tx_content, mActivity.getResources().getString(R.string.file));
                ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
            } else if (ContactMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                helper.setText(R.id.tx_content, mActivity.getResources().getString(R.string.contract));
                ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
            } else if (StickerEmoticonMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                helper.setText(R.id.tx_content, mActivity.getResources().getString(R.string.sticker));
                ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
            } else if (GoodsMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                // Goods messages use a hard-coded Chinese label rather than a string resource.
                helper.setText(R.id.tx_content, "[商品]");
                ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
            } else if (VideoAudioMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                try {
                    JSONObject jsonObject = new JSONObject(item.getContent());
                    // An audioType of "1" gives the voice-call label; anything else, including a
                    // missing field (""), gives the video-call label.
                    String audioType = jsonObject.optString("audioType");  // 1 音频，否则视频
                    if (TextUtils.equals("1", audioType)) {
                        helper.setText(R.id.tx_content, mActivity.getResources().getString(R.string.voice_call));
                    } else {
                        helper.setText(R.id.tx_content, mActivity.getResources().getString(R.string.video_call));
                    }
                    ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_color));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            } else if (SecrecyMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                // The image label is written first and then replaced by the raw "content" value.
                // Codes "1", "2" and "3" replace it again with a sentence; any other code stays
                // shown as it is.
                helper.setText(R.id.tx_content, R.string.image);
                ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_color));
                try {
                    JSONObject jsonObject = new JSONObject(item.getContent());
                    helper.setText(R.id.tx_content, jsonObject.optString("content"));
                    // Code "1" is a join notice and needs a local secrecy record; without one the
                    // raw "1" stays. If the logged-in user is the record's master, join_private is
                    // filled with the target's name and surname; otherwise the name is put before
                    // join_you.
                    if (jsonObject.optString("content").equals("1")) {
                        UserInfoEntity userInfoEntity = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(item.getTargetId());
                        SecrecyChatEntity entity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId(item.getTargetId());
                        // 加入私密聊天
                        if (entity != null) {
                            if (ChatConfig.getChatConfig().getId().equals(entity.getMasterId())) {                                  //我是发起者
                                helper.setText(R.id.tx_content, String.format(mContext.getResources().getString(R.string.join_private), userInfoEntity != null ? userInfoEntity.getUserName() + userInfoEntity.getSurName() : ""));
                            } else {
                                if (userInfoEntity != null) {
                                    helper.setText(R.id.tx_content, userInfoEntity.getUserName() + userInfoEntity.getSurName() + mContext.getResources().getString(R.string.join_you));
                                } else {
                                    helper.setText(R.id.tx_content, mContext.getResources().getString(R.string.join_you));
                                }
                            }
                        }
                    } else if (jsonObject.optString("content").equals("2")) {
                        // Code "2" is an end-of-chat notice, using "yours" when the logged-in user
                        // sent it, or else the target's surname followed by the user name, or ""
                        // when the user is unknown.
                        String name = "";
                        if (item.getSenderId().equals(ChatConfig.getChatConfig().getId())) {
                            name = mActivity.getResources().getString(R.string.yours);
                        } else {
                            UserInfoEntity userInfoEntity = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(item.getTargetId());
                            name = userInfoEntity != null ? userInfoEntity.getSurName() + userInfoEntity.getUserName() : "";
                        }
                        // 聊天已结束
                        helper.setText(R.id.tx_content, name + mContext.getResources().getString(R.string.exit_chat));
                    } else if (jsonObject.optString("content").equals("3")) {
                        // Code "3" is a destruction timer. Example: seconds "60" matches times[31]
                        // and shows destroyStr[31]; "45" matches nothing, so selectData stays 0. A
                        // value that is not a number throws NumberFormatException, which the catch
                        // below logs.
                        int selectData = 0;
                        for (int i = 0; i < times.length; i++) {
                            //秒
                            if (Integer.parseInt(jsonObject.optString("seconds")) == times[i]) {
                                selectData = i;
                                break;
                            }
                        }
                        String name = "";
                        if (item.getSenderId().equals(ChatConfig.getChatConfig().getId())) {
                            name = mActivity.getResources().getString(R.string.yours);
                        } else {
                            UserInfoEntity userInfoEntity = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(item.getTargetId());
                            name = userInfoEntity.getSurName() + userInfoEntity.getUserName();
                        }
                        // A timer of 0 shows the "cancelled" sentence instead of a timer label.
                        if (Integer.parseInt(jsonObject.optString("seconds")) == 0) {
                            helper.setText(R.id.tx_content, name + mContext.getResources().getString(R.string.cancel_destory));
                        } else {
                            helper.setText(R.id.tx_content, name + mContext.getResources().getString(R.string.already_set_destory) + destroyStr[selectData]);
                        }
                    }
                } catch (Exception ex) {
                    LogUtils.d(ex.getMessage());
                    helper.setGone(R.id.member_name, false);
                }
            } else if (CommonQestionMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                // The default label stays if parsing fails. Content is a JSON array of
                // question/answer beans, and the last question is shown. Empty content shows "",
                // and an empty array makes get(-1) throw, which keeps the default label.
                String tex = "常见问题";
                try {
                    JSONObject jsonObject = new JSONObject(item.getContent());
                    if (!TextUtils.isEmpty((String) jsonObject.opt("content"))) {
                        List<KeFuBean.QuestionAnswerListBean> kefus = new Gson().fromJson((String) jsonObject.opt("content"), new TypeToken<List<KeFuBean.QuestionAnswerListBean>>() {
                        }.getType());
                        tex = kefus.get(kefus.size() - 1).getQuestion();
                    } else {
                        tex = "";
                    }
                } catch (Exception e) {
                    // empty
                }
                helper.setText(R.id.tx_content, tex);
            } else {
                // Unrecognised message types show the stored content string as it is.
                helper.setText(R.id.tx_content, item.getContent());
                ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
            }
            // An empty body clears the preview after any of the branches above, but only when
            // there is no draft.
            if (TextUtils.isEmpty(item.getContent())) {
                helper.setText(R.id.tx_content, "");
                ((TextView) helper.getView(R.id.tx_content)).setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
            }
        }

        // The divider is hidden on the last row and on pinned rows.
        if (helper.getLayoutPosition() != getData().size() - 1 && !item.getIsTop()) {
            helper.setGone(R.id.lines, true);
        } else {
            helper.setGone(R.id.lines, false);
        }
        // The listener of this row's earlier bind goes, so a recycled row keeps one.
        easySwipeMenuLayout.removeSwipeListener((SwipeLayout.SwipeListener) easySwipeMenuLayout.getTag(R.id.es));
        // When a row starts opening, every other tracked layout is closed, so only the row being
        // dragged stays open.
        SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                for (SwipeLayout swipeLayout : swipeLayoutList) {
                    if (layout != swipeLayout) {
                        swipeLayout.close();
                    }
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        };
        // Stored under the R.id.es tag so the removeSwipeListener call above can find it on this
        // holder's next bind. On the first bind getTag returns null, so null is what gets removed.
        easySwipeMenuLayout.setTag(R.id.es, swipeListener);
        easySwipeMenuLayout.addSwipeListener(swipeListener);

        // item 点击事件
        helper.setOnClickListener(R.id.content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode a tap opens the chat; in edit mode it only closes this row's
                // swipe menu.
                if (!isLeft) {
                    switch (type) {
                        case 1:
                            // From API 23 on, READ_EXTERNAL_STORAGE is requested at runtime
                            // through AndPermission. Denial shows a toast and opens the system
                            // settings; on older versions the chat opens straight away.
                            if (Build.VERSION.SDK_INT >= 23) {
                                AndPermission.with(mContext)
                                        .runtime()
                                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .onGranted(permissions -> {
                                            // closeAll leaves edit mode, closes every menu and
                                            // rebinds the list before the chat starts.
                                            closeAll();
                                            Bundle bundles = new Bundle();
                                            bundles.putString("targetId", item.getTargetId());
                                            bundles.putInt("conversationType", item.getConversationType());
                                            // The title is the name text shown at the moment of
                                            // the tap, which may still be the raw targetId if the
                                            // profile has not arrived.
                                            bundles.putString("title", userName.getText().toString());
                                            // messageCount is the unread total across the whole
                                            // list, not just this row.
                                            bundles.putInt("messageCount", getUnReadCount());
                                            ((BaseLibActivity) mContext).startActivity(ChatActivity.class, bundles);
                                        }).onDenied(permissions -> {
                                    RxToast.normal(mContext, mContext.getResources().getString(R.string.toast_pression));
                                    mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
                                }).start();
                            } else {
                                closeAll();
                                Bundle bundles = new Bundle();
                                bundles.putString("targetId", item.getTargetId());
                                bundles.putInt("conversationType", item.getConversationType());
                                bundles.putString("title", userName.getText().toString());
                                bundles.putInt("messageCount", getUnReadCount());
                                ((BaseLibActivity) mContext).startActivity(ChatActivity.class, bundles);
                            }
                            break;
                        case 2:
                            if (Build.VERSION.SDK_INT >= 23) {
                                AndPermission.with(mContext)
                                        .runtime()
                                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .onGranted(permissions -> {
                                            closeAll();
                                            // Type 2 finishes any existing ChatActivity before
                                            // starting a new one with the messages list.
                                            ActivityManager.getAppInstance().finishActivity(ChatActivity.class);
                                            Bundle bundles = new Bundle();
                                            bundles.putString("targetId", item.getTargetId());
                                            bundles.putInt("conversationType", item.getConversationType());
                                            bundles.putString("title", userName.getText().toString());
                                            bundles.putParcelableArrayList("messages", messages);
                                            bundles.putInt("messageCount", getUnReadCount());
                                            ((BaseLibActivity) mContext).startActivity(ChatActivity.class, bundles);
                                        }).onDenied(permissions -> {
                                    RxToast.normal(mContext, mContext.getResources().getString(R.string.toast_pression));
                                    mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
                                }).start();
                            } else {
                                // Pre-23 path for type 2: the same steps as the granted branch,
                                // without asking for permission.
                                closeAll();
                                ActivityManager.getAppInstance().finishActivity(ChatActivity.class);
                                Bundle bundles = new Bundle();
                                bundles.putString("targetId", item.getTargetId());
                                bundles.putInt("conversationType", item.getConversationType());
                                bundles.putString("title", userName.getText().toString());
                                bundles.putParcelableArrayList("messages", messages);
                                bundles.putInt("messageCount", getUnReadCount());
                                ((BaseLibActivity) mContext).startActivity(ChatActivity.class, bundles);
                            }
                            break;
                    }
                } else {
                    easySwipeMenuLayout.close();
                }
            }
        });
        ((QQBezierView) helper.getView(R.id.unread_count)).setEnable(false);

        // 删除、清空功能
        helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menus but stays in edit mode, then the exit/clear dialog is built for
                // this row's type and target.
                closed();
                ConversationExitDialog conversationExitDialog = new ConversationExitDialog(mContext, item.getConversationType(), item.getTargetId());
                conversationExitDialog.setConversationListener(new ConversationExitDialog.ConversationListener() {
                    @Override
                    public void exit(boolean isMaster) {
                        // For groups, a master deletes the group with api/groups/del, and anyone
                        // else leaves with api/group_member/remove. Local data is removed only
                        // after the server reports success, and failures are silent.
                        if (item.getConversationType() == Conversation.ConversationType.GROUP.getValue()) {  //群组
                            // 是否是群主，解散群组 或 退出群聊天
                            if (isMaster) {  //是群主
                                HashMap<String, String> unmap = new HashMap<>();
                                unmap.put("group_id", item.getTargetId());
                                unmap.put("method", "api/groups/del");
                                String unparams = new Gson().toJson(unmap);
                                ChatRequest.requestResultIsObject(mActivity, unparams, new HttpCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // Removes local data for this type and target, then
                                        // deletes the conversation using the literal type 3, and
                                        // asks listeners to reload.
                                        DbModel.deleteAll(item.getConversationType(), item.getTargetId());
                                        ManagerFactory.getInstance().getConversationMannager().deleteByTargetId(3, item.getTargetId());
                                        EventBus.getDefault().post(new UpdateConversationEvent());
                                        if (editFinishListener != null) {
                                            editFinishListener.finish();
                                        }
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {

                                    }
                                });
                            } else {
                                HashMap<String, String> unmap = new HashMap<>();
                                unmap.put("group_id", item.getTargetId());
                                unmap.put("method", "api/group_member/remove");
                                String unparams = new Gson().toJson(unmap);
                                ChatRequest.requestResultIsObject(mActivity, unparams, new HttpCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        DbModel.deleteAll(item.getConversationType(), item.getTargetId());
                                        ManagerFactory.getInstance().getConversationMannager().deleteByTargetId(3, item.getTargetId());
                                        EventBus.getDefault().post(new UpdateConversationEvent());
                                        if (editFinishListener != null) {
                                            editFinishListener.finish();
                                        }
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {

                                    }
                                });
                            }
                        } else if (item.getConversationType() == Conversation.ConversationType.DISCUSSION.getValue()) {  // 私密聊天
                            // For secrecy chats, an end message with content "2" is sent unless
                            // the record's state is 1, and the record is deleted. Messages and the
                            // conversation are deleted one second later by a Handler on the
                            // clicking thread's Looper.
                            SecrecyMessage secrecyMessage = new SecrecyMessage();
                            secrecyMessage.setContent("2");
                            SecrecyChatEntity secrecyChatEntity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId("" + item.getTargetId());
                            if (secrecyChatEntity != null) {
                                if (secrecyChatEntity.getState() != 1) {      //聊天没结束，发送聊天结束的消息
                                    DbModel.sendMessage(Message.obtain("" + item.getTargetId(), Conversation.ConversationType.DISCUSSION, secrecyMessage), null);
                                }
                                ManagerFactory.getInstance().getSecrecyChatManager().delete(secrecyChatEntity);
                            }
                            // 延时删除消息和会话
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.i("删除Item");
                                    ManagerFactory.getInstance().getMessageManager().deleteByTargetId(item.getConversationType(), item.getTargetId());
                                    ManagerFactory.getInstance().getConversationMannager().deleteByTargetId(item.getConversationType(), item.getTargetId());
                                    EventBus.getDefault().post(new UpdateConversationEvent());
                                }
                            }, 1000L);
                            // The finish callback runs right away, before the delayed deletion.
                            if (editFinishListener != null) {
                                editFinishListener.finish();
                            }
                        } else {   //其他会话，直接删除
                            // Any other conversation type deletes the entity straight away with no
                            // server call.
                            ManagerFactory.getInstance().getConversationMannager().delete(item);
                            EventBus.getDefault().post(new UpdateConversationEvent());
                            if (editFinishListener != null) {
                                editFinishListener.finish();
                            }
                        }
                    }

                    @Override
                    public void clear() {
                        // Clearing needs both storage permissions. Without them it asks for them
                        // and returns, so the user must choose clear again afterwards.
                        if (!PermissionCheckUtil.checkPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                            PermissionCheckUtil.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                            return;
                        }
                        //更新会话信息
                        ManagerFactory.getInstance().getConversationMannager().cleanHistory(item.getConversationType(), item.getTargetId());
                        ManagerFactory.getInstance().getMessageManager().deleteByTargetId(item.getConversationType(), item.getTargetId());
                        // The cache folders are named type_targetId, so type 1 with target "42"
                        // deletes IMAGE_CACHE_PATH/1_42 and the voice folder with the same name.
                        String createImagePath = ChatConstants.IMAGE_CACHE_PATH + File.separator + item.getConversationType() + "_" + item.getTargetId();
                        String createVoicePath = ChatConstants.VIOCE_CACHE_PATH + File.separator + item.getConversationType() + "_" + item.getTargetId();
                        RxFileTool.deleteDir(createImagePath);
                        RxFileTool.deleteDir(createVoicePath);
                        EventBus.getDefault().post(new UpdateConversationEvent());
                        if (editFinishListener != null) {
                            editFinishListener.finish();
                        }
                    }
                });
            }
        });
        // 置顶事件
        helper.setOnClickListener(R.id.top, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menus close first. Types 1 and 3 change the pin on the server: type 1 sends
                // the target as the first id with "0" as the second, type 3 sends them the other
                // way round, and the last argument is "1" to unpin or "2" to pin. Type 2 changes
                // only local state, and any other type does nothing.
                closed();
                if (item.getIsTop()) {
                    if (item.getConversationType() == 1) {
                        ChatRequest.changeConversationTop(mActivity, item.getTargetId(), "0", "1", new HttpCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // Unpinning resets topTime to 0 and is saved only after the server
                                // succeeds; a failure shows the server's message as a toast.
                                item.setIsTop(false);
                                item.setTopTime(0L);
                                ManagerFactory.getInstance().getConversationMannager().update(item);
                                EventBus.getDefault().post(new UpdateConversationEvent());
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                RxToast.normal(mActivity, errorMsg);
                            }
                        });
                    } else if (item.getConversationType() == 3) {
                        ChatRequest.changeConversationTop(mActivity, "0", item.getTargetId(), "1", new HttpCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                item.setIsTop(false);
                                item.setTopTime(0L);
                                ManagerFactory.getInstance().getConversationMannager().update(item);
                                EventBus.getDefault().post(new UpdateConversationEvent());
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                RxToast.normal(mActivity, errorMsg);
                            }
                        });
                    } else if (item.getConversationType() == 2) {
                        // 只在本地取消置顶，不请求接口
                        item.setIsTop(false);
                        item.setTopTime(0L);
                        ManagerFactory.getInstance().getConversationMannager().update(item);
                        EventBus.getDefault().post(new UpdateConversationEvent());
                    }
                } else {
                    if (item.getConversationType() == 1) {
                        // 2:置顶
                        ChatRequest.changeConversationTop(mActivity, item.getTargetId(), "0", "2", new HttpCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // Pinning stores the current time in milliseconds as topTime, then
                                // saves the row and asks for a reload.
                                item.setIsTop(true);
                                item.setTopTime(System.currentTimeMillis());
                                ManagerFactory.getInstance().getConversationMannager().update(item);
                                EventBus.getDefault().post(new UpdateConversationEvent());
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                RxToast.normal(mActivity, errorMsg);
                            }
                        });
                    } else if (item.getConversationType() == 3) {
                        // 2:置顶
                        ChatRequest.changeConversationTop(mActivity, "0", item.getTargetId(), "2", new HttpCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                item.setIsTop(true);
                                item.setTopTime(System.currentTimeMillis());
                                ManagerFactory.getInstance().getConversationMannager().update(item);
                                EventBus.getDefault().post(new UpdateConversationEvent());
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                RxToast.normal(mActivity, errorMsg);
                            }
                        });
                    } else if (item.getConversationType() == 2) {
                        // 只在本地置顶，不请求接口
                        item.setIsTop(true);
                        item.setTopTime(System.currentTimeMillis());
                        ManagerFactory.getInstance().getConversationMannager().update(item);
                        EventBus.getDefault().post(new UpdateConversationEvent());
                    }
                }
            }
        });
        // The edit-mode handle opens this row's right-side menu directly, since swiping is turned
        // off in that mode.
        helper.setOnClickListener(R.id.ll_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeLayout) helper.getView(R.id.es)).open(SwipeLayout.DragEdge.Right);
            }
        });
        // Pinned rows show the pin badge and the cancel-pin image on the menu button; other rows
        // show the pin image.
        if (item.getIsTop()) {
            ((ImageView) helper.getView(R.id.img_top)).setImageResource(R.mipmap.cancelthetop);
            helper.getView(R.id.top_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.top_icon).setVisibility(View.GONE);
            ((ImageView) helper.getView(R.id.img_top)).setImageResource(R.mipmap.top_icon);
        }
    }

    /**
     * Enters edit mode: closes every tracked menu, then rebinds so each row applies the isLeft
     * layout.
     */
    public void openShowAllLeft() {
        isLeft = true;
        for (int i = 0; i < swipeLayoutList.size(); i++) {
            swipeLayoutList.get(i).close();
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves edit mode, closes every tracked menu and rebinds the whole list.
     */
    public void closeAll() {
        isLeft = false;
        for (int i = 0; i < swipeLayoutList.size(); i++) {
            swipeLayoutList.get(i).close();
        }
        notifyDataSetChanged();
    }

    /**
     * Closes every tracked menu and rebinds, leaving isLeft unchanged.
     */
    public void closed() {
        for (int i = 0; i < swipeLayoutList.size(); i++) {
            swipeLayoutList.get(i).close();
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes only the first row matching both type and targetId, at its index in the data list.
     * If nothing matches, nothing happens.
     */
    public void updateItem(int conversationType, String targetId) {
        List<ConversationEntity> datas = getData();
        for (ConversationEntity data : datas) {
            if (conversationType == data.getConversationType() && targetId.equals(data.getTargetId())) {
                notifyItemChanged(datas.indexOf(data));
                break;
            }
        }
    }

    /**
     * Adds up getUnreadCount over every row; an empty list gives 0.
     */
    public int getUnReadCount() {
        List<ConversationEntity> list = getData();
        int totleCount = 0;
        for (ConversationEntity bean : list) {
            totleCount += bean.getUnreadCount();
        }
        return totleCount;
    }

    /**
     * Optional callback, checked for null before each call. It runs after an exit, delete or clear
     * action finishes.
     */
    EditFinishListener editFinishListener;

    public void setEditFinishListener(EditFinishListener editFinishListener) {
        this.editFinishListener = editFinishListener;
    }

    /**
     * Implemented by the list's owner to learn when a delete, exit or clear action has finished.
     */
    public interface EditFinishListener {
        void finish();
    }
}
