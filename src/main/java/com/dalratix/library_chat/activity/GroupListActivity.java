/*
 * Shows the user's groups. Each onResume fetches the group list from the server and puts every
 * returned group in the adapter. Groups whose user_save_group is 1 also go into groupMessageList,
 * and their ids go into TargetIdList. Those ids drive a local database lookup that writes each
 * saved group's last message preview and received time into the matching adapter items. Taps on a
 * row either open the chat or send an unsave, do-not-disturb or leave/disband request through
 * operationTheRequestDataIsObject, which reloads the list after success for types 0 to 4. The
 * search header hands the saved groups to SearchGroupActivity.
 */
package com.dalratix.library_chat.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.AndPermission;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.adapter.GroupListAdapter;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.InformationNotificationMessage;
import com.dalratix.library_chat.common.message.MessageTag;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.message.VoiceMessage;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_datebase.LocalDataListener;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组列表
 * 操作类型 0:成员 1:管理员 2:群主 3 保存群组 4消息免打扰 5 移除成员
 */
public class GroupListActivity extends BaseLibActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private TitleView titleView;
    private TextView tvSearchHitMessage, tvTheNumberOfGroup;
    private RecyclerView groupListRecyclerView;
    private GroupListAdapter groupListAdapter;
    /**
     * Holds saved groups only (user_save_group == 1). It is rebuilt on each successful load and is
     * the list passed to the search screen.
     */
    private List<GroupMessage> groupMessageList = new ArrayList<>();
    /**
     * Holds the ids of the groups in groupMessageList, in the same order, for the last-message
     * lookup.
     */
    private List<String> TargetIdList=new ArrayList<>();
    private List<GroupMessage>lookupContactList=new ArrayList<>();
    private View footView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_list;
    }


    @Override
    public void initView() {
        titleView = (TitleView) get(R.id.titleView);
        get(R.id.llHeadSearchLayout).setOnClickListener(this::onClick);
        tvSearchHitMessage = (TextView) get(R.id.tvSearchHitMessage);
        groupListRecyclerView = (RecyclerView) get(R.id.groupListRecyclerView);

        // Uses the search header's hint label to show the group-search prompt.
        tvSearchHitMessage.setText(mContext.getResources().getString(R.string.search_group));

        footView = View.inflate(mContext, R.layout.include_group_list_foot_view, null);
        tvTheNumberOfGroup = footView.findViewById(R.id.tvTheNumberOfGroup);
        // Both the right icon and the right text of the title bar open the new-group screen.
        titleView.setRightImageViewClick(v->startActivity(NewGroupsActivity.class));
        titleView.setRightTextViewClick(v->startActivity(NewGroupsActivity.class));

    }

    @Override
    public void initData() {
        // The adapter starts on groupMessageList, but setNewData later installs other lists. After
        // that, adapter data and groupMessageList are separate and can differ.
        groupListAdapter = new GroupListAdapter(groupMessageList);
        groupListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        groupListRecyclerView.setAdapter(groupListAdapter);
        groupListAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so the list reflects any change made while
        // another screen, such as the chat or new-group screen, was on top.
        getGroupListMessage();
    }

    private void getGroupListMessage() {
        // The dialog opened here is closed in both callbacks.
        showLoadDialog("");
        Map<String, String> groupListParam = new HashMap<>();
        groupListParam.put("method", "api/groups/lists");
        groupListParam.put("type", "");
        String groupListParamJson = new Gson().toJson(groupListParam);

        ChatRequest.getGroupListOrSearchGroup(this, groupListParamJson, new HttpCallBack<List<GroupMessage>>() {
            @Override
            public void onSuccess(List<GroupMessage> groupMessages) {
                dismissLoadDialog();
                // A null or empty response empties the saved list and the adapter and skips the
                // database lookup. setNewData(null) leaves the adapter with an empty list.
                if (groupMessages == null || groupMessages.isEmpty()) {
                    groupMessageList.clear();
                    groupListAdapter.setNewData(null);
                    return;
                }
                // Both lists are cleared before refilling, so repeated onResume loads don't stack
                // duplicates.
                if (groupMessageList.size() > 0) groupMessageList.clear();
                if (TargetIdList.size() > 0) TargetIdList.clear();

                for (GroupMessage groupItem : groupMessages) {
                    if (groupItem.getUser_save_group() == 1) {
                        groupMessageList.add(groupItem);
                        TargetIdList.add(groupItem.getId());
                    }
                }
                // Passes the full response, so unsaved groups are listed too. Only saved groups
                // get local previews below; the others keep the values the server sent.
                groupListAdapter.setNewData(groupMessages);
                // Runs after setNewData because the lookup edits the items the adapter already
                // holds.
                searchDBModelContactLastContent(TargetIdList);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }
    /**
     * Matches each returned UIMessage to adapter items by comparing targetId with the group id,
     * checking every message against every item. On a match it copies the received time and builds
     * a last-content string of the form sender prefix plus a body. The body is the text for text
     * and notification messages, or a localized placeholder for image and voice. Message types
     * other than these four leave lastContent unchanged.
     */
    private void searchDBModelContactLastContent(List<String> userIdList) {
        // 3: 群组会话
        DbModel.getLastMessageByTargetIds(3, userIdList, new LocalDataListener<List<UIMessage>>() {
            @Override
            public void success(List<UIMessage> data) {
                // Without any local messages the adapter keeps the server data and is not
                // refreshed.
                if (data == null||data.isEmpty()) return;
                if (lookupContactList.size()>0) lookupContactList.clear();
                for (int i = 0; i < data.size(); i++) {
                    List<GroupMessage> dataAdatper = groupListAdapter.getData();
                    for (GroupMessage groupMessage:dataAdatper){
                        if(TextUtils.equals(groupMessage.getId(),data.get(i).getTargetId())){
                            groupMessage.setId(data.get(i).getTargetId());
                            groupMessage.setReceivedTime(data.get(i).getReceivedTime());
                            groupMessage.setAvatar_status(groupMessage.getAvatar_status());
                            groupMessage.setAvatar(groupMessage.getAvatar());
                            groupMessage.setGroup_name(groupMessage.getGroup_name());
                            //设置最后一条消息内容
                            String objectName = data.get(i).getObjectName();
                            String UserNickName="";
                            // The member cache key is group id, '#', sender id. For example, group
                            // "12" and sender "7" give "12#7". Without a cache hit the preview has
                            // no sender prefix.
                            GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(data.get(i).getTargetId() + "#" + data.get(i).getSenderUserId());
                            if (groupMemberEntity != null) {
                                // Messages sent by the logged-in account get the localized "me"
                                // label instead of the member's name.
                                if(ChatConfig.getChatConfig().getId().equals(data.get(i).getSenderUserId())){
                                    UserNickName=mContext.getResources().getString(R.string.me)+":";
                                } else {
                                    UserNickName=groupMemberEntity.userName+":";
                                }
                            }
                            // Each message class's MessageTag value is the object name that
                            // identifies its type, so the first matching branch decides how the
                            // preview is built.
                            if (TextMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)){
                                TextMessage messageContent= (TextMessage) data.get(i).getMessage().getContent();
                                groupMessage.setLastContent(UserNickName+messageContent.getContent());
                            }else if (ImageMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)){
                                groupMessage.setLastContent(UserNickName+mContext.getString(R.string.image));
                            }else if (VoiceMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)){
                                groupMessage.setLastContent(UserNickName+mContext.getString(R.string.voice));
                            }else if (InformationNotificationMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)){
                                InformationNotificationMessage messageContent= (InformationNotificationMessage) data.get(i).getMessage().getContent();
                                groupMessage.setLastContent(UserNickName+messageContent.getContent());
                            }


                        }
                    }
                }
                // Called once after all items are updated, rather than per match.
                groupListAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.llHeadSearchLayout){
            // Only the saved groups are handed to search, not every row the adapter shows.
            SearchGroupActivity.start(mContext,groupMessageList);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Fields come from the adapter item, which covers every returned group, not only saved
        // ones. For delete-and-exit, the user's level picks the request, and empty uids make the
        // user leave, as on the group's info screen.
        int levelType = groupListAdapter.getItem(position).getUser_level();
        String groupID = groupListAdapter.getItem(position).getId();
        int userMsgDisturb = groupListAdapter.getItem(position).getUser_msg_disturb();
        int viewId = view.getId();
        if (viewId == R.id.llGroupMessage) {// 进入聊天
            // On API 23 and above, the chat opens only after READ_EXTERNAL_STORAGE is granted. A
            // denial shows a toast and opens the system settings. Older versions open the chat
            // directly. Either way the chat gets targetId and conversationType 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AndPermission.with(this).runtime().permission("android.permission.READ_EXTERNAL_STORAGE").onGranted(permissions ->{
                    Bundle bundle = new Bundle();
                    bundle.putString("targetId", groupID);
                    bundle.putInt("conversationType", 3);
                    startActivity(ChatActivity.class, bundle);
                }).onDenied(permissions -> {
                    RxToast.normal(GroupListActivity.this, getResources().getString(R.string.toast_pression));
                    startActivity(new Intent(Settings.ACTION_SETTINGS));

                }).start();
            }//运行时权限处理(6.0及以上系统）
            else {
                Bundle bundle = new Bundle();
                bundle.putString("targetId", groupID);
                bundle.putInt("conversationType", 3);
                startActivity(ChatActivity.class, bundle);
            }
        } else if (viewId == R.id.tvRemoveItem) {// 删除
            // Remove takes the group out of the saved groups: save_group 0.
            operationTheRequestDataIsObject(3, groupID, "0");
        } else if (viewId == R.id.tvCloseNotice) {//消息免打扰
            // Flips the group's current do-not-disturb setting.
            operationTheRequestDataIsObject(4, groupID, userMsgDisturb == 0 ? "1" : "0");
        } else if (viewId == R.id.tvDeleteAndExit) {
            //0:成员 1:管理员 2:群主 3 保存群组 4消息免打扰
            operationTheRequestDataIsObject(levelType, groupID, "");//等级  groupId
        }
    }

    /**
     * levelType selects the endpoint. 0 calls member remove without uids. 1 and 5 call member
     * remove with uids set to contactId. 2 disbands the group through groups/del. 3 and 4 call
     * setOnline with save_group or msg_disturb set to contactId. Any other value sends only
     * group_id. Example: muting group "12" whose msg_disturb is 0 gives type 4 and "1", so the map
     * is group_id 12, method api/group_member/setOnline, msg_disturb 1.
     */
    private void operationTheRequestDataIsObject(int levelType, String groupID,String  contactId) {
        showLoadDialog("");
        Map<String, String> unGroupParam = new HashMap<>();
        unGroupParam.put("group_id", groupID);
        switch (levelType){
            case 0:
                unGroupParam.put("method", "api/group_member/remove");//移除群
                break;
            case 1://移除群
                unGroupParam.put("method", "api/group_member/remove");
                unGroupParam.put("uids",contactId);
                break;
            case 2://解散群
                unGroupParam.put("method", "api/groups/del");
                break;
            case 3://保存群组
                unGroupParam.put("method", "api/group_member/setOnline");
                unGroupParam.put("save_group",contactId);
                break;
            case 4://消息免打扰
                unGroupParam.put("method", "api/group_member/setOnline");
                unGroupParam.put("msg_disturb",contactId);
                break;
            case 5:
                unGroupParam.put("method", "api/group_member/remove");
                unGroupParam.put("uids",contactId);
                break;

        }

        // Gson turns the map into a flat JSON object of string fields, which ChatRequest sends as
        // the request body.
        String unGroupParamJson = new Gson().toJson(unGroupParam);
        ChatRequest.requestResultIsObject(this, unGroupParamJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissLoadDialog();
                // Only types 0 to 4 trigger a reload of the list; any other type gets no reload.
                if (levelType==0||levelType == 1||levelType == 2||levelType == 3||levelType == 4)
                getGroupListMessage();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure the server message is shown and the list is left as it was.
                dismissLoadDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }


}
