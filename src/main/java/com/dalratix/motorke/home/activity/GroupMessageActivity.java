/*
 * Shows a chat group's profile page, reached through its router path or an intent carrying the
 * group id under "id". initData sends two independent requests. One fills the header from the
 * group's info and stores it in groupMessage; the other fills a five-column grid of members. Each
 * request sends a JSON object whose "method" entry names the server endpoint. The join button
 * depends on groupMessage: users at level -1 confirm a popup that sends a join request, and others
 * go into the group chat after a storage-permission check on newer Android versions.
 */
package com.dalratix.motorke.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.AndPermission;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.listener.OnButtonStatusListener;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.view.dialiog.EntryValidationToGroupPopup;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.adapter.GroupMemAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/home/group_message")
public class GroupMessageActivity extends BaseLibActivity {
    @BindView(R.id.group_bg)
    ImageView mGroupBg;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.more)
    ImageView mMore;
    @BindView(R.id.group_head)
    CircleImageView mGroupHead;
    @BindView(R.id.group_Name)
    TextView mGroupName;
    @BindView(R.id.group_id)
    TextView mGroupId;
    @BindView(R.id.join)
    TextView mJoin;
    @BindView(R.id.member_number)
    TextView mMemberNumber;
    @BindView(R.id.group_introduction)
    TextView mGroupIntroduction;
    @BindView(R.id.ll_number)
    LinearLayout mLlNumber;
    @BindView(R.id.area)
    TextView mArea;
    @BindView(R.id.manager_number)
    TextView mManagerNumber;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Set only by the group info response. The join handler does nothing while it is null, so
     * clicks made before that response arrives are ignored.
     */
    GroupMessage groupMessage;

    /**
     * Read in initView and sent as group_id in every request this screen makes.
     */
    String groupId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_message;
    }

    @Override
    public void initView() {
        // Injection runs before the id is read from the intent extras.
        ARouter.getInstance().inject(this);
        groupId = getIntent().getStringExtra("id");
    }

    @Override
    public void initData() {
        getGroupInfoMessage();
        getGroupMembersList();
    }

    @Override
    public void initImmersionBar() {
        // Draws full screen with a transparent navigation bar; the tag names this bar
        // configuration within ImmersionBar.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)         //解决状态栏和布局重叠问题
                .navigationBarColor(R.color.transparent)
                .fullScreen(true)
                .addTag("PicAndColor")
                .init();

    }

    private void getGroupInfoMessage() {
        Map<String, String> groupParam = new HashMap<>();
        // The parameter map is serialised to JSON with Gson: "method" carries the endpoint path
        // and group_id the group.
        groupParam.put("method","api/groups/info");
        groupParam.put("group_id",groupId);

        String groupParamJson = new Gson().toJson(groupParam);
        ChatRequest.createGroupOrGetGroupInformation(this, groupParamJson, new HttpCallBack<GroupMessage>() {
            @Override
            public void onSuccess(GroupMessage groupInformationBean) {
                // Stored before the views are filled, so the join button can act on this response.
                groupMessage = groupInformationBean;
                // Background and avatar values are appended to the base returned by ChatConfig's
                // getQiniu to form the image addresses.
                GlideUtils.loadObjectImage(mContext,ChatConfig.getChatConfig().getQiniu() + groupInformationBean.getBackgroundImag(), mGroupBg);
                GlideUtils.loadObjectImage(mContext,ChatConfig.getChatConfig().getQiniu() + groupInformationBean.getAvatar(), mGroupHead);
                mGroupName.setText(groupInformationBean.getGroup_name());
                mGroupId.setText("ID："+groupInformationBean.getId());
                // A user_level of -1 labels the button as a request to join; any other level
                // labels it as entering the group chat, matching the branch onViewClicked takes.
                mJoin.setText(groupInformationBean.getUser_level() == -1 ?"申请加群":"进入群聊");
                mGroupIntroduction.setText(groupInformationBean.getNotice());
                mArea.setText(groupInformationBean.getLocation());
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
            }
        });
    }

    private void getGroupMembersList() {
        Map<String, String> groupMembersParam = new HashMap<>();
        groupMembersParam.put("method","api/group_member/lists");
        groupMembersParam.put("group_id",groupId);
        // member_type is sent as "2" and size as "20"; both are strings because the map holds only
        // strings.
        groupMembersParam.put("member_type","2");
        groupMembersParam.put("size","20");

        String groupMembersParamJson = new Gson().toJson(groupMembersParam);

        ChatRequest.getGroupMembersList(this, groupMembersParamJson, new HttpCallBack<List<GroupMembersList>>() {
            @Override
            public void onSuccess(List<GroupMembersList> groupMembersLists) {
                // The count shown is the length of this single response. For a null or empty list
                // the text is left unchanged.
                if (groupMembersLists != null && !groupMembersLists.isEmpty()) mMemberNumber.setText(groupMembersLists.size() + "");
                // The layout manager and adapter are set even when the list is null or empty.
                mRecycler.setLayoutManager(new GridLayoutManager(mContext, 5));
                mRecycler.setAdapter(new GroupMemAdapter(groupMembersLists));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
            }
        });
    }

    @OnClick({R.id.back, R.id.join, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.join:
                // No action until group info has loaded.
                if (null == groupMessage) return;
                if (groupMessage.getUser_level() == -1) {
                    // Join path for level -1: the popup shows the group data, and only its confirm
                    // button sends the join request; cancel does nothing.
                    EntryValidationToGroupPopup entryValidationToGroupPopup = new EntryValidationToGroupPopup(view.getContext(), new OnButtonStatusListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onDetermineClick() {
                            setAddContactsGroupRequest(groupMessage);
                        }
                    });
                    entryValidationToGroupPopup.setPopupData(groupMessage);
                    entryValidationToGroupPopup.showPopupWindow();
                } else {
                    // On API 23 and above, members must grant storage read access at runtime before the chat opens.
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Granted opens ChatActivity with the group id as targetId and
                        // conversationType 3; denied shows a toast and opens the system Settings
                        // screen.
                        AndPermission.with(this)
                                .runtime()
                                .permission("android.permission.READ_EXTERNAL_STORAGE")
                                .onGranted(permissions -> {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("targetId", groupMessage.getId());
                                    bundle.putInt("conversationType", 3);
                                    startActivity(ChatActivity.class, bundle);
                                })
                                .onDenied(permissions -> {
                                    RxToast.normal(getResources().getString(R.string.toast_pression));
                                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                                }).start();
                    } else {
                        // Below API 23 permissions are granted at install time, so the chat opens
                        // directly with the same bundle.
                        Bundle bundle = new Bundle();
                        bundle.putString("targetId", groupMessage.getId());
                        bundle.putInt("conversationType", 3);
                        startActivity(ChatActivity.class, bundle);
                    }
                }
                break;

            // The more button is bound but has no action.
            case R.id.more:
                break;
        }
    }

    /**
     * Sends a join request for the group with uids left empty. The toast depends on the
     * auto_confirm_invite value from the info response: 0 means the request waits for approval;
     * any other value means the user has joined and the chat opens.
     */
    private void setAddContactsGroupRequest(GroupMessage groupMessage) {
        Map<String, String> contactParam = new HashMap<>();
        contactParam.put("method", "api/group_member/join");
        contactParam.put("group_id", groupMessage.getId() + "");
        contactParam.put("uids", "");
        String contactParamJson = new Gson().toJson(contactParam);

        ChatRequest.requestResultIsObject(this, contactParamJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object aBoolean) {
                if (groupMessage.getAuto_confirm_invite() == 0) {
                    RxToast.normal(getResources().getString(R.string.Added_successfully_waiting_for_audit));
                } else {
                    RxToast.normal(getResources().getString(R.string.Has_joined_the_group));
                    // Opens the chat through Intent extras carrying the same targetId and
                    // conversationType 3 as the bundle used in onViewClicked.
                    Intent intent = new Intent(GroupMessageActivity.this, ChatActivity.class);
                    intent.putExtra("targetId", groupMessage.getId());
                    intent.putExtra("conversationType", 3);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
            }
        });
    }
}
