/*
 * A top-anchored popup for searching the user's contacts. The constructor fixes the popup's size
 * and keyboard behaviour, and onCreateContentView builds the views and binds one adapter to the
 * result list. setDataToAdapter must run after the views exist; it installs a text-length listener
 * that filters the supplied contacts on each edit and pushes matches or an empty view into the
 * adapter. While registered on EventBus, the popup drops deleted contacts from the shown results.
 * Tapping a row resolves a display name and hands it, with the user id, to the
 * OnSearchContactResultListener given at construction.
 */
package com.dalratix.library_chat.common.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.vondear.rxtool.RxBarTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.dalratix.library_chat.adapter.OnLineContactListAdapter;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.common.event.EventNotice;
import com.dalratix.library_chat.common.listener.OnSearchContactResultListener;
import com.dalratix.library_chat.common.utils.EditTextHelper;
import com.dalratix.library_chat.common.utils.EmptyViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * describe : 搜索联系人 Popup
 */
public class SearchContactPopup extends BasePopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private Context mContext;
    private View actionBarTitle;
    private ClearEditText clearEditText;
    private RecyclerView contactRecyclerView;

    private LinearLayout llContactListLayout;
    private TextView tvContract;
    /**
     * 在线用户列表
     */
    private List<ContactMessage> onLineContactList = new ArrayList();

    /**
     * 搜索结果列表
     */
    private List<ContactMessage> searchResultContactList = new ArrayList<>();

    private OnLineContactListAdapter onLineContactListAdapter;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * popup; it is used only to delay the keyboard request.
     */
    Handler handler = new Handler();
    private OnSearchContactResultListener onSearchContactResultListener;

    public SearchContactPopup(Context context, OnSearchContactResultListener onSearchContactListener) {
        super(context);
        mContext = context;
        onSearchContactResultListener = onSearchContactListener;
        // Touches outside do not dismiss the popup; the Cancel button dismisses it and also clears
        // the search text and keyboard.
        setOutSideDismiss(false);
        // The width is 375 dp converted to pixels for the current screen density.
        setWidth(RxImageTool.dp2px(375));
        setPopupGravity(Gravity.TOP);
        // The keyboard starts hidden, and the window resizes when it opens so the result list
        // stays above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void showPopupWindow() {
        // The popup registers for events each time it is shown, because onDismiss unregisters it.
        super.showPopupWindow();
        registerEvent();
        clearEditText.requestFocus();
        // The keyboard is requested 200 ms after showing rather than at once, giving the newly
        // shown window time to take focus for clearEditText.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxKeyboardTool.showSoftInput(mContext, clearEditText);
            }
        }, 200);
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.include_search_contact_layout);
        // Registering here as well is harmless, because registerEvent checks isRegistered first.
        registerEvent();
        actionBarTitle = contentView.findViewById(R.id.actionBarTitle);
        clearEditText = contentView.findViewById(R.id.clearEditText);
        tvContract = contentView.findViewById(R.id.tvContract);
        llContactListLayout = contentView.findViewById(R.id.llContactListLayout);
        contactRecyclerView = contentView.findViewById(R.id.contactRecyclerView);
        TextView tvCancel = contentView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this::onClick);
        // The actionBarTitle spacer is made full width and exactly as tall as the status bar,
        // which pushes the search field below it.
        ViewGroup.LayoutParams linearParams = actionBarTitle.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = RxBarTool.getStatusBarHeight(getContext());
        actionBarTitle.setLayoutParams(linearParams);
        // The adapter starts on onLineContactList; search results later replace its data through
        // setNewData.
        onLineContactListAdapter = new OnLineContactListAdapter(onLineContactList);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        contactRecyclerView.setAdapter(onLineContactListAdapter);
        onLineContactListAdapter.setOnItemClickListener(this::onItemClick);
        return contentView;
    }

    public void registerEvent() {
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice, and registerEvent runs from both onCreateContentView and showPopupWindow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 设置联系人数据
     *
     * @param contactMessageList 所有联系人数据
     */
    public void setDataToAdapter(List<ContactMessage> contactMessageList) {
        // Uses clearEditText, so it depends on onCreateContentView having run. The hint is set
        // even when the list is null or empty, but in that case no search listener is attached.
        clearEditText.setHint(mContext.getString(R.string.contact_search));
        if (contactMessageList == null || contactMessageList.isEmpty()) {
            return;
        }
        EditTextHelper editTextHelper = new EditTextHelper(mContext);
        editTextHelper.editInputLengthListener(clearEditText, new EditTextHelper.OnEditTextLengthListener() {
            @Override
            public void onEditLength(String content, int length) {
                // On every edit the result list is rebuilt from scratch by a case-sensitive
                // substring match. A contact with no note fields is matched on nickname or
                // note_surname; otherwise it is matched only on note or u_note_surname. For
                // example, with note "Ann", typing "An" matches, but typing the nickname does not.
                if (!TextUtils.isEmpty(content)) {
                    if (searchResultContactList.size() > 0) {
                        searchResultContactList.clear();
                    }
                    for (ContactMessage contactMessage : contactMessageList) {
                        if (TextUtils.isEmpty(contactMessage.getNote()) && TextUtils.isEmpty(contactMessage.getU_note_surname())) {
                            if ((contactMessage.getNickname().contains(content)) || contactMessage.getNote_surname().contains(content)) {
                                searchResultContactList.add(contactMessage);
                            }
                        } else {
                            if ((contactMessage.getNote().contains(content)) || contactMessage.getU_note_surname().contains(content)) {
                                searchResultContactList.add(contactMessage);
                            }
                        }
                    }
                    // When there are matches, the list area is stretched to MATCH_PARENT and the
                    // "contacts" header is shown above the results.
                    if (!searchResultContactList.isEmpty()) {
                        llContactListLayout.setVisibility(View.VISIBLE);
                        tvContract.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContactListLayout.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        onLineContactListAdapter.setNewData(searchResultContactList);
                    } else {
                        // When nothing matches, the list area stays visible but its data is
                        // cleared and an empty view with the "no contact found" text is bound in
                        // its place.
                        llContactListLayout.setVisibility(View.VISIBLE);
                        tvContract.setVisibility(View.GONE);
                        searchResultContactList.clear();
                        onLineContactListAdapter.setNewData(null);
                        EmptyViewUtils.bindEmptyView(mContext, onLineContactListAdapter, mContext.getString(R.string.No_contact_was_found));
                    }
                } else {
                    // Clearing the text hides the whole result area and empties the results.
                    llContactListLayout.setVisibility(View.GONE);
                    searchResultContactList.clear();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNotice eventNotice) {
        // notice type 2: a contact was deleted
        if (eventNotice == null || eventNotice.getNoticeType() != 2) {
            return;
        }
        // A user id of 0 is ignored, as is any notice arriving while no results are shown.
        int userID = eventNotice.getNoticeOne();
        if (userID != 0 && !searchResultContactList.isEmpty()) {
            for (int i = 0; i < searchResultContactList.size(); i++) {
                if (userID == searchResultContactList.get(i).getUserid()) {
                    searchResultContactList.remove(i);
                }
            }
            // Once the last shown result is removed, the search text is also cleared and the empty
            // view appears.
            if (!searchResultContactList.isEmpty()) {
                onLineContactListAdapter.setNewData(searchResultContactList);
            } else {
                llContactListLayout.setVisibility(View.VISIBLE);
                tvContract.setVisibility(View.GONE);
                searchResultContactList.clear();
                clearEditText.setText(null);
                onLineContactListAdapter.setNewData(null);
                EmptyViewUtils.bindEmptyView(mContext, onLineContactListAdapter, mContext.getString(R.string.No_contact_was_found));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the Cancel view is wired to this listener in onCreateContentView.
        if (v.getId() == R.id.tvCancel) {
            RxKeyboardTool.hideSoftInput(mContext, clearEditText);
            clearEditText.setText(null);
            dismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read back from the adapter, so position refers to the currently shown search
        // results.
        ContactMessage contactMessage = onLineContactListAdapter.getItem(position);
        int userId = contactMessage.getUserid();
        String userName = getContactUserName(contactMessage);
        if (onSearchContactResultListener != null) {
            onSearchContactResultListener.onSearchContactMessage(userName, userId);
        }
    }

    /**
     * Builds the display name by priority: note and u_note_surname joined by a space if both are
     * set, else whichever one is set, and then the same rule for nickname and note_surname. For
     * example, note "Li" with u_note_surname "Wei" gives "Li Wei", while empty note fields,
     * nickname "Sam" and an empty note_surname give "Sam".
     */
    private String getContactUserName(ContactMessage contactMessage) {
        String userName;
        if (!TextUtils.isEmpty(contactMessage.getNote()) && !TextUtils.isEmpty(contactMessage.getU_note_surname())) {
            userName = contactMessage.getNote() + " " + contactMessage.getU_note_surname();
        } else if (!TextUtils.isEmpty(contactMessage.getNote()) && TextUtils.isEmpty(contactMessage.getU_note_surname())) {
            userName = contactMessage.getNote();
        } else if (TextUtils.isEmpty(contactMessage.getNote()) && !TextUtils.isEmpty(contactMessage.getU_note_surname())) {
            userName = contactMessage.getU_note_surname();
        } else if (!TextUtils.isEmpty(contactMessage.getNickname()) && !TextUtils.isEmpty(contactMessage.getNote_surname())) {
            userName = contactMessage.getNickname() + " " + contactMessage.getNote_surname();
        } else if (!TextUtils.isEmpty(contactMessage.getNickname()) && TextUtils.isEmpty(contactMessage.getNote_surname())) {
            userName = contactMessage.getNickname();
        } else if (TextUtils.isEmpty(contactMessage.getNickname()) && !TextUtils.isEmpty(contactMessage.getNote_surname())) {
            userName = contactMessage.getNote_surname();
        } else {
            // This branch is reached only when every name field is empty, so it returns the empty
            // or null nickname as is.
            userName = contactMessage.getNickname();
        }
        return userName;
    }

    @Override
    public void onDismiss() {
        // Unregistering on every dismiss stops delete notices reaching a hidden popup.
        // showPopupWindow registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDismiss();
    }
}
