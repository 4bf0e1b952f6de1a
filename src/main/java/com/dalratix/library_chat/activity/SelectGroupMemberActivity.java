/*
 * Shows a group's members so the user can make a member a group manager or remove that role, with
 * an optional in-page search. initData reads the group id, starts the member request and binds the
 * adapter. Each successful request replaces groupMembersList, which is the source both for
 * filtering and for restoring the full list. Opening the search installs a TextWatcher that
 * refills the adapter with matches on every change. Tapping a member's setting control closes the
 * search, sends an add-manager or remove-manager request chosen from the member's level, and
 * reloads the members once that succeeds.
 */
package com.dalratix.library_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.vondear.rxtool.RxBarTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.adapter.SelectGroupMemberAdapter;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.view.ClearEditText;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGroupMemberActivity extends BaseLibActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private TitleView titleView;

    private LinearLayout llTopContactSearchLayout;

    private View actionBarTitle;

    private ClearEditText clearEditText;

    private RecyclerView contactRecyclerView;

    private TextView tvSearchHitMessage;

    private SelectGroupMemberAdapter selectGroupMemberAdapter;

    private String groupID;

    /**
     * Holds the full member list. A successful load replaces it by reference, and cancelling or
     * emptying the search restores the adapter from it.
     */
    private List<GroupMembersList> groupMembersList = new ArrayList<>();

    //搜索结果集合
    private List<GroupMembersList> searchContactList = new ArrayList<>();

    /**
     * Kept as a field so a later search opening can detach the previous watcher before attaching a
     * new one.
     */
    private TextWatcher searchTextWatcher;

    /**
     * The group id travels under "group_id", which initData reads back.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, SelectGroupMemberActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_group_member;
    }

    @Override
    public void initView() {
        // 设置输入法显示模式，避免点击输入框盖住输入框
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        titleView = get(R.id.titleView);
        contactRecyclerView = get(R.id.contactRecyclerView);
        tvSearchHitMessage = get(R.id.tvSearchHitMessage);

        get(R.id.llHeadSearchLayout).setOnClickListener(this::onClick);
        llTopContactSearchLayout = (LinearLayout) get(R.id.llTopContactSearchLayout);
        actionBarTitle = get(R.id.actionBarTitle);
        clearEditText = (ClearEditText) get(R.id.clearEditText);
        clearEditText.setHint(mContext.getString(R.string.contact_search));
        get(R.id.tvCancel).setOnClickListener(this::onClick);
    }

    @Override
    public void initData() {
        groupID = getIntent().getStringExtra("group_id");
        // Members are only requested when a group id was supplied. The request starts before the
        // adapter is created a few lines below, and its callback relies on that adapter existing.
        if (!TextUtils.isEmpty(groupID))
            getGroupMembersList();
        // Starts with the empty groupMembersList; the request callback swaps in the loaded members
        // through setNewData.
        selectGroupMemberAdapter = new SelectGroupMemberAdapter(groupMembersList, 1);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        contactRecyclerView.setAdapter(selectGroupMemberAdapter);
        selectGroupMemberAdapter.setOnItemChildClickListener(this::onItemChildClick);

    }

    /**
     * 拉取成员数据列表
     */
    private void getGroupMembersList() {
        showLoadDialog("");
        Map<String, String> groupMembersParam = new HashMap<>();
        groupMembersParam.put("method", "api/group_member/lists");
        groupMembersParam.put("group_id", groupID);
        // Requests member_type "0" and at most 500 members in one page, sent as a JSON object
        // built by Gson.
        groupMembersParam.put("member_type", "0");
        groupMembersParam.put("size", "500");
        String groupMembersParamJson = new Gson().toJson(groupMembersParam);
        ChatRequest.getGroupMembersList(this, groupMembersParamJson, new HttpCallBack<List<GroupMembersList>>() {
            @Override
            public void onSuccess(List<GroupMembersList> dataBeans) {
                dismissLoadDialog();
                if (dataBeans != null && !dataBeans.isEmpty()) {
                    // Only a non-empty response replaces the list, so an empty or null reply
                    // leaves the previous members showing.
                    groupMembersList = dataBeans;
                    selectGroupMemberAdapter.setNewData(groupMembersList);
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
    public void onClick(View v) {
        int viewId = v.getId();
        // Opens the search header and attaches the live filter. Opening it again replaces the
        // watcher instead of adding a second one.
        if (viewId == R.id.llHeadSearchLayout) {
            //显示搜索界面布局
            llTopContactSearchLayout.setVisibility(View.VISIBLE);
            RxKeyboardTool.hideSoftInput(this);
            showSearchPopupWindow();
        } else if (viewId == R.id.tvCancel) {
            //隐藏搜索布局并且收起输入法以及搜索结果的显示
            RxKeyboardTool.hideSoftInput(this);
            // setText("") below also fires the watcher's empty-text branch, which restores the
            // full list; the explicit setNewData then restores it again.
            llTopContactSearchLayout.setVisibility(View.GONE);
            //原始数据恢复
            searchContactList.clear();
            clearEditText.setText("");
            selectGroupMemberAdapter.setNewData(groupMembersList);
        }
    }

    /**
     * 群成员搜索
     */
    private void showSearchPopupWindow() {

        //将搜索头的布局添加一个状态栏高度的空间用来当搜索界面弹起时候不遮挡状态栏
        ViewGroup.LayoutParams layoutParams = actionBarTitle.getLayoutParams();
        // The spacer takes the status bar's height, so the search header sits below the status
        // bar.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = RxBarTool.getStatusBarHeight(this);
        actionBarTitle.setLayoutParams(layoutParams);

        // Detaches any watcher left from an earlier opening; without this, each opening would
        // stack one more filter pass on every keystroke.
        clearEditText.removeTextChangedListener(searchTextWatcher);
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter reads the whole trimmed field instead of the changed range, so spaces
                // alone count as an empty search.
                String keyword = clearEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    //原始群成员集合不为空的情况下才走进搜索
                    if (groupMembersList.isEmpty()) return;
                    if (searchContactList.size() > 0) {
                        searchContactList.clear();
                    }
                    // For each member only the first non-empty name pair is tested: the remark
                    // name (F_nickname/F_surname), then the nickname/surname pair, then
                    // Nick/Nick_surname. For example, a member with F_nickname "Al" and Nickname
                    // "Bob" is not found by "Bob", because the remark branch is taken. Matching is
                    // a case-sensitive substring test, and a member with all six fields empty
                    // never matches.
                    for (GroupMembersList contactItem : groupMembersList) {
                        //我给好友设置的备注中包含输入的文字
                        if (!TextUtils.isEmpty(contactItem.getF_nickname()) && !TextUtils.isEmpty(contactItem.getF_surname())) {
                            //我给好友设置的姓或名包含输入的文字
                            if (contactItem.getF_nickname().contains(keyword) || contactItem.getF_surname().contains(keyword)) {
                                searchContactList.add(contactItem);
                            }
                        } else if (!TextUtils.isEmpty(contactItem.getF_nickname()) && TextUtils.isEmpty(contactItem.getF_surname())) {
                            //我给好友设置的名包含输入的文字
                            if (contactItem.getF_nickname().contains(keyword)) {
                                searchContactList.add(contactItem);
                            }
                        } else if (TextUtils.isEmpty(contactItem.getF_nickname()) && !TextUtils.isEmpty(contactItem.getF_surname())) {
                            //我给好友设置的姓包含输入的文字
                            if (contactItem.getF_surname().contains(keyword)) {
                                searchContactList.add(contactItem);
                            }
                        } else if (!TextUtils.isEmpty(contactItem.getNickname()) && !TextUtils.isEmpty(contactItem.getSurname())) {
                            //好友姓名的名或姓中包含输入的文字
                            if (contactItem.getNickname().contains(keyword) || contactItem.getSurname().contains(keyword)) {
                                searchContactList.add(contactItem);
                            }

                        } else if (!TextUtils.isEmpty(contactItem.getNickname()) && TextUtils.isEmpty(contactItem.getSurname())) {
                            //好友姓名的名中包含输入的文字
                            if (contactItem.getNickname().contains(keyword)) {
                                searchContactList.add(contactItem);
                            }

                        } else if (TextUtils.isEmpty(contactItem.getNickname()) && !TextUtils.isEmpty(contactItem.getSurname())) {
                            //好友姓名的姓中包含输入的文字
                            if (contactItem.getSurname().contains(keyword)) {
                                searchContactList.add(contactItem);
                            }
                        } else if (!TextUtils.isEmpty(contactItem.getNick()) && !TextUtils.isEmpty(contactItem.getNick_surname())) {
                            //好友真实姓名的姓或名中包含输入的文字
                            if (contactItem.getNick().contains(keyword) || contactItem.getNick_surname().contains(keyword)) {
                                searchContactList.add(contactItem);
                            }

                        } else if (!TextUtils.isEmpty(contactItem.getNick()) && TextUtils.isEmpty(contactItem.getNick_surname())) {
                            //好友真实姓名的名中包含输入的文字
                            if (contactItem.getNick().contains(keyword)) {
                                searchContactList.add(contactItem);
                            }

                        } else if (TextUtils.isEmpty(contactItem.getNick()) && !TextUtils.isEmpty(contactItem.getNick_surname())) {
                            //好友真实姓名的姓中包含输入的文字
                            if (contactItem.getNick_surname().contains(keyword)) {
                                searchContactList.add(contactItem);
                            }
                        }
                    }
                    //有结果显示列表，无结果搜索界面啥都不显示
                    if (!searchContactList.isEmpty()) {
                        // The adapter now shows the filtered list, so positions passed to click
                        // handlers refer to this list while a search is active.
                        selectGroupMemberAdapter.setNewData(searchContactList);
                    } else {
                        // Passing null shows no rows when nothing matches.
                        selectGroupMemberAdapter.setNewData(null);
                    }
                    selectGroupMemberAdapter.notifyDataSetChanged();
                } else {
                    //搜索文本为空，也就是退回到完整的联系人界面
                    searchContactList.clear();
                    // An empty or whitespace-only keyword drops the results and shows every member
                    // again.
                    selectGroupMemberAdapter.setNewData(groupMembersList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        clearEditText.addTextChangedListener(searchTextWatcher);
    }

    /**
     * 群成员item点击事件
     *
     * @param adapter  adapter
     * @param view     SelectGroup view
     * @param position position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //拿到设置群管理的用户id
        final int memberID = selectGroupMemberAdapter.getItem(position).getId();
        //得到成员身份等级，0或1，0群成员，1群管理
        final int contactLevel = selectGroupMemberAdapter.getItem(position).getLevel();
        // The member id and level are read for the tapped position in whatever list the adapter
        // shows at the time, filtered or full, before the clicked view is checked.
        if (view.getId() == R.id.sbSettingMember) {
            //将搜索界面收起显示以及清空输入框的文字
            RxKeyboardTool.hideSoftInput(this);
            llTopContactSearchLayout.setVisibility(View.GONE);
            searchContactList.clear();
            // Clearing the text triggers the watcher, which puts the full list back before the
            // manager request is sent.
            clearEditText.setText("");
            //添加或移除群管理
            addOrRemoveContactToManagement(memberID, contactLevel);
        }
    }

    /**
     * 添加或移除群管理
     *
     * @param memberID     成员id
     * @param contactLevel 成员等级
     */
    private void addOrRemoveContactToManagement(int memberID, int contactLevel) {
        Map<String, String> memberParam = new HashMap<>();
        // Level 0 (ordinary member) adds the manager role and level 1 (manager) removes it; any
        // other level leaves "method" out of the request.
        if (contactLevel == 0) {
            memberParam.put("method", "api/group_manager/add");
        } else if (contactLevel == 1) {
            memberParam.put("method", "api/group_manager/remove");
        }
        memberParam.put("group_id", groupID);
        memberParam.put("manager_uid", String.valueOf(memberID));
        String memberParamJson = new Gson().toJson(memberParam);
        ChatRequest.requestResultIsObject(this, memberParamJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                // Reloads the members so their new levels and the adapter reflect the change; the
                // load keeps the old list if the reply is empty.
                getGroupMembersList();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure nothing is reloaded, and the member's level on screen stays as it
                // was.
                dismissLoadDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }


}
