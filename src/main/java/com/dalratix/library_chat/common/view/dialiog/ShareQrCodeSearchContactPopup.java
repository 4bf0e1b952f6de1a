/*
 * Full-width popup pinned to the top that lets the user search conversations by name and pick
 * several of them as recipients for a shared QR code. onCreateContentView builds the view, sizes a
 * status-bar spacer, opens the keyboard and binds the adapter to searchConversationContactList.
 * setDateToAdapter then installs an input listener that rebuilds that list from the given
 * conversations whenever the input changes. The adapter reports picks through onSelectContact,
 * which copies them into selectContactList and updates the counter, and the send button hands that
 * list to the OnSelectContactToShareQrListener. setDateToAdapter uses the views, so it must run
 * after the content view exists.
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

import com.galsavan.library_chat.R;
import com.vondear.rxtool.RxBarTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.dalratix.library_chat.adapter.ShareQrCodeToGroupsAdapter;
import com.dalratix.library_chat.common.listener.OnShareSelectListener;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.utils.EditTextHelper;
import com.dalratix.library_chat.common.utils.EmptyViewUtils;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.ClearEditText;
import com.dalratix.library_datebase.model.ConversationEntity;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ShareQrCodeSearchContactPopup extends BasePopupWindow implements View.OnClickListener, OnShareSelectListener {


    /**
     * 搜索联系人
     */
    private ClearEditText clearEditText;
    private TextView tvContract;
    /**
     * 联系人列表
     */
    private LinearLayout llContactListLayout;

    private RecyclerView contactRecyclerView;

    private View actionBarTitle;

    private Context mContext;
    private ShareQrCodeToGroupsAdapter shareQrCodeToGroupsAdapter;
    private LinearLayout llSendOutLayout;
    private TextView tvSendOutNumber, tvSendOut;
    private OnSelectContactToShareQrListener onSelectContactToShareQrListener;

    public ShareQrCodeSearchContactPopup(Context context, OnSelectContactToShareQrListener onSelectContactToShareQrListener) {
        super(context);
        mContext = context;
        this.onSelectContactToShareQrListener = onSelectContactToShareQrListener;
        // Taps outside do not close the popup; the cancel row is the only exit wired here.
        setOutSideDismiss(false);
        setWidth(RxImageTool.dp2px(375));
        setPopupGravity(Gravity.TOP);
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.include_share_qr_code_tosearch_contact_layout);
        actionBarTitle = contentView.findViewById(R.id.actionBarTitle);
        clearEditText = contentView.findViewById(R.id.clearEditText);
        tvContract = contentView.findViewById(R.id.tvContract);
        llContactListLayout = contentView.findViewById(R.id.llContactListLayout);
        contactRecyclerView = contentView.findViewById(R.id.contactRecyclerView);
        /**
         * 发送至功能
         */
        llSendOutLayout = contentView.findViewById(R.id.llSendOutLayout);
        tvSendOutNumber = contentView.findViewById(R.id.tvSendOutNumber);
        tvSendOut = contentView.findViewById(R.id.tvSendOut);
        tvSendOut.setOnClickListener(this::onClick);
        /**
         * 取消
         */
        contentView.findViewById(R.id.tvCancel).setOnClickListener(this::onClick);
        //处理顶部高度
        ViewGroup.LayoutParams layoutParams = actionBarTitle.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The spacer takes exactly the status bar's height, so the search field sits below the
        // status bar when the popup is drawn at the top.
        layoutParams.height = RxBarTool.getStatusBarHeight(getContext());
        actionBarTitle.setLayoutParams(layoutParams);
        // The keyboard is requested as soon as the view is built, so the user can type into the
        // search field straight away.
        RxKeyboardTool.showSoftInput(mContext, clearEditText);
        //适配器
        shareQrCodeToGroupsAdapter = new ShareQrCodeToGroupsAdapter(searchConversationContactList);
        //recycleView
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        contactRecyclerView.setAdapter(shareQrCodeToGroupsAdapter);
        shareQrCodeToGroupsAdapter.setOnShareSelectListener(this::onSelectContact);
        return contentView;
    }

    /**
     * Holds the current matches; it is cleared and refilled in place on each query change rather
     * than replaced.
     */
    private List<ConversationEntity> searchConversationContactList = new ArrayList<>();
    /**
     * Recipients last reported by the adapter; it is replaced through onSelectContact and emptied
     * when the query is cleared or finds nothing.
     */
    private List<ConversationEntity> selectContactList = new ArrayList<>();

    /**
     * 设置可搜索的会话列表，并根据输入内容过滤
     *
     * @param conversationEntitie 会话列表
     */
    public void setDateToAdapter(List<ConversationEntity> conversationEntitie) {
        // The hint is set before the empty check, so it appears even when there is nothing to
        // search and no listener gets installed.
        clearEditText.setHint(mContext.getString(R.string.contact_search));
        if (conversationEntitie == null || conversationEntitie.isEmpty()) return;
        //检测用户输入
        EditTextHelper editTextHelper = new EditTextHelper(mContext);
        editTextHelper.editInputLengthListener(clearEditText, new EditTextHelper.OnEditTextLengthListener() {
            @Override
            public void onEditLength(String content, int length) {
                // A cleared field resets the flags and the send button before it empties the
                // result list, because releaseDataState walks that list and would do nothing once
                // the list is empty.
                if (TextUtils.isEmpty(content)) {

                    releaseDataState();
                    selectContactList.clear();
                    llContactListLayout.setVisibility(View.GONE);
                    searchConversationContactList.clear();
                } else {
                    // Matching is a case-sensitive substring test on the cached name, so typing
                    // "Al" finds a group named "Alpha" but not "alpha". Conversations whose target
                    // is missing from the cache, or whose type is neither group nor private, never
                    // match.
                    if (searchConversationContactList.size() > 0) searchConversationContactList.clear();
                    for (ConversationEntity conversationEntity : conversationEntitie) {
                        //群聊 校验 - 根据名称
                        if (conversationEntity.getConversationType() == Conversation.ConversationType.GROUP.getValue()) {
                            // Group conversations are looked up in groupCache by target id and
                            // compared on the group name.
                            if (RongContext.groupCache.get(conversationEntity.getTargetId()) != null && RongContext.groupCache.get(conversationEntity.getTargetId()).getGroupName().contains(content)) {
                                searchConversationContactList.add(conversationEntity);
                            }
                        }
                        //单人 聊天 校验
                        else if (conversationEntity.getConversationType() == Conversation.ConversationType.PRIVATE.getValue()) {
                            // Private conversations are compared on the user name from userCache
                            // instead.
                            if (RongContext.userCache.get(conversationEntity.getTargetId()) != null && RongContext.userCache.get(conversationEntity.getTargetId()).getUserName().contains(content)) {
                                searchConversationContactList.add(conversationEntity);
                            }
                        }
                    }

                    // When matches exist, earlier picks in selectContactList are kept; only the
                    // no-match branch and the empty query drop them.
                    if (!searchConversationContactList.isEmpty()) {
                        llContactListLayout.setVisibility(View.VISIBLE);
                        tvContract.setVisibility(View.VISIBLE);
                        llSendOutLayout.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = llContactListLayout.getLayoutParams();
                        //解决高度
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        //适配适配器
                        shareQrCodeToGroupsAdapter.setNewData(searchConversationContactList);
                    } else {
                        //没搜索到
                        releaseDataState();
                        selectContactList.clear();
                        llContactListLayout.setVisibility(View.VISIBLE);
                        tvContract.setVisibility(View.GONE);
                        // With no matches the list panel stays visible, but the contact header and
                        // the send bar are hidden.
                        llSendOutLayout.setVisibility(View.GONE);
                        searchConversationContactList.clear();
                        // Clearing the adapter data lets bindEmptyView show the not-found message
                        // in place of rows.
                        shareQrCodeToGroupsAdapter.setNewData(null);
                        //显示无搜索结果
                        EmptyViewUtils.bindEmptyView(mContext, shareQrCodeToGroupsAdapter, mContext.getString(R.string.No_contact_was_found));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvCancel) { //取消搜索
            //收起键盘
            RxKeyboardTool.hideSoftInput(mContext, clearEditText);
            // The query is cleared before dismissing, so the field starts empty the next time the
            // popup is shown.
            clearEditText.setText(null);
            dismiss();
        } else if (view.getId() == R.id.tvSendOut) { //确定发送
            // Send does nothing until at least one contact is picked. It always reports type 1 and
            // passes the selectContactList field itself, so its contents change with later
            // selections.
            if (onSelectContactToShareQrListener != null && !selectContactList.isEmpty())
                onSelectContactToShareQrListener.onSelectContactList(1, selectContactList);
        }
    }


    /**
     * 置全局设置的 false
     */
    private void releaseDataState() {
        // Acts only when there are results: it clears isDisturb on each current result, hides the
        // counter and greys out the send text.
        if (searchConversationContactList == null || searchConversationContactList.isEmpty()) return;
        for (ConversationEntity conversationEntity : searchConversationContactList) {
            conversationEntity.setIsDisturb(false);
        }
        //重置发送数量
        tvSendOutNumber.setVisibility(View.GONE);
        tvSendOut.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
    }

    @Override
    public void onSelectContact(List<ConversationEntity> conversationEntityList) {
        // The old selection is always dropped first, so the adapter's list fully replaces it. For
        // example, three picks show "3" on the counter and turn the send text to tx_color, while a
        // null or empty list restores the greyed state.
        selectContactList.clear();
        if (conversationEntityList == null || conversationEntityList.isEmpty()) {
            tvSendOutNumber.setVisibility(View.GONE);
            tvSendOut.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
            return;
        }
        selectContactList.addAll(conversationEntityList);
        tvSendOutNumber.setVisibility(View.VISIBLE);
        tvSendOut.setTextColor(mContext.getResources().getColor(R.color.tx_color));
        tvSendOutNumber.setText(String.valueOf(conversationEntityList.size()));
    }

    public interface OnSelectContactToShareQrListener {
        /**
         * When called from this popup's send button, type is always 1.
         */
        void onSelectContactList(int type, List<ConversationEntity> conversationEntityList);
    }
}
