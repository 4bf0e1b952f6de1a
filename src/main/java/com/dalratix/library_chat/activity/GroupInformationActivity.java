/*
 * Shows and edits the settings of one chat group, using the id passed through start under
 * "group_id". Each onResume reloads the group info and a member list of up to 500. setDateToView
 * copies the info into fields and views, and uses the user's level (0 member, 1 admin, 2 owner) to
 * decide which sections and actions appear. Renames, switch toggles, exit buttons, swipe deletions
 * and uploaded avatars all go through operationTheRequestDataIsObject. It sends a "method"-keyed
 * map as JSON and, on success, finishes the screen, reloads the info or removes a member row.
 * Click handlers read the fields that setDateToView fills, so before the first info response they
 * see defaults or null.
 */
package com.dalratix.library_chat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.AndPermission;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.adapter.GroupMembersListAdapter;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.listener.OnSelectGroupPhotoListener;
import com.dalratix.library_chat.common.listener.OnShareOrSavePopupListener;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.GlideEngine;
import com.dalratix.library_chat.common.utils.PictureSelectorUtils;
import com.dalratix.library_chat.common.view.GroupNameEditText;
import com.dalratix.library_chat.common.view.GroupPhotoTextView;
import com.dalratix.library_chat.common.view.dialiog.SelectGroupPhotoPopup;
import com.dalratix.library_chat.common.view.dialiog.ShareOrSavePopup;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.qiniu.QinIuBean;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This activity is the single click handler for its views (onClick dispatches by view id) and for
 * row and row-child clicks in the member list.
 */
public class GroupInformationActivity extends BaseLibActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView AddingMembersRecyclerView;
    private LinearLayout llDivideSettingUpGroupPictures, llManagementGroupLayout, llGroupNoticesLayout,
            llGroupAnnouncementLayout, llAddingMembersLayout;
    private TitleView titleView;
    private TextView tvGroupNotices, tvMyGroupNickname, tvOnLineState,
            tvTheNumberOfGroup, tvOperationalStatus;
    private CheckBox sbPreservedGroups, sbNoInterruptionOfNews, sbSessionTopping;
    private GroupNameEditText groupNameEditText;
    /**
     * getGroupMembersList refills this same list instance in place and then notifies the adapter
     * built from it. The list is also handed to AddContactsGroupActivity.start.
     */
    private List<GroupMembersList> groupMembersList = new ArrayList<>();
    private GroupMembersListAdapter groupMembersListAdapter;
    /**
     * These fields are filled by setDateToView from the info response. groupAnnouncement starts as
     * "" and may be replaced by null, which TextUtils.isEmpty in setViewStatus treats as empty.
     * memberId and the name fields describe the current user within this group.
     */
    private String groupID, groupAvatar, groupName, groupAnnouncement = "", onlineState, memberId,
            thatSurName, thatNickName;
    /**
     * groupLevelStatus is the user's role: 0 member, 1 admin, 2 owner. saveGroupList 1 means the
     * save switch is on. messageDisturb is inverted against its switch: 0 means the no-disturb
     * switch is checked.
     */
    private int groupLevelStatus, messageDisturb, saveGroupList, memberInvite, autoConfirmInvite, groupCreateTime,
            totalBan, avatarStatus;
    /**
     * True while the title button reads "complete", meaning the group name is being edited; it is
     * flipped at the end of each title button click.
     */
    private boolean isEditGroupNameStatus;
    private RelativeLayout rlShareGroupLink, rlManagementGroupLayout;
    private GroupPhotoTextView tvGroupNameBackground;
    /**
     * One bundle is reused for every screen opened from onClick, so keys put by an earlier click
     * stay in it for later ones.
     */
    private Bundle bundle = new Bundle();
    SelectGroupPhotoPopup selectGroupPhotoPopup;
    private ShareOrSavePopup shareOrSavePopup;
    /**
     * Replaced by the picker result in onActivityResult; only its first item is used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    //群信息
    GroupMessage groupInfo;

    /**
     * The extra key must match the one initData reads, or groupID stays null and
     * getGroupInfoMessage does nothing.
     */
    public static void start(Context context, String groupID) {
        Intent intent = new Intent(context, GroupInformationActivity.class);
        intent.putExtra("group_id", groupID);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_information;
    }

    /**
     * Binds the views and registers this activity as their click listener. initData uses the
     * RecyclerView and title view bound here, so this must run first.
     */
    @Override
    public void initView() {
        titleView = get(R.id.titleView);
        tvGroupNameBackground = get(R.id.tvGroupNameBackground);
        groupNameEditText = get(R.id.groupNameEditText);
        llDivideSettingUpGroupPictures = get(R.id.llDivideSettingUpGroupPictures);
        llDivideSettingUpGroupPictures.setOnClickListener(this);
        llManagementGroupLayout = get(R.id.llManagementGroupLayout);

        rlManagementGroupLayout = get(R.id.rlManagementGroupLayout);
        rlManagementGroupLayout.setOnClickListener(this);

        llGroupNoticesLayout = get(R.id.llGroupNoticesLayout);
        tvGroupNotices = get(R.id.tvGroupNotices);
        get(R.id.rlMyGroupNicknameLayout).setOnClickListener(this);
        tvMyGroupNickname = get(R.id.tvMyGroupNickname);
        llGroupAnnouncementLayout = get(R.id.llGroupAnnouncementLayout);
        llGroupAnnouncementLayout.setOnClickListener(this);
        get(R.id.rlGroupTwoDimensionalCodesLayout).setOnClickListener(this);
        get(R.id.rlSettingUpOnLineStateLayout).setOnClickListener(this);
        tvOnLineState = get(R.id.tvOnLineState);
        get(R.id.rlFindChatRecordsLayout).setOnClickListener(this);
        get(R.id.rlSharedMediaDocumentsLayout).setOnClickListener(this);
        sbPreservedGroups = get(R.id.sbPreservedGroups);
        sbPreservedGroups.setOnClickListener(this);
        sbNoInterruptionOfNews = get(R.id.sbNoInterruptionOfNews);
        sbNoInterruptionOfNews.setOnClickListener(this);
        sbSessionTopping = get(R.id.sbSessionTopping);
        sbSessionTopping.setOnClickListener(this);
        get(R.id.rlClearChatRecordsLayout).setOnClickListener(this);
        llAddingMembersLayout = get(R.id.llAddingMembersLayout);
        llAddingMembersLayout.setOnClickListener(this);
        tvTheNumberOfGroup = get(R.id.tvTheNumberOfGroup);
        AddingMembersRecyclerView = get(R.id.AddingMembersRecyclerView);
        tvOperationalStatus = get(R.id.tvOperationalStatus);
        tvOperationalStatus.setOnClickListener(this);
        rlShareGroupLink = get(R.id.rlShareGroupLink);
        rlShareGroupLink.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing extra leaves groupID null, which makes getGroupInfoMessage return early.
        groupID = getIntent().getStringExtra("group_id");
        groupMembersListAdapter = new GroupMembersListAdapter(groupMembersList);
        // A vertical list; the adapter shares the groupMembersList instance that later responses
        // refill.
        AddingMembersRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        groupMembersListAdapter.setOnItemClickListener(this);
        groupMembersListAdapter.setOnItemChildClickListener(this);
        AddingMembersRecyclerView.setAdapter(groupMembersListAdapter);

        //编辑群名称
        titleView.setRightTextViewClick(v -> {
            // The flag is read before it is flipped at the end of the lambda. True means this tap
            // finishes editing; false means it starts editing. setEditStatus receives the value
            // from before the flip.
            if (isEditGroupNameStatus) {
                //完成编辑群名称
                titleView.getRightTextView().setText(mContext.getString(R.string.edit));
                groupNameEditText.setEditStatus(isEditGroupNameStatus, groupName);
                groupMembersListAdapter.closeAll();
                String newGroupName = groupNameEditText.getEditGroupName();
                RxKeyboardTool.hideSoftInput(this);
                // A rename is sent only if the text is non-empty and differs from the current
                // name. With groupName "Team", typing "Team" or clearing the field sends nothing,
                // while "Crew" sends case 4 with title "Crew". Its success reloads the info, which
                // updates groupName.
                if (!TextUtils.isEmpty(newGroupName) && !TextUtils.equals(newGroupName, groupName)) {
                    operationTheRequestDataIsObject(4, "", newGroupName, -1);
                }
            } else {
                //编辑群名称
                titleView.getRightTextView().setText(mContext.getString(R.string.complete));
                // Puts every member row into the adapter's open-left state; closeAll in the
                // finishing branch undoes it.
                groupMembersListAdapter.openShowAllLeft();
                groupNameEditText.setEditStatus(isEditGroupNameStatus, groupName);
            }
            // Flipping after both branches makes the next tap take the other branch.
            isEditGroupNameStatus = !isEditGroupNameStatus;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from the nickname, notice or management
        // screens shows fresh data. Only the info request shows the loading dialog.
        getGroupInfoMessage();
        getGroupMembersList();
    }


    private void getQiNiuMessage() {
        ChatRequest.getQinInConfigInfo(this, new HttpCallBack<QinIuBean>() {
            @Override
            public void onSuccess(QinIuBean qinInConfigBean) {
                if (qinInConfigBean != null) {
                    qinInConfigBean.getToken();
                    qinInConfigBean.getCdnurl();
                    qinInConfigBean.getUploadurl();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }


    /**
     * 获取群信息
     */
    private void getGroupInfoMessage() {
        // Without an id no info request is sent, and the views keep their layout defaults.
        if (TextUtils.isEmpty(groupID)) {
            return;
        }
        // Each callback dismisses this dialog, so it closes on both success and failure.
        showLoadDialog("");
        Map<String, String> groupParam = new HashMap<>();
        // The "method" entry selects the server operation. The whole map is turned into one JSON
        // string by Gson, the same pattern every request in this activity uses.
        groupParam.put("method", "api/groups/info");
        groupParam.put("group_id", groupID);
        String groupParamJson = new Gson().toJson(groupParam);
        ChatRequest.createGroupOrGetGroupInformation(this, groupParamJson, new HttpCallBack<GroupMessage>() {
            @Override
            public void onSuccess(GroupMessage groupInformationBean) {
                dismissLoadDialog();
                // A null body only closes the dialog; the fields and views keep their earlier
                // values.
                if (groupInformationBean != null) {
                    setDateToView(groupInformationBean);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }


    /**
     * 设置值到View
     *
     * @param groupInfoMessage
     */
    private void setDateToView(GroupMessage groupInfoMessage) {
        //保存群信息
        groupInfo = groupInfoMessage;

        // The id from the response replaces the one from the intent, and all later requests use
        // it.
        groupID = groupInfoMessage.getId();
        groupAnnouncement = groupInfoMessage.getNotice();
        memberId = String.valueOf(groupInfoMessage.getUser_member_id());
        groupLevelStatus = groupInfoMessage.getUser_level();
        // Builds the full avatar address by prefixing the configured base to the stored path.
        // uploadImageToQiNiu stores "/" plus the upload key, so a key "k.jpg" ends up as base +
        // "/k.jpg".
        groupAvatar = ChatConfig.getChatConfig().getQiniu() + groupInfoMessage.getAvatar();

        groupName = groupInfoMessage.getGroup_name();
        memberInvite = groupInfoMessage.getMember_invite();
        autoConfirmInvite = groupInfoMessage.getAuto_confirm_invite();
        totalBan = groupInfoMessage.getTotal_ban();

        groupCreateTime = groupInfoMessage.getCreatetime();
        avatarStatus = groupInfoMessage.getAvatar_status();
        // avatarStatus tells the view how to draw the header; onActivityResult passes 2 to show a
        // local file.
        tvGroupNameBackground.setGroupPhotoImage(mContext, avatarStatus, groupAvatar, groupName);

        //设置是否在线
        onlineState = String.valueOf(groupInfoMessage.getUser_online());
        // Only the exact string "1" shows online; "0" or any other value shows offline. The string
        // is kept for SettingUpOnLineStateActivity.
        tvOnLineState.setText(TextUtils.equals("1", onlineState) ? mContext.getString(R.string.on_line)
                : mContext.getString(R.string.Off_line));
        // Called with true on every load, no matter what isEditGroupNameStatus currently holds.
        groupNameEditText.setEditStatus(true, groupName);
        thatSurName = groupInfoMessage.getUser_surname();
        thatNickName = groupInfoMessage.getUser_nick();
        String MyGroupNickName = thatNickName;
        // An empty nickname leaves whatever text the view already had.
        if (!TextUtils.isEmpty(MyGroupNickName)) {
            tvMyGroupNickname.setText(MyGroupNickName);
        }

        saveGroupList = groupInfoMessage.getUser_save_group();
        messageDisturb = groupInfoMessage.getUser_msg_disturb();
        // Save is checked for 1. No-disturb is checked for 0, the inverse, so onClick writes 0
        // when it is checked and 1 when it is not.
        sbPreservedGroups.setChecked(saveGroupList == 1);
        sbNoInterruptionOfNews.setChecked(messageDisturb == 0);
        sbSessionTopping.setChecked(groupInfoMessage.getUser_top() == 1);
        // The count shown here is the server's number. After a kick, case 7 instead shows the
        // adapter's row count.
        tvTheNumberOfGroup.setText(mContext.getString(R.string.the_number_of_group, String.valueOf(groupInfoMessage.getNum())));
        // Gives the adapter the user's role so the rows can reflect what this user may do.
        groupMembersListAdapter.setContactLevel(groupLevelStatus);

        // A level other than 0, 1 or 2 leaves the title button, sections and exit text as they
        // were.
        switch (groupLevelStatus) {
            case 0:
                //0,普通成员
                tvOperationalStatus.setText(mContext.getString(R.string.Delete_and_exit));
                // Ordinary members see the add-members entry only when the group allows member
                // invites (memberInvite 1).
                llAddingMembersLayout.setVisibility(memberInvite == 1 ? View.VISIBLE : View.GONE);
                // Only ordinary members get this call, which turns both swipe menus off. For
                // admins and owners the adapter keeps its current menu settings.
                groupMembersListAdapter.setOpenLeftOrRightMenu(false, false);
                // Members get no title edit button, no management entry, no avatar picker and no
                // announcement editor, only the read-only notice.
                setViewStatus(false, false, false, true, false);
                break;
            case 1:
                //1,管理员
                tvOperationalStatus.setText(mContext.getString(R.string.Delete_and_exit));
                llAddingMembersLayout.setVisibility(View.VISIBLE);
                // Admins and owners get the same layout; they differ only in the exit button text
                // and in what the exit request does.
                setViewStatus(true, true, true, false, true);
                break;
            case 2:
                //2,群主
                tvOperationalStatus.setText(mContext.getString(R.string.Disbandment_and_withdrawal));
                llAddingMembersLayout.setVisibility(View.VISIBLE);
                setViewStatus(true, true, true, false, true);
                break;
        }
    }

    /**
     * The notices layout is a read-only display of the announcement, and the announcement layout
     * is the clickable entry that opens the editor. Both callers show exactly one of the two.
     */
    private void setViewStatus(boolean isShowRightTitle, boolean isManagementGroupLayout,
                               boolean isSettingUpGroupPictures, boolean isGroupNoticesLayout,
                               boolean isGroupAnnouncementLayout) {
        titleView.getRightTextView().setVisibility(isShowRightTitle ? View.VISIBLE : View.GONE);
        llManagementGroupLayout.setVisibility(isManagementGroupLayout ? View.VISIBLE : View.GONE);
        llDivideSettingUpGroupPictures.setVisibility(isSettingUpGroupPictures ? View.VISIBLE : View.GONE);
        llGroupAnnouncementLayout.setVisibility(isGroupAnnouncementLayout ? View.VISIBLE : View.GONE);
        if (isGroupNoticesLayout) {
            llGroupNoticesLayout.setVisibility(View.VISIBLE);
            // Runs after setDateToView has set groupAnnouncement; an empty or null notice keeps
            // the view's previous text.
            if (!TextUtils.isEmpty(groupAnnouncement)){
                tvGroupNotices.setText(groupAnnouncement);
            }
        } else {
            llGroupNoticesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The no-argument constructor binds to the looper of the thread that creates the activity, so
     * posted runnables run on that thread.
     */
    Handler handler = new Handler();

    /**
     * 获取群成员数据
     */
    private void getGroupMembersList() {
        // Uses the same JSON-map pattern as getGroupInfoMessage but shows no loading dialog.
        Map<String, String> groupMembersParam = new HashMap<>();
        groupMembersParam.put("method", "api/group_member/lists");
        groupMembersParam.put("group_id", groupID);
        groupMembersParam.put("member_type", "0");
        // One request is sent with a size of 500, and no further pages are requested.
        groupMembersParam.put("size", "500");
        String groupMembersParamJson = new Gson().toJson(groupMembersParam);
        ChatRequest.getGroupMembersList(this, groupMembersParamJson, new HttpCallBack<List<GroupMembersList>>() {
            @Override
            public void onSuccess(List<GroupMembersList> groupMembersLists) {
                // A null or empty response leaves the previous rows on screen.
                if (groupMembersLists != null && !groupMembersLists.isEmpty()) {
                    groupMembersList.clear();
                    groupMembersList.addAll(groupMembersLists);
                    // Resets the adapter's swipe state before the rows are rebound to the new
                    // data.
                    groupMembersListAdapter.clearSwipe();
                    groupMembersListAdapter.notifyDataSetChanged();
                    // If the user is mid-edit, the rows are opened again 300 ms later.
                    // removeCallbacksAndMessages drops any reopen still pending from an earlier
                    // response, so only the latest one runs.
                    if (isEditGroupNameStatus) {
                        LogUtils.i("展开所有");
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                groupMembersListAdapter.openShowAllLeft();
                            }
                        }, 300);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Several of these branches read fields set by setDateToView. Before the first info
        // response arrives they pass defaults or null.
        if (v.getId() == R.id.llDivideSettingUpGroupPictures) {
            //区分设置群图片
            selectGroupPhoto();

        } else if (v.getId() == R.id.rlManagementGroupLayout) {
            //管理群
            ManagementGroupActivity.start(mContext, groupLevelStatus, groupID, String.valueOf(memberInvite),
                    String.valueOf(autoConfirmInvite), String.valueOf(totalBan));

        } else if (v.getId() == R.id.rlMyGroupNicknameLayout) {
            //我的群别名
            bundle.putString("group_id", groupID);
            // Values come from the last setDateToView; groupAvatar here is the full address with
            // its base prefix.
            bundle.putString("group_avatar", groupAvatar);
            bundle.putString("surName", thatSurName);
            bundle.putString("nickName", thatNickName);
            bundle.putString("member_id", memberId);
            startActivity(ModifyGroupNicknamesActivity.class, bundle);

        } else if (v.getId() == R.id.llGroupAnnouncementLayout) {
            //群公告
            bundle.putString("Notice", groupAnnouncement);
            // Reuses the shared bundle, so keys from an earlier nickname click also travel along.
            bundle.putString("group_id", groupID);
            startActivity(GroupNoticesActivity.class, bundle);

        } else if (v.getId() == R.id.rlGroupTwoDimensionalCodesLayout) {//群二维码
            // The QR screen needs the loaded info, so the tap does nothing until the first info
            // response.
            if(groupInfo == null){
                return;
            }
            // Passes the raw stored avatar path from the response, not groupAvatar with its base
            // prefix, plus type 2.
            ARouter.getInstance().build("/mine/qr_code")
                    .withString("id", groupID)
                    .withInt("type", 2)
                    .withString("images", groupInfo.getAvatar())
                    .withString("name", groupInfo.getGroup_name())
                    .navigation(mContext);

        } else if (v.getId() == R.id.rlShareGroupLink) {
            //分享群链接
            ShareQrCodeToGroupsActivity.start(mContext, "http://www.chat-app.example?groupid=" + groupID, groupID);
        } else if (v.getId() == R.id.rlSettingUpOnLineStateLayout) {
            // onlineState is the "1"/other string set in setDateToView, or null before it.
            SettingUpOnLineStateActivity.start(mContext, groupID, onlineState);
        } else if (v.getId() == R.id.rlFindChatRecordsLayout) {
            FindChatRecordsActivity.start(mContext, groupID);
        } else if (v.getId() == R.id.rlSharedMediaDocumentsLayout) {
            // The shared bundle keeps any keys from earlier clicks alongside targetId and type 3.
            bundle.putString("targetId", groupID);
            bundle.putInt("type", 3);
            startActivity(SharedMediaActivity.class, bundle);
        } else if (v.getId() == R.id.sbPreservedGroups) {
            //保存群聊
            if (sbPreservedGroups.isChecked()) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state the user asked for.
                saveGroupList = 1;
            } else {
                saveGroupList = 0;
            }
            // The flag travels in the groupAvatar parameter slot. Its success reloads the info,
            // which sets the switch again from the server.
            operationTheRequestDataIsObject(5, String.valueOf(saveGroupList), "", -1);
        } else if (v.getId() == R.id.sbNoInterruptionOfNews) {
            //消息免打扰
            if (sbNoInterruptionOfNews.isChecked()) {
                // Inverted on purpose against the switch: checked no-disturb sends msg_disturb 0,
                // matching the read in setDateToView.
                messageDisturb = 0;
            } else {
                messageDisturb = 1;
            }
            // Like case 5, the value goes in the groupAvatar slot and success reloads the info.
            operationTheRequestDataIsObject(6, String.valueOf(messageDisturb), "", -1);
        } else if (v.getId() == R.id.sbSessionTopping) {
            boolean isChecked = sbSessionTopping.isChecked();
            //会话置顶
        } else if (v.getId() == R.id.rlClearChatRecordsLayout) {
            //清空聊天记录
        } else if (v.getId() == R.id.llAddingMembersLayout) {
            //添加群成员
            AddContactsGroupActivity.start(mContext, groupID, groupMembersList);
        } else if (v.getId() == R.id.tvOperationalStatus) {
            //操作按钮
            switch (groupLevelStatus) {
                case 0://普通成员
                case 1://管理员
                    // The role doubles as the operation code. A member (0) runs case 0, leave the
                    // group. An admin (1) runs case 1, remove with uids set to its own memberId.
                    // The owner (2) runs case 2, delete the group.
                    showExitGroupPopup(groupLevelStatus, mContext.getString(R.string.Determine_Exit_Groups));
                    break;
                case 2://群主
                    showExitGroupPopup(groupLevelStatus, mContext.getString(R.string.Determining_Disbandment_Groups));
                    break;
            }
        }
    }

    /**
     * 选择群照片
     */
    private void selectGroupPhoto() {
        // From Android 6.0 on, camera and storage permissions are requested at runtime before the
        // picker popup opens; a denial only shows a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(permissions -> {
                        // Album opens the gallery with request code 888, and photo opens the
                        // camera with 999; onActivityResult handles both codes the same way.
                        selectGroupPhotoPopup = new SelectGroupPhotoPopup(this, new OnSelectGroupPhotoListener() {
                            @Override
                            public void selectAlbumSelection() {
                                selectImageOfOne(GroupInformationActivity.this, 888, true);
                                selectGroupPhotoPopup.dismiss();
                            }

                            @Override
                            public void selectPhotoAcquisition() {
                                takingPictures(GroupInformationActivity.this, 999);
                                selectGroupPhotoPopup.dismiss();
                            }
                        });
                        selectGroupPhotoPopup.setPopupGravity(Gravity.BOTTOM);
                        selectGroupPhotoPopup.showPopupWindow();
                    })
                    .onDenied(permissions -> RxToast.normal(GroupInformationActivity.this, getResources().getString(R.string.toast_pression)))
                    .start();
        } else {
            // Below Android 6.0, permissions are granted at install, so the same popup opens
            // directly.
            selectGroupPhotoPopup = new SelectGroupPhotoPopup(this, new OnSelectGroupPhotoListener() {
                @Override
                public void selectAlbumSelection() {
                    selectImageOfOne(GroupInformationActivity.this, 888, true);
                    selectGroupPhotoPopup.dismiss();
                }

                @Override
                public void selectPhotoAcquisition() {
                    takingPictures(GroupInformationActivity.this, 999);
                    selectGroupPhotoPopup.dismiss();
                }
            });
            selectGroupPhotoPopup.setPopupGravity(Gravity.BOTTOM);
            selectGroupPhotoPopup.showPopupWindow();
        }
    }

    /**
     * 清空聊天记录
     */
    private void clearChatRecords() {
        shareOrSavePopup = new ShareOrSavePopup(this, new OnShareOrSavePopupListener() {
            @Override
            public void onShare() {
                shareOrSavePopup.dismiss();
            }

            @Override
            public void onSaveToAlbum() {
                shareOrSavePopup.dismiss();
            }
        });
        shareOrSavePopup.changeHitTitleMessage(getResources().getString(R.string.Clear_chat_records));
        shareOrSavePopup.showPopupWindow();
    }


    /**
     * 退出群聊 or 解散群
     */
    private void showExitGroupPopup(int TypeOfOperation, String SolutionOrWithdrawal) {
        // Reuses the photo popup as a confirm dialog: the album row is relabelled as the confirm
        // button and runs the request, and the photo row shows the warning in black and does
        // nothing. This replaces the shared selectGroupPhotoPopup field that the picker callbacks
        // also read.
        selectGroupPhotoPopup = new SelectGroupPhotoPopup(this, new OnSelectGroupPhotoListener() {

            @Override
            public void selectAlbumSelection() {
                // TypeOfOperation is the caller's groupLevelStatus, so it maps to case 0, 1 or 2
                // in operationTheRequestDataIsObject.
                operationTheRequestDataIsObject(TypeOfOperation, "", "", -1);
                selectGroupPhotoPopup.dismiss();
            }

            @Override
            public void selectPhotoAcquisition() {

            }
        });
        selectGroupPhotoPopup.setTvPhotoAcquisition(SolutionOrWithdrawal);
        selectGroupPhotoPopup.setPhotoAcquisitionTextColor(getResources().getColor(R.color.black));
        selectGroupPhotoPopup.setTvAlbumSelection(getResources().getString(R.string.Determine));
        selectGroupPhotoPopup.showPopupWindow();
    }

    /**
     * 设置群头像 or 设置群名称 or 解散群聊 or 鉴定退群
     */
    private void operationTheRequestDataIsObject(int TypeOfOperation,
                                                 String groupAvatar, String groupName, int position) {
        // The parameters groupAvatar and groupName shadow the fields of the same names.
        // groupAvatar carries an avatar path, a 0/1 flag or a member id, depending on the case.
        // position is used only by case 7.
        showLoadDialog("");
        Map<String, String> unGroupParam = new HashMap<>();
        // Every request carries group_id. A TypeOfOperation outside 0–7 adds nothing else, so the
        // map has no "method" entry.
        unGroupParam.put("group_id", groupID);
        switch (TypeOfOperation) {
            case 0:
                //退群
                unGroupParam.put("method", "api/group_member/remove");
                break;
            case 1:
                //删除多人
                unGroupParam.put("method", "api/group_member/remove");
                unGroupParam.put("uids", memberId);
                break;
            case 2:
                //解散群
                unGroupParam.put("method", "api/groups/del");
                break;
            case 3:
                //设置群头像
                unGroupParam.put("method", "api/groups/edit");
                unGroupParam.put("avatar", groupAvatar);
                break;
            case 4:
                //设置群名称
                unGroupParam.put("method", "api/groups/edit");
                unGroupParam.put("title", groupName);
                break;
            case 5:
                //保存群聊
                unGroupParam.put("method", "api/group_member/setOnline");
                unGroupParam.put("save_group", groupAvatar);
                break;
            case 6:
                //消息免打扰
                unGroupParam.put("method", "api/group_member/setOnline");
                unGroupParam.put("msg_disturb", groupAvatar);
                break;
            case 7:
                //踢出群
                unGroupParam.put("method", "api/group_member/remove");
                unGroupParam.put("uids", groupAvatar);
                break;
        }
        // On failure, every case just closes the dialog and shows the server message, leaving the
        // UI as it was.
        String unGroupParamJson = new Gson().toJson(unGroupParam);
        ChatRequest.requestResultIsObject(this, unGroupParamJson, new HttpCallBack<Object>() {

            @Override
            public void onSuccess(Object object) {
                dismissLoadDialog();
                // Cases 0–2 end this screen, cases 3–6 reload the info so the views match the
                // server, and case 7 updates the list locally.
                switch (TypeOfOperation) {
                    case 0:
                        //退群
                    case 1:
                        //删除多人
                    case 2:
                        //解散群
                        finish();
                        break;
                    case 3:
                        //设置群头像
                    case 4:
                        //设置群名称
                    case 5:
                        //保存群聊
                    case 6:
                        //消息免打扰
                        getGroupInfoMessage();
                        break;
                    case 7:
                        //踢出群
                        groupMembersListAdapter.remove(position);
                        groupMembersListAdapter.notifyDataSetChanged();
                        tvTheNumberOfGroup.setText(mContext.getString(R.string.the_number_of_group, String.valueOf(groupMembersListAdapter.getData().size())));
                        // Resets the title button to "edit" and flips the flag. The groupName
                        // passed to setEditStatus here is the method parameter, which case 7
                        // callers pass as empty.
                        titleView.getRightTextView().setText(mContext.getString(R.string.edit));
                        groupNameEditText.setEditStatus(isEditGroupNameStatus, groupName);
                        isEditGroupNameStatus = !isEditGroupNameStatus;
                        break;
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker codes share one path, and the resultCode is not checked.
        if (requestCode == 888 || requestCode == 999) {
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.isEmpty()) {
                return;
            }
            // Only the first selected item is used; its path comes from PictureSelectorUtils,
            // which picks the file to use for the item.
            String selectBackgroundUrl = PictureSelectorUtils.getPath(selectList.get(0));
            // Shows the local image at once with status 2, before the upload finishes; the info
            // reload after case 3 replaces it with the server avatar.
            tvGroupNameBackground.setGroupPhotoImage(mContext, 2, selectBackgroundUrl, "");
            // An empty path stops after the preview, without an upload.
            if (TextUtils.isEmpty(selectBackgroundUrl)) {
                return;
            }
            uploadImageToQiNiu(selectBackgroundUrl);
        }
    }

    /**
     * 上传图片到七牛云
     *
     * @param qiNiuImagePath
     */
    private void uploadImageToQiNiu(String qiNiuImagePath) {
        showLoadDialog("");
        // The key is the current time in milliseconds, an underscore and the file name. For
        // example, time 123 and file a.jpg give "123_a.jpg".
        String imageName = System.currentTimeMillis() + "_" + new File(qiNiuImagePath).getName();
        QinIuUtils.qinIuUpLoad(qiNiuImagePath, imageName,
                QinIuUtils.getInstance().getQinIuBean().getToken(), new QinIuUpLoadListener() {
                    @Override
                    public void upLoadSuccess(String imageUrl) {
                        // The loading dialog shown above stays open into case 3, which shows its
                        // own dialog and closes it when the request ends. The leading "/" is what
                        // setDateToView later appends to the configured base.
                        operationTheRequestDataIsObject(3, "/" + imageUrl, "", -1);
                    }

                    @Override
                    public void upLoadFail(String errorMessage) {
                        // The upload failure closes the dialog itself because no request follows.
                        dismissLoadDialog();
                        RxToast.normal("上传失败");
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Opens another member's profile page; tapping your own row, or having no logged-in user,
        // does nothing.
        int contactId = groupMembersListAdapter.getItem(position).getId();
        LoginBean.DataBean userInfo = LoginBean.getUserInfo();
        if (userInfo != null) {
            int userID = userInfo.getId();
            if (contactId != userID) {
                ARouter.getInstance().build("/home/user_page")
                        .withString("id", String.valueOf(contactId))
                        .navigation(mContext);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Level and id are read from the tapped row; only the deleteContact child triggers
        // anything.
        int contactLevel = groupMembersListAdapter.getItem(position).getLevel();
        int contactId = groupMembersListAdapter.getItem(position).getId();

        if (view.getId() == R.id.deleteContact) {
            //滑动删除
            switch (groupLevelStatus) {
                case 0:
                    //0,普通成员
                    break;
                case 1:
                    //1,管理员
                    if (contactLevel == 0) {
                        // The member's id is sent as the uids value in the groupAvatar slot, and
                        // position lets case 7 drop the row on success.
                        operationTheRequestDataIsObject(7, String.valueOf(contactId), "", position);
                    } else if (contactLevel == 1) {
                        ToastUtils.showToast(mContext.getString(R.string.Administrators_cannot_delete_administrators));
                    } else if (contactLevel == 2) {
                        ToastUtils.showToast(mContext.getString(R.string.Administrators_cannot_delete_group_owners));
                    }
                    break;
                case 2:
                    //2,群主
                    if (contactLevel == 0 || contactLevel == 1) {
                        // The owner's removal uses the same case 7 request and row position as the
                        // admin's.
                        operationTheRequestDataIsObject(7, String.valueOf(contactId), "", position);
                    } else if (contactLevel == 2) {
                        ToastUtils.showToast(mContext.getString(R.string.Group_Master_Can_Delete_Group_Master));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops both popup references before the base class tears the activity down.
        if (selectGroupPhotoPopup != null) {
            selectGroupPhotoPopup = null;
        }
        if (shareOrSavePopup != null) {
            shareOrSavePopup = null;
        }
        super.onDestroy();
    }

    /**
     * 从相册选择单张图片,裁剪并压缩
     */
    public static void selectImageOfOne(Activity activity, int requestCode, boolean isCamera) {
        // Opens the gallery for one image, with an optional camera button, a square crop under a
        // round dim layer, and compression for files from 100 KB up. The result returns to
        // onActivityResult under the given request code.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(isCamera)// 是否显示拍照按钮 true or false
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(requestCode);//结果回调onActivityResult code
    }


    public static void takingPictures(Activity activity, int requestCode) {
        // Goes straight to the camera, with the same square round-dimmed crop and 100 KB
        // compression threshold; the result returns to onActivityResult under the given code.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .minimumCompressSize(100)  // 小于100kb的图片不压缩
                .forResult(requestCode);
    }
}
