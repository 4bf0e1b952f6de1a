/*
 * Group-management screen that reads the group's current settings from its launch Intent, shows
 * them on three switches, and sends each switch change to the server as its own request. start
 * packs the values under the keys that initData reads back, so the two must agree. Switch changes
 * go through onCheckedChanged, which updates the matching string field and calls settingGroup with
 * only that setting filled in. The two row clicks open other screens for the same group id.
 */
package com.dalratix.library_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.view.SwitchButton;
import com.dalratix.library_http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：群管理
 */
public class ManagementGroupActivity extends BaseLibActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    public static void start(Context context, int contactLevelStatus, String groupId, String memberInvite, String autoConfirmInvite, String totalBan) {
        Intent intent = new Intent(context, ManagementGroupActivity.class);
        intent.putExtra("contact_invite", contactLevelStatus);
        intent.putExtra("group_id", groupId);
        intent.putExtra("member_invite", memberInvite);
        intent.putExtra("auto_confirm_invite", autoConfirmInvite);
        intent.putExtra("total_ban", totalBan);
        context.startActivity(intent);
    }

    /**
     * Each setting is held as the string "1" or "0", as received from the Intent and sent back in
     * requests, not as a boolean.
     */
    private String groupID, memberInvite, autoConfirmInvite, totalBan;
    /**
     * 是否有 指定管理员权限（大于1时显示）
     */
    private int contactLevelStatus;
    private LinearLayout llDesignateAdministratorLayout;
    private SwitchButton sbInviteFriends, sbApplyForAuditing, sbAllProhibitions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_management_group;
    }

    @Override
    public void initView() {
        llDesignateAdministratorLayout = get(R.id.llDesignateAdministratorLayout);
        get(R.id.rlDesignateAdministratorLayout).setOnClickListener(this);
        sbInviteFriends = get(R.id.sbInviteFriends);
        sbInviteFriends.setOnCheckedChangeListener(this);
        sbApplyForAuditing = get(R.id.sbApplyForAuditing);
        sbApplyForAuditing.setOnCheckedChangeListener(this);
        sbAllProhibitions = get(R.id.sbAllProhibitions);
        sbAllProhibitions.setOnCheckedChangeListener(this);
        get(R.id.rlIntraGroupForbiddenSpeechLayout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing extra gives -1, which like 0 and 1 keeps the administrator row hidden; only 2
        // or more shows it.
        contactLevelStatus = getIntent().getIntExtra("contact_invite", -1);
        groupID = getIntent().getStringExtra("group_id");
        memberInvite = getIntent().getStringExtra("member_invite");
        autoConfirmInvite = getIntent().getStringExtra("auto_confirm_invite");
        totalBan = getIntent().getStringExtra("total_ban");
        llDesignateAdministratorLayout.setVisibility(contactLevelStatus > 1 ? View.VISIBLE : View.GONE);
        // Any value other than "1", null included, leaves the switch off.
        sbInviteFriends.setChecked(TextUtils.equals("1", memberInvite));
        // This switch is inverted: it is checked when autoConfirmInvite is "0" and off for "1" or
        // any other value, the reverse of the other two switches.
        sbApplyForAuditing.setChecked(TextUtils.equals("0", autoConfirmInvite));
        sbAllProhibitions.setChecked(TextUtils.equals("1", totalBan));
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rlDesignateAdministratorLayout) {
            // Both rows hand only the group id to the next screen.
            SelectGroupMemberActivity.start(mContext, groupID);
        } else if (vId == R.id.rlIntraGroupForbiddenSpeechLayout) {
            ForbiddenWordsActivity.start(mContext, groupID);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (view.getId() == R.id.sbInviteFriends) {
            memberInvite = sbInviteFriends.isChecked() ? "1" : "0";
            settingGroup(memberInvite, "", "");
        } else if (view.getId() == R.id.sbApplyForAuditing) {
            // Mirrors the inversion in initData: switching it on stores and sends "0", switching
            // it off sends "1".
            autoConfirmInvite = sbApplyForAuditing.isChecked() ? "0" : "1";
            settingGroup("", autoConfirmInvite, "");
        } else if (view.getId() == R.id.sbAllProhibitions) {
            totalBan = sbAllProhibitions.isChecked() ? "1" : "0";
            //是否全员禁言  0正常  1 禁言
            settingGroup("", "", totalBan);
        }
    }

    /**
     * The parameters shadow the fields; callers put the changed value in its slot and empty
     * strings in the other two, e.g. turning invites on sends member_invite "1",
     * auto_confirm_invite "" and total_ban "".
     */
    private void settingGroup(String memberInvite, String autoConfirmInvite, String totalBan) {
        // The loading dialog is closed in both callbacks, so the request ends with it dismissed
        // either way.
        showLoadDialog("");
        Map<String, String> settingGroupParam = new HashMap<>();
        settingGroupParam.put("method", "api/group_manager/profile");
        settingGroupParam.put("group_id", groupID);
        settingGroupParam.put("member_invite", memberInvite);
        settingGroupParam.put("auto_confirm_invite", autoConfirmInvite);
        settingGroupParam.put("total_ban", totalBan);
        String settingGroupParamJson = new Gson().toJson(settingGroupParam);
        ChatRequest.requestResultIsObject(this, settingGroupParamJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissLoadDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the server message is toasted, while the switch and its field keep
                // the toggled value.
                dismissLoadDialog();
                ToastUtils.showToast(msg);
            }
        });
    }

}
