/*
 * Lets a user mute and unmute members of one chat group, whose id arrives through the "group_id"
 * extra that start sets and initView reads into groupID. Every request uses groupID, so it must be
 * read before initData runs them. The same list endpoint is called twice: gag_type 2 fills the
 * alphabetically indexed list of all members, and gag_type 1 fills a header section of muted
 * members. Tapping a member in the full list, or picking one in the search popup, asks for
 * confirmation to mute; tapping a muted member asks for confirmation to unmute. A confirmed action
 * calls the add or del endpoint, then reloads both lists and posts an EventNotice on EventBus.
 */
package com.dalratix.library_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.vondear.rxtool.RxDeviceTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.adapter.ContactListIndexAdapter;
import com.dalratix.library_chat.adapter.SelectGroupMemberAdapter;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.common.event.EventNotice;
import com.dalratix.library_chat.common.listener.OnButtonStatusListener;
import com.dalratix.library_chat.common.listener.OnSearchContactResultListener;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.SideBarSortUtils;
import com.dalratix.library_chat.common.view.RightIndexBar;
import com.dalratix.library_chat.common.view.dialiog.ForbiddenSearchPopup;
import com.dalratix.library_chat.common.view.dialiog.HitPopupWindow;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类 描 述： 禁言
 */
public class ForbiddenWordsActivity extends BaseLibActivity implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView contactRecyclerView, headerRecyclerView;
    /**
     * Sorted full member list, kept as one list object and updated in place, because the index
     * adapter and the search popup are given this same reference.
     */
    private List<GroupMembersList> contactMessageList = new ArrayList<>();
    private RightIndexBar rightIndexBar;
    private SideBarSortUtils sideBarSortUtils = new SideBarSortUtils();
    private ContactListIndexAdapter contactListIndexAdapter;
    private TextView tvHeaderTitle;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout llTopContactLayout;
    private SelectGroupMemberAdapter selectGroupMemberAdapter;
    private TitleView titleView;
    private HitPopupWindow hitPopupWindow;
    private String groupID;
    private ForbiddenSearchPopup forbiddenSearchPopup;

    /**
     * Entry point; the id is stored under the key that initView reads back.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, ForbiddenWordsActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forbidden_words;
    }

    @Override
    public void initView() {
        groupID = getIntent().getStringExtra("group_id");
        titleView = get(R.id.titleView);
        contactRecyclerView = get(R.id.contactRecyclerView);
        rightIndexBar = get(R.id.rightIndexBar);
        get(R.id.llHeadSearchLayout).setOnClickListener(this::onClick);
        llTopContactLayout = get(R.id.llTopContactLayout);
        tvHeaderTitle = get(R.id.tvHeaderTitle);
        headerRecyclerView = get(R.id.headerRecyclerView);
    }

    @Override
    public void initData() {
        // Requests are started before the adapters exist, so the adapters must be built before a
        // response arrives.
        getDate();

        contactListIndexAdapter = new ContactListIndexAdapter(contactMessageList);
        contactListIndexAdapter.setOnItemChildClickListener(this::onItemChildClick);
        linearLayoutManager = new LinearLayoutManager(mContext);
        contactRecyclerView.setLayoutManager(linearLayoutManager);
        contactRecyclerView.setAdapter(contactListIndexAdapter);

        // This adapter starts on contactMessageList; the first non-empty gag_type 1 response
        // replaces its data with the muted members.
        selectGroupMemberAdapter = new SelectGroupMemberAdapter(contactMessageList, 2);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        headerRecyclerView.setAdapter(selectGroupMemberAdapter);
        selectGroupMemberAdapter.setOnItemClickListener(this::onItemClick);

        rightIndexBar.setOnIndexChangedListener(new RightIndexBar.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String index) {
                for (int i = 0; i < contactMessageList.size(); i++) {
                    String firstWord = contactMessageList.get(i).getFirstWord();
                    if (index.equals(firstWord)) {
                        linearLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });

    }

    /**
     * Issues the gag_type 2 request before gag_type 1. Each callback updates only its own part of
     * the screen, so neither depends on the other's result.
     */
    private void getDate() {
        getContactList( 2);
        getContactList( 1);
    }

    /**
     * 获取设置为禁言成员禁言的列表
     *
     * @param type 1  为被禁言 成员 2 为全部联系人列表
     */
    private void getContactList(int type) {
        showLoadDialog("");
        Map<String, String> contactParam = new HashMap<>();
        contactParam.put("method", "api/group_gag/lists");
        contactParam.put("group_id", groupID);
        contactParam.put("gag_type", String.valueOf(type));
        String contactParamJson = new Gson().toJson(contactParam);

        ChatRequest.getGroupMembersList(this, contactParamJson, new HttpCallBack<List<GroupMembersList>>() {
            @Override
            public void onSuccess(List<GroupMembersList> groupMembersLists) {
                dismissLoadDialog();
                // Type 2 feeds the full indexed list and the index bar; type 1 feeds the
                // muted-members header.
                switch (type) {
                    case 2:
                        if (groupMembersLists != null && !groupMembersLists.isEmpty()) {
                            contactRecyclerView.setVisibility(View.VISIBLE);
                            rightIndexBar.setVisibility(View.VISIBLE);
                            // The returned map carries the sorted members under "sortList" and the
                            // index letters under "keys". The casts below rely on those value
                            // types.
                            Map<String, Object> contactList = sideBarSortUtils.setSourceDateList(groupMembersLists);
                            if (contactList != null && !contactList.isEmpty()) {
                                // The list is cleared and refilled rather than replaced, so every
                                // holder of this reference sees the new data.
                                contactMessageList.clear();
                                contactMessageList.addAll((List<GroupMembersList>) contactList.get("sortList"));
                                Object[] keys = (Object[]) contactList.get("keys");
                                // Each key is converted with toString, so the index bar receives
                                // one String per key, in the order given.
                                String[] letters = new String[keys.length];
                                for (int i = 0; i < keys.length; i++) {
                                    letters[i] = keys[i].toString();
                                }
                                rightIndexBar.setIndex(letters);
                            }

                            // Runs even when the sort map is null or empty, in which case the
                            // adapter keeps the previous contents.
                            contactListIndexAdapter.setNewData(contactMessageList);
                        } else {
                            // Only the views are hidden; contactMessageList keeps whatever it held
                            // before, and the search popup still uses it.
                            contactRecyclerView.setVisibility(View.GONE);
                            rightIndexBar.setVisibility(View.GONE);
                        }
                        break;

                    case 1:
                        if (groupMembersLists != null && !groupMembersLists.isEmpty()) {
                            llTopContactLayout.setVisibility(View.VISIBLE);
                            tvHeaderTitle.setText(mContext.getString(R.string.Prohibited_Members));
                            // The server list is handed to the adapter directly, without the
                            // sorting used for the full list.
                            selectGroupMemberAdapter.setNewData(groupMembersLists);
                        } else {
                            llTopContactLayout.setVisibility(View.GONE);
                        }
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
    public void onClick(View v) {
        if (v.getId() == R.id.llHeadSearchLayout) {
            showSearchContactPopup();
        }
    }

    /**
     * 弹出搜索窗体
     */
    private void showSearchContactPopup() {
        // A member picked in the search popup goes through the same mute confirmation as a tap in
        // the full list.
        forbiddenSearchPopup = new ForbiddenSearchPopup(mContext, new OnSearchContactResultListener() {
            @Override
            public void onSearchContactMessage(String nickName, int userID) {
                String hitMessage = mContext.getString(R.string.Set_to_Prohibitory, nickName);
                shoPopupWindow(1, hitMessage, userID);
            }
        });
        // The popup searches the sorted full member list as it stands when the popup opens.
        forbiddenSearchPopup.setDataToAdapter(contactMessageList);
        forbiddenSearchPopup.showPopupWindow();
    }

    /**
     * 被禁言人员列表点击
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position comes from the muted-members adapter, so this confirmation always unmutes (type
        // 2).
        GroupMembersList contactItem = selectGroupMemberAdapter.getItem(position);
        int userID = contactItem.getId();
        String userName = getStringUserName(contactItem);
        String hitMessage = mContext.getString(R.string.cancel_contact_Prohibitory, userName);
        shoPopupWindow(2, hitMessage, userID);
    }

    /**
     * 用户昵称处理
     * @param contactItem
     * @return
     */
    private String getStringUserName(GroupMembersList contactItem) {
        // Picks a display name in order of precedence: the F_ nickname and surname pair, then the
        // nick pair, then the plain nickname and surname pair. Inside a pair, both non-empty
        // values are joined with a space, and otherwise the non-empty one is used. For example, if
        // every F_ and nick field is empty, nickname "Wei" and surname "Li" give "Wei Li". If
        // every field is empty, the result is whatever getNickname returns.
        String userName ;
        if (!TextUtils.isEmpty(contactItem.getF_nickname()) && !TextUtils.isEmpty(contactItem.getF_surname())) {
            userName = contactItem.getF_nickname() + " " + contactItem.getF_surname();
        } else if (!TextUtils.isEmpty(contactItem.getF_nickname()) && TextUtils.isEmpty(contactItem.getF_surname())) {
            userName = contactItem.getF_nickname();
        } else if (TextUtils.isEmpty(contactItem.getF_nickname()) && !TextUtils.isEmpty(contactItem.getF_surname())) {
            userName = contactItem.getF_surname();
        } else if (TextUtils.isEmpty(contactItem.getNick_surname()) && TextUtils.isEmpty(contactItem.getNick())) {
            if (TextUtils.isEmpty(contactItem.getSurname())) {
                userName = contactItem.getNickname();
            } else {
                userName = TextUtils.isEmpty(contactItem.getNickname()) ? contactItem.getSurname() : contactItem.getNickname() + " " + contactItem.getSurname();
            }
        } else {
            if (TextUtils.isEmpty(contactItem.getNick_surname())) {
                userName = contactItem.getNick();
            } else {
                userName = TextUtils.isEmpty(contactItem.getNick()) ? contactItem.getNick_surname() : contactItem.getNick() + " " + contactItem.getNick_surname();
            }
        }
        return userName;
    }

    /**
     * 添加全部众成员列表总点击
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the row's llContactLayout child act; other child clicks are ignored.
        if (view.getId() == R.id.llContactLayout) {
            GroupMembersList contactItem = contactListIndexAdapter.getItem(position);
            int userID = contactItem.getId();
            String userName = getStringUserName(contactItem);
            String hitMessage = mContext.getString(R.string.Set_to_Prohibitory,userName);
            shoPopupWindow(1, hitMessage, userID);
        }
    }

    /**
     * 提示弹窗
     *
     * @param type       1  设置为禁言   2 取消禁言
     * @param hitMessage
     * @param userID
     */
    private void shoPopupWindow(int type, String hitMessage, int userID) {
        // The listener reads the field hitPopupWindow, not a local variable, so dismiss acts on
        // the popup most recently built here.
        hitPopupWindow = new HitPopupWindow(mContext, new OnButtonStatusListener() {
            @Override
            public void onCancelClick() {
                hitPopupWindow.dismiss();
            }

            @Override
            public void onDetermineClick() {
                hitPopupWindow.dismiss();
                // Type 1 calls the add endpoint and type 2 calls del. Any other type dismisses the
                // popup without sending a request.
                switch (type) {
                    case 1:
                        addOrRemoveProhibitions("api/group_gag/add", userID);
                        break;

                    case 2:
                        addOrRemoveProhibitions("api/group_gag/del", userID);
                        break;
                }
            }
        });

        hitPopupWindow.setTitleMessage(hitMessage);
        hitPopupWindow.showPopupWindow();
        hitPopupWindow.showPopupWindow();
        View contentView = hitPopupWindow.getContentView();
        // The cast requires the content view's layout params to be FrameLayout.LayoutParams; any
        // other type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // Widens the popup's content to the full screen width.
        layoutParams.width = RxDeviceTool.getScreenWidth(this);
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * 禁言 或 取消禁言
     *
     * @param requestUrl 请求地址
     * @param userID     用户id
     */
    private void addOrRemoveProhibitions(String requestUrl, int userID) {
        showLoadDialog("");
        Map<String, String> contactParam = new HashMap<>();
        // The endpoint path travels as the "method" value inside the JSON body, not as a separate
        // URL.
        contactParam.put("method", requestUrl);
        contactParam.put("group_id", groupID);
        contactParam.put("user_id", String.valueOf(userID));
        String contactParamJson = new Gson().toJson(contactParam);

        ChatRequest.requestResultIsBoolean(this, contactParamJson, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadDialog();
                // Reloads both lists, so the member just changed moves into or out of the muted
                // header.
                getDate();
                // Posted for other EventBus subscribers, carrying the affected user id.
                EventBus.getDefault().post(new EventNotice(2, userID));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the references to both popups so the activity stops holding them.
        if (hitPopupWindow != null) {
            hitPopupWindow = null;
        }

        if (forbiddenSearchPopup != null){
            forbiddenSearchPopup = null;
        }

        super.onDestroy();
    }

}
