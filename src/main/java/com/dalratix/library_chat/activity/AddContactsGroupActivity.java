/*
 * Lets the user invite friends into a group chat. start passes the group id and current member
 * list in the intent; initData reads them, builds the online and offline list adapters and fetches
 * the friend list. Friends already in the group are dropped, the rest become the candidate list,
 * and sortDataAndToAdapter splits those into an online list and a sorted offline list. Tapping an
 * online or offline row, or picking a search result, opens a confirmation popup whose confirm
 * button sends the join request. On success the invited user leaves the candidate list and both
 * lists are redrawn.
 */
package com.dalratix.library_chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.adapter.AddContactsGroupAdapter;
import com.dalratix.library_chat.adapter.OnLineContactListAdapter;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.common.event.EventNotice;
import com.dalratix.library_chat.common.listener.OnButtonStatusListener;
import com.dalratix.library_chat.common.listener.OnSearchContactResultListener;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.SideBarSortUtils;
import com.dalratix.library_chat.common.view.SearchContactPopup;
import com.dalratix.library_chat.common.view.dialiog.HitPopupWindow;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as click listener for the header search and share views, as item-click listener for the
 * online list and as child-click listener for the offline list.
 */
public class AddContactsGroupActivity extends BaseLibActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Group members passed in through the intent; their ids are used to filter out friends who are
     * already in the group.
     */
    private List<GroupMembersList> allGroupMembersList = new ArrayList<>();
    /**
     * Candidate friends not yet in the group, online and offline together; it feeds the split
     * lists, the footer count and the search popup.
     */
    private List<ContactMessage> removalContactList = new ArrayList<>();
    private RecyclerView headerRecyclerView;
    private RecyclerView contactRecyclerView;
    private LinearLayout llTopContactLayout;
    private OnLineContactListAdapter onLineContactListAdapter;
    private AddContactsGroupAdapter offLineContactsListAdapter;
    private View footView;
    private TextView tvHeaderTitle;
    private String groupID;
    private TextView tvTheNumberOfGroup;
    private SearchContactPopup searchContactPopup;
    /**
     * Owned by this activity and refilled in place, because this same list object is handed to the
     * online adapter.
     */
    private List<ContactMessage> onLineContactList = new ArrayList<>();
    private HitPopupWindow hitPopupWindow;
    private SideBarSortUtils sideBarSortUtils = new SideBarSortUtils();
    /**
     * Refilled in place like the online list, because the offline adapter is built on this same
     * object.
     */
    private List<ContactMessage> offLineContactList = new ArrayList<>();

    /**
     * 添加邀请进群
     */
    public static void start(Context context, String groupID, List<GroupMembersList> allList) {
        Intent intent = new Intent(context, AddContactsGroupActivity.class);
        intent.putExtra("group_id", groupID);
        // The cast to ArrayList throws ClassCastException if callers pass another List type; the
        // element type is not checked at this point.
        intent.putParcelableArrayListExtra("contact_list", (ArrayList<? extends Parcelable>) allList);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contacts_group;
    }

    @Override
    public void initView() {
        get(R.id.llHeadSearchLayout).setOnClickListener(this);
        llTopContactLayout = get(R.id.llTopContactLayout);
        tvHeaderTitle = get(R.id.tvHeaderTitle);
        get(R.id.txt_share_link).setOnClickListener(this);
        headerRecyclerView = get(R.id.headerRecyclerView);
        contactRecyclerView = get(R.id.contactRecyclerView);
        // The footer is inflated once and reused; sortDataAndToAdapter removes all footers before
        // adding it again, so it appears at most once.
        footView = View.inflate(mContext, R.layout.include_group_list_foot_view, null);
        tvTheNumberOfGroup = footView.findViewById(R.id.tvTheNumberOfGroup);
        tvHeaderTitle.setText(mContext.getString(R.string.on_line));
    }

    @Override
    public void initData() {
        groupID = getIntent().getStringExtra("group_id");
        // May be null if the extra is missing; the friend-list callback checks for null before
        // using it.
        allGroupMembersList = getIntent().getParcelableArrayListExtra("contact_list");
        getMyAllContactList();
        onLineContactListAdapter = new OnLineContactListAdapter(onLineContactList);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        headerRecyclerView.setAdapter(onLineContactListAdapter);
        onLineContactListAdapter.setOnItemClickListener(this);
        offLineContactsListAdapter = new AddContactsGroupAdapter(offLineContactList);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        contactRecyclerView.setAdapter(offLineContactsListAdapter);
        offLineContactsListAdapter.setOnItemChildClickListener(this);
    }

    private void getMyAllContactList() {
        ChatRequest.getMyFriendList(this, new HttpCallBack<List<ContactMessage>>(){
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onSuccess(List<ContactMessage> contactMessages) {
                    if (contactMessages != null && !contactMessages.isEmpty()) {
                        if (allGroupMembersList != null && !allGroupMembersList.isEmpty()) {
                            int size = contactMessages.size();
                            // Walks the friends from last to first so that removing index i never
                            // shifts an index still to be visited. Example: friends A(1), B(2),
                            // C(3) and member id 2 give i=2 no match, i=1 removes B, i=0 keeps A,
                            // leaving A and C.
                            for (int i = size - 1; i >= 0; i--) {
                                // Walks the members from last to first, using j - 1 as the index,
                                // and stops at the first id match, so each friend is removed at
                                // most once.
                                for (int j = allGroupMembersList.size(); j > 0; j--) {
                                    int id = allGroupMembersList.get(j - 1).getId();
                                    if (id == contactMessages.get(i).getUserid()) {
                                        contactMessages.remove(i);
                                        break;
                                    }
                                }
                            }
                            // The candidate list is replaced only in this branch, and it now
                            // refers to the callback's own list object rather than a copy.
                            removalContactList = contactMessages;
                        }
                        // Runs whenever the friend list is non-empty, even when the member list
                        // was empty and the candidates were not replaced.
                        sortDataAndToAdapter();
                    }
            }

            @Override
            public void onFail(int code, String message) {
                // A failure only shows the server message; the lists stay as they were.
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * 把数据转换  并添加到adapter
     */
    private void sortDataAndToAdapter() {
        List<ContactMessage> offLineList = new ArrayList<>();
        // Clearing first keeps repeated calls, such as the one after each successful invite, from
        // adding the same online contacts twice.
        if (onLineContactList.size() > 0) {
            onLineContactList.clear();
        }
        if (removalContactList != null && !removalContactList.isEmpty()) {
            for (ContactMessage message : removalContactList) {
                // Only an online value of exactly 1 counts as online; any other value puts the
                // contact in the offline list.
                if (message.getOnline() == 1) {
                    onLineContactList.add(message);
                } else {
                    offLineList.add(message);
                }
            }
            //转换离线数据
            Map<String, Object> sortMap = sideBarSortUtils.addContactToGroupDateList(offLineList);
            // The sort helper returns the sorted contacts under sortList and an Object array under
            // keys; if it returns null or an empty map, the offline list keeps its previous
            // contents.
            if (sortMap != null && !sortMap.isEmpty()) {
                offLineContactList.clear();
                offLineContactList.addAll((List<ContactMessage>) sortMap.get("sortList"));
                // Each key is turned into a String with toString; the resulting array stays local
                // to this block.
                Object[] obj = (Object[]) sortMap.get("keys");
                String[] oldKeys = new String[obj.length];
                for (int i = 0; i < oldKeys.length; i++) {
                    oldKeys[i] = obj[i].toString();
                }
            }
            if (!offLineContactList.isEmpty()) {
                offLineContactsListAdapter.setNewData(offLineContactList);
                offLineContactsListAdapter.removeAllFooterView();
                offLineContactsListAdapter.addFooterView(footView);
                // The footer counts every candidate, online and offline. Example: 5 candidates
                // with 2 online show 3 rows in this list and a footer number of 5.
                tvTheNumberOfGroup.setText(mContext.getString(R.string.Number_of_contacts, String.valueOf(removalContactList.size())));
            } else {
                // With no offline rows, the footer is removed and the adapter is given null data.
                offLineContactList.clear();
                offLineContactsListAdapter.removeAllFooterView();
                offLineContactsListAdapter.setNewData(null);
            }
            if (!onLineContactList.isEmpty()) {
                // The online section is shown only while it holds at least one contact.
                llTopContactLayout.setVisibility(View.VISIBLE);
                onLineContactListAdapter.setNewData(onLineContactList);
            } else {
                onLineContactList.clear();
                llTopContactLayout.setVisibility(View.GONE);
                onLineContactListAdapter.setNewData(null);
            }
        } else {
            // With no candidates at all, both lists are emptied, the online section is hidden and
            // both adapters get null data.
            onLineContactList.clear();
            offLineContactList.clear();
            llTopContactLayout.setVisibility(View.GONE);
            onLineContactListAdapter.setNewData(null);
            offLineContactsListAdapter.setNewData(null);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llHeadSearchLayout) {
            searchContact();
        } else if (id == R.id.txt_share_link) {
            //动态邀请链接
            Intent intent = new Intent(this, InviteLinkActivity.class);
            // The group id goes to the invite-link screen under the key groupID, not the group_id
            // key used for this activity's own intent.
            intent.putExtra("groupID", groupID);
            startActivity(intent);
        }
    }


    /**
     * 搜索联系人进行添加
     */
    private void searchContact() {
        // The popup and its listener are built once; each later call reuses it but hands it the
        // current candidate list, so users already invited no longer appear.
        if (searchContactPopup == null) {
            searchContactPopup = new SearchContactPopup(mContext, new OnSearchContactResultListener() {
                @Override
                public void onSearchContactMessage(String userName, int userID) {
                    String hitMessage = mContext.getString(R.string.add_contact_to_group_hit, userName);
                    // Search picks use type 3, which also posts an event after a successful join.
                    addContactToGroup(hitMessage, userID, 3);
                }
            });
        }
        searchContactPopup.setDataToAdapter(removalContactList);
        searchContactPopup.showPopupWindow();
    }

    /**
     * 请求群成员列表
     */
    private void getGroupMembersList() {
        // The request is a JSON object holding the API method name, the group id and fixed
        // member_type and size values.
        Map<String, String> groupMembersParam = new HashMap<>();
        groupMembersParam.put("method", "api/group_member/lists");
        groupMembersParam.put("group_id", groupID);
        groupMembersParam.put("member_type", "0");
        groupMembersParam.put("size", "10");
        String groupMembersParamJson = new Gson().toJson(groupMembersParam);
        ChatRequest.getGroupMembersList(this, groupMembersParamJson, new HttpCallBack<List<GroupMembersList>>(){

            @Override
            public void onSuccess(List<GroupMembersList> groupMembersLists) {
                    if (groupMembersLists != null && !groupMembersLists.isEmpty()) {

                    }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * 列表item点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the online adapter, so this handler serves only the header list;
        // picks here use type 1.
        ContactMessage contactItem = onLineContactListAdapter.getItem(position);
        int userID = contactItem.getUserid();
        String userName = getContactUserName(contactItem);
        String hitMessage = mContext.getString(R.string.add_contact_to_group_hit, userName);
        addContactToGroup(hitMessage, userID, 1);
    }

    private String getContactUserName(ContactMessage contactItem) {
        //优先显示备注名，备注为空时显示昵称
        String userName;
        // The note and u_note_surname take priority when either is set, joined by a space when
        // both are. Example: note Ann and u_note_surname Lee give Ann Lee; only Lee set gives Lee.
        if (!TextUtils.isEmpty(contactItem.getNote()) && !TextUtils.isEmpty(contactItem.getU_note_surname())) {
            userName = contactItem.getNote() + " " + contactItem.getU_note_surname();
        } else if (!TextUtils.isEmpty(contactItem.getNote()) && TextUtils.isEmpty(contactItem.getU_note_surname())) {
            userName = contactItem.getNote();
        } else if (TextUtils.isEmpty(contactItem.getNote()) && !TextUtils.isEmpty(contactItem.getU_note_surname())) {
            userName = contactItem.getU_note_surname();
        } else {
            // With both note fields empty, it falls back to nickname and note_surname in the same
            // way; if those are both empty too, it returns the nickname as is, which may be empty
            // or null.
            if (!TextUtils.isEmpty(contactItem.getNickname()) && !TextUtils.isEmpty(contactItem.getNote_surname())) {
                userName = contactItem.getNickname() + " " + contactItem.getNote_surname();
            } else if (!TextUtils.isEmpty(contactItem.getNickname()) && TextUtils.isEmpty(contactItem.getNote_surname())) {
                userName = contactItem.getNickname();
            } else if (TextUtils.isEmpty(contactItem.getNickname()) && !TextUtils.isEmpty(contactItem.getNote_surname())) {
                userName = contactItem.getNote_surname();
            } else {
                userName = contactItem.getNickname();
            }
        }
        return userName;
    }

    /**
     * 列表点击
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the llContactLayout child of an offline row start an invite; they use type
        // 2.
        if (view.getId() == R.id.llContactLayout) {
            ContactMessage contactItem = offLineContactsListAdapter.getItem(position);
            String userName = getContactUserName(contactItem);
            int userID = contactItem.getUserid();
            String hitMessage = mContext.getString(R.string.add_contact_to_group_hit, userName);
            addContactToGroup(hitMessage, userID, 2);
        }
    }

    /**
     * 1=在线列表添加群 2=离线  3=搜索
     */
    private void addContactToGroup(String hitMessage, int userID, int type) {
        // A new popup is built on every call and replaces the field; the listener reads that field
        // when a button is pressed.
        hitPopupWindow = new HitPopupWindow(mContext, new OnButtonStatusListener() {
            @Override
            public void onCancelClick() {
                hitPopupWindow.dismiss();
            }

            @Override
            public void onDetermineClick() {
                // On confirm, the join request is sent first and then the popup is dismissed;
                // cancel only dismisses.
                setAddContactsGroupRequest(userID, type);
                hitPopupWindow.dismiss();
            }
        });
        hitPopupWindow.setTitleMessage(hitMessage);
        hitPopupWindow.showPopupWindow();
    }


    /**
     * 添加联系人到群
     */
    private void setAddContactsGroupRequest(int userID, int type) {
        // The loading dialog is dismissed in both the success and the failure callback.
        showLoadDialog("");
        Map<String, String> contactParam = new HashMap<>();
        contactParam.put("method", "api/group_member/join");
        contactParam.put("group_id", groupID);
        // uids carries a single user id as a decimal string.
        contactParam.put("uids", String.valueOf(userID));
        String contactParamJson = new Gson().toJson(contactParam);
        ChatRequest.requestResultIsObject(this, contactParamJson, new HttpCallBack<Object>(){

            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                // Types 1 and 2 take the same path: the joined user is removed from the candidates
                // and both lists are rebuilt; nothing is redrawn when the candidate list is
                // already empty.
                if (type == 1 || type == 2) {
                    if (!removalContactList.isEmpty()) {
                        for (int i = 0; i < removalContactList.size(); i++) {
                            if (userID == removalContactList.get(i).getUserid()) {
                                removalContactList.remove(i);
                            }
                        }
                        sortDataAndToAdapter();
                    }
                } else if (type == 3) {
                    if (!removalContactList.isEmpty()) {
                        for (int i = 0; i < removalContactList.size(); i++) {
                            if (userID == removalContactList.get(i).getUserid()) {
                                removalContactList.remove(i);
                            }
                        }
                        sortDataAndToAdapter();
                    }
                    //通知添加到群
                    EventBus.getDefault().post(new EventNotice(2, userID));
                }
            }

            @Override
            public void onFail(int code, String error) {
                dismissLoadDialog();
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the references are cleared; neither popup is dismissed here.
        if (hitPopupWindow != null) {
            hitPopupWindow = null;
        }
        if (searchContactPopup != null) {
            searchContactPopup = null;
        }
        super.onDestroy();
    }
}
