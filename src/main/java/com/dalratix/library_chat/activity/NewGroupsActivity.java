/*
 * Lets the user pick friends for a new group chat. The friend list is fetched through ChatRequest,
 * grouped and sorted by first letter with SideBarSortUtils, and shown in a RecyclerView. A
 * RightIndexBar lists those letters and scrolls to them. The adapter reports each selection change
 * to onContactSelect, which rebuilds the chosen list, the name label and the count in the title.
 * Tapping the title's right text passes the selection to NewGroupsSecondActivity. An EventBus
 * notice of type 1 closes the screen; the subscription starts in initView and ends in onDestroy.
 */
package com.dalratix.library_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.adapter.TheContactListAdapter;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.common.event.EventNotice;
import com.dalratix.library_chat.common.listener.OnContactSelectListener;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.SideBarSortUtils;
import com.dalratix.library_chat.common.view.RightIndexBar;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGroupsActivity extends BaseLibActivity implements OnContactSelectListener {

    private RecyclerView contactRecyclerView;
    private TextView tvSelectContactName;
    private TitleView titleView;

    private RightIndexBar rightIndexBar;
    private View footView;
    private TextView tvNumberOfContacts;
    private LinearLayoutManager mLayoutManager;
    private TheContactListAdapter theContactListAdapter;
    /**
     * The adapter is given this same list instance in initData, and the load callback refills it
     * in place, so positions found here by the index bar match adapter positions.
     */
    private List<ContactMessage> contactMessageList = new ArrayList<>();
    /**
     * Kept as an ArrayList because Bundle.putParcelableArrayList needs one; it is emptied and
     * refilled on every selection change.
     */
    private ArrayList<ContactMessage> selectContactList = new ArrayList<>();
    private SideBarSortUtils sideBarSortUtils = new SideBarSortUtils();

    /**
     * Opens the screen with no extras; the friend list is always fetched fresh.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewGroupsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_groups;
    }

    @Override
    public void initView() {
        titleView = get(R.id.titleView);
        tvSelectContactName = get(R.id.tvSelectContactName);
        contactRecyclerView = get(R.id.contactRecyclerView);

        rightIndexBar = get(R.id.rightIndexBar);

        footView = View.inflate(mContext, R.layout.include_group_list_foot_view, null);
        tvNumberOfContacts = footView.findViewById(R.id.tvTheNumberOfGroup);

        // The title starts as the label followed by a count of 0, the same text showNoSelection
        // restores.
        titleView.setTitle(mContext.getString(R.string.New_Groups) + 0);

        // The request is asynchronous, and its callback uses theContactListAdapter, which is
        // created in initData.
        getContactList();

        registerEvent();
    }

    public void registerEvent() {
        // The isRegistered check keeps a repeat call from registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        mLayoutManager = new LinearLayoutManager(mContext);
        contactRecyclerView.setLayoutManager(mLayoutManager);


        theContactListAdapter = new TheContactListAdapter(contactMessageList);
        contactRecyclerView.setAdapter(theContactListAdapter);
        theContactListAdapter.setOnContactSelectListener(this);


        // Nothing happens while no contact is selected; otherwise the selection is sent under the
        // key "arrayList".
        titleView.setRightTextViewClick(v -> {
            if (!selectContactList.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("arrayList", selectContactList);
                startActivity(NewGroupsSecondActivity.class, bundle);
            }
        });

        rightIndexBar.setOnIndexChangedListener(new RightIndexBar.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String index) {

                // Takes the first item whose letter equals the tapped index; in a letter-sorted
                // list that is the head of the section. Example: tapping "C" scrolls so the first
                // "C" contact sits at the top with offset 0. If no item has that letter, the view
                // does not move.
                for (int i = 0; i < contactMessageList.size(); i++) {
                    String firstWord = contactMessageList.get(i).getLetters();
                    if (index.equals(firstWord)) {
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }

    /**
     * 事件总线通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNotice eventNotice) {
        // Only notice type 1 closes the screen; any other type, or a null notice, is ignored.
        if (eventNotice != null && 1 == eventNotice.getNoticeType()) {
            finish();
        }
    }

    private void getContactList() {
        showLoadDialog("");
        ChatRequest.getMyFriendList(this, new HttpCallBack<List<ContactMessage>>() {
            @Override
            public void onSuccess(List<ContactMessage> dataBeans) {
                dismissLoadDialog();
                contactRecyclerView.setVisibility(View.VISIBLE);
                if (dataBeans != null && !dataBeans.isEmpty()) {
                    // The returned map holds the sorted contacts under "sortList" and the section
                    // letters as an Object array under "keys".
                    Map<String, Object> contactList = sideBarSortUtils.addContactToGroupDateList(dataBeans);
                    // Clearing and refilling, rather than replacing the list, keeps the instance
                    // the adapter already holds.
                    if (contactMessageList.size() > 0) {
                        contactMessageList.clear();
                    }
                    contactMessageList.addAll((List<? extends ContactMessage>) contactList.get("sortList"));
                    Object[] keys = (Object[]) contactList.get("keys");
                    String[] letters = new String[keys.length];
                    // The keys are copied into a String array for the index bar; for example, keys
                    // {"A", "K"} give letters {"A", "K"}.
                    for (int i = 0; i < keys.length; i++) {
                        letters[i] = keys[i].toString();
                    }
                    // The footer count is the size of the raw response list.
                    tvNumberOfContacts.setText(mContext.getResources().getString(R.string.Number_of_contacts, String.valueOf(dataBeans.size())));
                    // Old footers are removed first so that a second load does not stack two
                    // copies of the footer.
                    theContactListAdapter.removeAllFooterView();
                    theContactListAdapter.addFooterView(footView);
                    theContactListAdapter.setNewData(contactMessageList);

                    rightIndexBar.setIndex(letters);
                } else {
                    // An empty or null response drops the stale contacts and the footer count, and
                    // the index bar letters are left as they were.
                    contactMessageList.clear();
                    theContactListAdapter.removeAllFooterView();
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showToast(errorMsg);
                contactMessageList.clear();
                // A failed load hides both the list and the index bar, and the error message is
                // shown in a toast.
                contactRecyclerView.setVisibility(View.GONE);
                rightIndexBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with registerEvent, so a destroyed activity gets no more
        // notices.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onContactSelect(ArrayList<ContactMessage> contactList) {
        // 用来记录被选中的数据
        StringBuffer stringBuffer = new StringBuffer();
        // The selection is rebuilt from scratch on each callback, so contacts the user deselected
        // drop out.
        if (!selectContactList.isEmpty()) {
            selectContactList.clear();
        }
        // 用来更新底部选中后的展示名字
        if (contactList != null && !contactList.isEmpty()) {
            for (ContactMessage contactMessage : contactList) {
                if (contactMessage.isSelect()) {
                    // When both note and u_note_surname are empty, the shown name is the nickname,
                    // plus note_surname if present. Otherwise it is the note, plus u_note_surname
                    // if present. Example: nickname "Li", note_surname "Wei", no note fields → "Li
                    // Wei,".
                    if (TextUtils.isEmpty(contactMessage.getU_note_surname()) && TextUtils.isEmpty(contactMessage.getNote())) {
                        if (TextUtils.isEmpty(contactMessage.getNote_surname())) {
                            stringBuffer.append(contactMessage.getNickname() + ",");
                        } else {
                            stringBuffer.append(contactMessage.getNickname() + " " + contactMessage.getNote_surname() + ",");
                        }
                    } else {
                        if (TextUtils.isEmpty(contactMessage.getU_note_surname())) {
                            stringBuffer.append(contactMessage.getNote() + ",");
                        } else {
                            stringBuffer.append(contactMessage.getNote() + " " + contactMessage.getU_note_surname() + ",");
                        }
                    }

                    // The contains check, which uses ContactMessage equality, keeps a contact that
                    // is listed twice from being added twice.
                    if (!selectContactList.contains(contactMessage)) {
                        selectContactList.add(contactMessage);
                    }
                }
            }

            // Every name ends with a comma, including the last one, for example "Li Wei,Ann,".
            String userNameList = stringBuffer.toString();
            // If the list is non-empty but nothing is selected, the title and label go back to
            // their empty state and this returns early.
            if (TextUtils.isEmpty(userNameList)) {
                showNoSelection();
                return;
            }

            tvSelectContactName.setText(userNameList);
            titleView.setRightTxColor(getResources().getColor(R.color.tx_color));
            tvSelectContactName.setTextColor(mContext.getResources().getColor(R.color.black));
            // The title shows the label followed by the number selected; for example, two contacts
            // give the label plus "2".
            String groupNumberText = mContext.getString(R.string.New_Groups) + String.valueOf(selectContactList.size());
            // The span runs from the end of the label to the end of the text, so it covers only
            // the count digits.
            getTheCpecifiedTextColor(groupNumberText, mContext.getString(R.string.New_Groups).length(), groupNumberText.length(), mContext.getResources().getColor(R.color.color_d5d5d5));
            titleView.setTitle(groupNumberText);
        } else {
            showNoSelection();
        }


    }

    /**
     * Resets the right text and the prompt to grey, shows the "whom to message" prompt, and sets
     * the title count back to 0.
     */
    private void showNoSelection() {
        titleView.setRightTxColor(getResources().getColor(R.color.color_d5d5d5));
        tvSelectContactName.setText(mContext.getString(R.string.Whom_would_you_like_to_message));
        tvSelectContactName.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
        titleView.setTitle(mContext.getString(R.string.New_Groups) + 0);
    }


    /**
     * 设置特定的文本颜色
     */
    public static SpannableString getTheCpecifiedTextColor(String newGroupSize, int start, int end, int color) {
        // Builds a new SpannableString that colors only the characters from start up to, but not
        // including, end.
        SpannableString spannableString = new SpannableString(newGroupSize);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, 33);
        return spannableString;
    }
}
