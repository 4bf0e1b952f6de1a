/*
 * Shows a top-anchored search popup that filters a list of group members as the user types, then
 * reports the tapped member's display name and id to the caller's listener. setDataToAdapter
 * writes into the edit text, so the content view must be created before it is called. It attaches
 * a text listener that rebuilds the shared result list groupMembersLists from the full member list
 * on each change and pushes that list into the adapter. While the content view exists the popup is
 * subscribed to EventBus, so a type-2 notice can remove a member from the shown results. The
 * subscription ends in onDismiss.
 */
package com.dalratix.library_chat.common.view.dialiog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.vondear.rxtool.RxBarTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.dalratix.library_chat.adapter.SelectGroupMemberAdapter;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.common.event.EventNotice;
import com.dalratix.library_chat.common.listener.OnSearchContactResultListener;
import com.dalratix.library_chat.common.utils.EditTextHelper;
import com.dalratix.library_chat.common.utils.EmptyViewUtils;
import com.dalratix.library_chat.common.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class ForbiddenSearchPopup extends BasePopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private Context mContext;
    private OnSearchContactResultListener onSearchContactResultListener;
    private ClearEditText clearEditText;
    private View actionBarTitle;
    private RecyclerView contactRecyclerView;
    private SelectGroupMemberAdapter selectGroupMemberAdapter;
    private LinearLayout llContactListLayout;
    /**
     * These are the current filtered results. The text listener, the EventBus handler and both
     * empty-state paths clear or change this one list in place.
     */
    private List<GroupMembersList> groupMembersLists=new ArrayList<>();
    private TextView tvContract;

    /**
     * Outside taps do not close the popup, so Cancel in onClick is the way out. Width is fixed at
     * 375dp and the popup is pinned to the top.
     */
    public ForbiddenSearchPopup(Context context, OnSearchContactResultListener listener) {
        super(context);
        this.mContext = context;
        this.onSearchContactResultListener = listener;
        setOutSideDismiss(false);
        setWidth(RxImageTool.dp2px(375));
        setPopupGravity(Gravity.TOP);

    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.include_search_contact_layout);
        // Registration happens here and is undone in onDismiss.
        registerEvent();
        actionBarTitle = view.findViewById(R.id.actionBarTitle);
        clearEditText = view.findViewById(R.id.clearEditText);
        tvContract = view.findViewById(R.id.tvContract);
        llContactListLayout = view.findViewById(R.id.llContactListLayout);
        contactRecyclerView = view.findViewById(R.id.contactRecyclerView);
        view.findViewById(R.id.tvCancel).setOnClickListener(this::onClick);
        // The actionBarTitle view gets the full width and the status bar's height, so the search
        // row below it is not drawn under the status bar.
        ViewGroup.LayoutParams layoutParams = actionBarTitle.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = RxBarTool.getStatusBarHeight(getContext());
        actionBarTitle.setLayoutParams(layoutParams);
        RxKeyboardTool.showSoftInput(getContext(), clearEditText);
        selectGroupMemberAdapter = new SelectGroupMemberAdapter(groupMembersLists, 2);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        contactRecyclerView.setAdapter(selectGroupMemberAdapter);
        selectGroupMemberAdapter.setOnItemClickListener(this::onItemClick);
        return view;
    }
    /**
     * The check stops a second call from registering the same subscriber twice, which EventBus
     * rejects with an exception.
     */
    public void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Sets the search hint. For a non-empty list it installs a filter listener that holds on to
     * that list. A null or empty list returns before any listener is attached, so typing then
     * changes no results.
     */
    public void setDataToAdapter(List<GroupMembersList> contactMessageList) {
        clearEditText.setHint(mContext.getString(R.string.contact_search));
        if (contactMessageList == null || contactMessageList.isEmpty()) {
            return;
        }
        EditTextHelper editTextHelper = new EditTextHelper(mContext);
        editTextHelper.editInputLengthListener(clearEditText, new EditTextHelper.OnEditTextLengthListener() {
            @Override
            public void onEditLength(String s, int start) {
                if (!TextUtils.isEmpty(s)) {
                    // Results are rebuilt from scratch on every change by filtering the full list
                    // captured above, not the previous hits.
                    if (groupMembersLists.size() > 0) {
                        groupMembersLists.clear();
                    }
                    // Each member is matched against the first name pair that has a non-empty
                    // field, tried in the order f_nickname/f_surname, nickname/surname,
                    // nick/nick_surname. The matching is a case-sensitive substring test, and a
                    // member with all six fields empty never matches. Example: with f_nickname
                    // "Ann", an empty f_surname and nickname "Bob", the query "Bob" is not added,
                    // because only "Ann" is tested.
                    for (GroupMembersList item : contactMessageList) {
                        if (!TextUtils.isEmpty(item.getF_nickname()) && !TextUtils.isEmpty(item.getF_surname())) {
                            if (item.getF_nickname().contains(s) || item.getF_surname().contains(s)) {
                                groupMembersLists.add(item);
                            }
                        } else {
                            if (!TextUtils.isEmpty(item.getF_nickname()) && TextUtils.isEmpty(item.getF_surname())) {
                                if (item.getF_nickname().contains(s)) {
                                    groupMembersLists.add(item);
                                }
                            } else {
                                if (TextUtils.isEmpty(item.getF_nickname()) && !TextUtils.isEmpty(item.getF_surname())) {
                                    if (item.getF_surname().contains(s)) {
                                        groupMembersLists.add(item);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(item.getNickname()) && !TextUtils.isEmpty(item.getSurname())) {
                                        if (item.getNickname().contains(s) || item.getSurname().contains(s)) {
                                            groupMembersLists.add(item);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(item.getNickname()) && TextUtils.isEmpty(item.getSurname())) {
                                            if (item.getNickname().contains(s)) {
                                                groupMembersLists.add(item);
                                            }
                                        } else {
                                            if (TextUtils.isEmpty(item.getNickname()) && !TextUtils.isEmpty(item.getSurname())) {
                                                if (item.getSurname().contains(s)) {
                                                    groupMembersLists.add(item);
                                                }
                                            } else {
                                                if (!TextUtils.isEmpty(item.getNick()) && !TextUtils.isEmpty(item.getNick_surname())) {
                                                    if (item.getNick().contains(s) || item.getNick_surname().contains(s)) {
                                                        groupMembersLists.add(item);
                                                    }
                                                } else {
                                                    if (!TextUtils.isEmpty(item.getNick()) && TextUtils.isEmpty(item.getNick_surname())) {
                                                        if (item.getNick().contains(s)) {
                                                            groupMembersLists.add(item);
                                                        }
                                                    } else {
                                                        if (TextUtils.isEmpty(item.getNick()) && !TextUtils.isEmpty(item.getNick_surname())) {
                                                            if (item.getNick_surname().contains(s)) {
                                                                groupMembersLists.add(item);
                                                            }
                                                        }
                                                    }
                                                }
                                                
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // When there are hits, the list block and the tvContract header are shown and
                    // the block's layout params height is set to MATCH_PARENT before the adapter
                    // gets the list.
                    if (!groupMembersLists.isEmpty()) {
                        llContactListLayout.setVisibility(View.VISIBLE);
                        tvContract.setVisibility(View.VISIBLE);
                        // 设置高度
                        LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) llContactListLayout.getLayoutParams();
                        laParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        selectGroupMemberAdapter.setNewData(groupMembersLists);
                    } else {
                        // With no hits the block stays visible but the header is hidden, the
                        // adapter is emptied and an empty view shows the no-contact-found text.
                        llContactListLayout.setVisibility(View.VISIBLE);
                        tvContract.setVisibility(View.GONE);
                        groupMembersLists.clear();
                        selectGroupMemberAdapter.setNewData(null);
                        EmptyViewUtils.bindEmptyView(mContext, selectGroupMemberAdapter, mContext.getString(R.string.No_contact_was_found));
                    }
                } else {
                    // An empty query hides the whole result block and drops the old hits. The
                    // adapter is not refreshed here.
                    llContactListLayout.setVisibility(View.GONE);
                    groupMembersLists.clear();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden and the field cleared before dismissing, so the old query is gone
        // if this instance is shown again.
        if (v.getId() == R.id.tvCancel) {
            RxKeyboardTool.hideSoftInput(mContext, clearEditText);
            clearEditText.setText(null);
            dismiss();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNotice noticeResult) {
        if (noticeResult == null) {
            return;
        }
        // Only notice type 2 is handled. Its getNoticeOne value is used as a member id, and 0
        // makes the notice a no-op.
        switch (noticeResult.getNoticeType()) {
            case 2:
                int userId = noticeResult.getNoticeOne();
                if (userId == 0) {
                    return;
                }
                // Removes the matching member from the shown results only, not from the list
                // passed to setDataToAdapter. The results are then pushed back to the adapter, or,
                // if none remain, the same empty state as a search with no hits is shown.
                if (!groupMembersLists.isEmpty()) {
                    for (int i = 0; i < groupMembersLists.size(); i++) {
                        if (userId == groupMembersLists.get(i).getId()) {
                            groupMembersLists.remove(i);
                        }
                    }
                    if (!groupMembersLists.isEmpty()){
                        selectGroupMemberAdapter.setNewData(groupMembersLists);
                    }else {
                        llContactListLayout.setVisibility(View.VISIBLE);
                        tvContract.setVisibility(View.GONE);
                        groupMembersLists.clear();
                        selectGroupMemberAdapter.setNewData(null);
                        EmptyViewUtils.bindEmptyView(mContext, selectGroupMemberAdapter, mContext.getString(R.string.No_contact_was_found));
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onDismiss() {
        // Ends the subscription made in onCreateContentView so notices stop reaching a dismissed
        // popup. The check skips the call if the popup is already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDismiss();
    }

    /**
     * Builds a display name for the tapped member and passes it, with the member id, to the
     * listener when one is set. The popup stays open.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String userName;
        GroupMembersList cui = selectGroupMemberAdapter.getItem(position);
        int userID = cui.getId();
        // The first usable pair wins: f_nickname and f_surname joined by a space when both are
        // set, otherwise whichever one is set. After that, nick/nick_surname is used whenever
        // either is non-empty, and nickname/surname only when both nick fields are empty, which is
        // the reverse of the filter's order. Example: with empty f_ fields, nick "Al" and
        // nick_surname "Wu" give "Al Wu".
        if (!TextUtils.isEmpty(cui.getF_nickname()) && !TextUtils.isEmpty(cui.getF_surname())) {
            userName = cui.getF_nickname() + " " + cui.getF_surname();
        } else {
            if (!TextUtils.isEmpty(cui.getF_nickname()) && TextUtils.isEmpty(cui.getF_surname())) {
                userName = cui.getF_nickname();
            } else {
                if (TextUtils.isEmpty(cui.getF_nickname()) && !TextUtils.isEmpty(cui.getF_surname())) {
                    userName = cui.getF_surname();
                } else {
                    if (TextUtils.isEmpty(cui.getNick_surname()) && TextUtils.isEmpty(cui.getNick())) {
                        if (TextUtils.isEmpty(cui.getSurname())) {
                            // If nickname is empty too, the name passed on here may be empty or
                            // null.
                            userName = cui.getNickname();
                        } else {
                            userName = TextUtils.isEmpty(cui.getNickname()) ? cui.getSurname() : cui.getNickname() + " " + cui.getSurname();
                        }
                    } else {
                        if (TextUtils.isEmpty(cui.getNick_surname())) {
                            userName = cui.getNick();
                        } else {
                            userName = TextUtils.isEmpty(cui.getNick()) ? cui.getNick_surname() : cui.getNick() + " " + cui.getNick_surname();
                        }
                    }
                }
            }
        }
        if (onSearchContactResultListener != null) {
            onSearchContactResultListener.onSearchContactMessage(userName, userID);
        }
    }
}
