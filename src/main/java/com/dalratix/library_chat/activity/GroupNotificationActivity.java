/*
 * Lists pending group join requests fetched with api/group_member/invite. Each row can be agreed
 * to, refused or deleted. Every successful action refetches the whole list, and an empty result
 * hides the verification heading and binds an empty view.
 */
package com.dalratix.library_chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.adapter.GroupNotificationAdapter;
import com.dalratix.library_chat.bean.GroupNotificationList;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.EmptyViewUtils;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群通知
 */
public class GroupNotificationActivity extends BaseLibActivity  implements BaseQuickAdapter.OnItemChildClickListener {
    private TextView tvAdditionalGroupVerification;
    private RecyclerView GroupNotificationRecyclerView;
    private GroupNotificationAdapter groupNotificationAdapter;
    private List<GroupNotificationList> notificationList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_notification;
    }

    @Override
    public void initView() {
        GroupNotificationRecyclerView = (RecyclerView) get(R.id.GroupNotificationRecyclerView);
        // The response handlers use groupNotificationAdapter and tvAdditionalGroupVerification,
        // which are assigned in initData, so both must exist before the response is handled.
        getGroupNotification();
    }

    @Override
    public void initData() {
        tvAdditionalGroupVerification = (TextView) get(R.id.tvAdditionalGroupVerification);
        groupNotificationAdapter = new GroupNotificationAdapter(notificationList);
        GroupNotificationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        GroupNotificationRecyclerView.setAdapter(groupNotificationAdapter);
        groupNotificationAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * Replaces the whole adapter list on each call. The loading dialog is shown and closed only
     * here; the row actions below show none.
     */
    private void getGroupNotification() {
        showLoadDialog("");
        Map<String, String> groupNotificationParam = new HashMap<>();
        groupNotificationParam.put("method", "api/group_member/invite");
        String groupNotificationParamJson = new Gson().toJson(groupNotificationParam);

        ChatRequest.getGroupNotificationList(this, groupNotificationParamJson, new HttpCallBack<List<GroupNotificationList>>() {
            @Override
            public void onSuccess(List<GroupNotificationList> data) {
                dismissLoadDialog();
                // With no requests, the heading is hidden and the adapter gets an empty list plus
                // an empty view with a message icon and a "no news" text.
                if (data == null || data.isEmpty()) {
                    tvAdditionalGroupVerification.setVisibility(View.GONE);
                    groupNotificationAdapter.setNewData(null);
                    EmptyViewUtils.bindEmptyView(mContext, groupNotificationAdapter, R.mipmap.message_icon, mContext.getString(R.string.No_news_yet), true);
                    return;
                }
                tvAdditionalGroupVerification.setVisibility(View.VISIBLE);
                groupNotificationAdapter.setNewData(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Group and user ids are ints here and are sent as strings in the request maps.
        int groupId = groupNotificationAdapter.getItem(position).getGroup_id();
        int userId = groupNotificationAdapter.getItem(position).getUser_id();
        int viewId = view.getId();
        // Agree sends type "0" and refuse sends type "1" to the same confirm endpoint.
        if (viewId == R.id.tvAgree) {
            groupManagerConfirm(groupId, userId, "0");
        } else if (viewId == R.id.tvRefuse) {
            groupManagerConfirm(groupId, userId, "1");
        } else if (viewId == R.id.llRightLayout) {
            deleteTheMemberList(groupId, userId);
        }
    }

    /**
     * Removes one request record, identified by group_id and otherid (the requesting user),
     * through deleteAudit. After success the list is fetched again so the row disappears.
     */
    private void deleteTheMemberList(int groupId, int userId) {
        Map<String, String> deleteParam = new HashMap<>();
        deleteParam.put("method", "api/group_member/deleteAudit");
        deleteParam.put("group_id", String.valueOf(groupId));
        deleteParam.put("otherid", String.valueOf(userId));

        String deleteParamJson = new Gson().toJson(deleteParam);
        ChatRequest.requestResultIsObject(this, deleteParamJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                getGroupNotification();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * The confirm endpoint answers with a Boolean. Success of the call alone triggers the refetch;
     * the returned value is not read. A failure only shows the server message.
     */
    private void groupManagerConfirm(int groupId, int userId, String type) {
        Map<String, String> managerConfirmParam = new HashMap<>();
        managerConfirmParam.put("method", "api/group_manager/confirm");
        managerConfirmParam.put("group_id", String.valueOf(groupId));
        managerConfirmParam.put("user_id", String.valueOf(userId));
        managerConfirmParam.put("type", type);

        String managerConfirmParamJson = new Gson().toJson(managerConfirmParam);
        ChatRequest.requestResultIsBoolean(this, managerConfirmParamJson, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                getGroupNotification();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }
}
