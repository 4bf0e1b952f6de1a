/*
 * Lets the user pick conversations and share a QR code at sharePath with them, from either the
 * list or a search popup. initView reads the path and groupid from the start intent. initData
 * loads conversations from DbModel into the adapter, which reports each pick through
 * onSelectContact into selectContactList. An empty groupid uploads the image through HttpModel,
 * then sends an ImageMessage to each chosen conversation. Any other groupid sends sharePath as a
 * TextMessage instead. The popup routes its own picked list down the same two paths.
 */
package com.dalratix.library_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.library_chat.R;
import com.vondear.rxtool.RxFileTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.adapter.ShareQrCodeToGroupsAdapter;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.UpdateConversationEvent;
import com.dalratix.library_chat.common.listener.OnShareSelectListener;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.http.FileUploadListener;
import com.dalratix.library_chat.common.net.http.HttpModel;
import com.dalratix.library_chat.common.utils.ClickUtil;
import com.dalratix.library_chat.common.view.dialiog.ShareQrCodeSearchContactPopup;
import com.dalratix.library_datebase.LocalDataListener;
import com.dalratix.library_datebase.model.ConversationEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareQrCodeToGroupsActivity extends BaseLibActivity implements View.OnClickListener, OnShareSelectListener {
    private String sharePath;
    private TitleView titleView;
    private TextView tvSearchHitMessage;
    private RecyclerView shareRecyclerView;
    private TextView tvSendOutNumber;
    private TextView tvSendOut;
    private ShareQrCodeToGroupsAdapter shareQrCodeToGroupsAdapter;
    /**
     * Starts empty and is replaced by the database result only when that result is non-empty. The
     * search popup is filled from this same list.
     */
    private List<ConversationEntity> conversationEntitie = new ArrayList<>();
    private ShareQrCodeSearchContactPopup shareQrCodeSearchContactPopup;
    /**
     * Mirrors the adapter's latest pick: onSelectContact replaces it wholesale and
     * releaseDataState empties it.
     */
    private List<ConversationEntity> selectContactList = new ArrayList<>();
    /**
     * Compared with the empty string to choose between image upload and text-link sending.
     */
    private String groupid = null;//是否为群分享码
    private int conversationType = 24;

    /**
     * Stores the arguments under the keys "path" and "groupid", which initView reads back.
     */
    public static void start(Context context, String path,String groupid) {
        Intent starter = new Intent(context, ShareQrCodeToGroupsActivity.class);
        starter.putExtra("path", path);
        starter.putExtra("groupid", groupid);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_qr_code_to_groups;
    }

    @Override
    public void initView() {
        titleView = get(R.id.titleView);
        tvSearchHitMessage = get(R.id.tvSearchHitMessage);
        shareRecyclerView = get(R.id.shareRecyclerView);
        get(R.id.llHeadSearchLayout).setOnClickListener(this);
        get(R.id.llSendOutLayout).setOnClickListener(this);
        tvSendOutNumber = get(R.id.tvSendOutNumber);
        tvSendOut = get(R.id.tvSendOut);
        tvSendOut.setOnClickListener(this);
        // sharePath is a local image file on the upload path and the literal text content on the
        // link path.
        sharePath = getIntent().getStringExtra("path");
        groupid = getIntent().getStringExtra("groupid");
        Log.e("xy","sharePath="+sharePath);
    }

    @Override
    public void initData() {
        // The adapter starts over the empty list, so the screen renders before the query returns;
        // setNewData later swaps in the loaded rows.
        shareQrCodeToGroupsAdapter = new ShareQrCodeToGroupsAdapter(conversationEntitie);
        shareRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        shareRecyclerView.setAdapter(shareQrCodeToGroupsAdapter);
        shareQrCodeToGroupsAdapter.setOnShareSelectListener(this);
        // A null or empty result leaves both conversationEntitie and the adapter untouched.
        DbModel.queryConversationList((conversations) -> {
            if (conversations != null && !conversations.isEmpty()) {
                this.conversationEntitie = conversations;
                //获取可以分享的会话
                shareQrCodeToGroupsAdapter.setNewData(conversationEntitie);
            }
        });
    }

    /**
     * 搜索联系人
     */
    private void showSearchContactPopup() {
        // The popup and its listener are created only on first open, but the current conversation
        // list is pushed into it on every open.
        if (shareQrCodeSearchContactPopup == null)
            shareQrCodeSearchContactPopup = new ShareQrCodeSearchContactPopup(mContext, new ShareQrCodeSearchContactPopup.OnSelectContactToShareQrListener() {
                @Override
                public void onSelectContactList(int type, List<ConversationEntity> selectContactList) {
                    // This sendLinks path reads the activity's own selectContactList, so the list
                    // the popup hands in is copied into it first.
                    if(groupid.equals("")){//不是群分享码
                        // Passes the popup's own list and type, so the upload path sends to that
                        // list rather than the activity's selection.
                        sendOutToContact(type,selectContactList);

                    }else {//是群分享码
                        List<ConversationEntity> picked = new ArrayList<>(selectContactList);
                        ShareQrCodeToGroupsActivity.this.selectContactList.clear();
                        ShareQrCodeToGroupsActivity.this.selectContactList.addAll(picked);
                        sendLinks();
                    }

                }
            });
        shareQrCodeSearchContactPopup.setDateToAdapter(conversationEntitie);
        shareQrCodeSearchContactPopup.showPopupWindow();
    }


    /**
     * 如果是认证加群链接，直接发text
     */
    private void sendLinks() {
        // Each selected conversation gets its own TextMessage whose content is sharePath. The null
        // listener means no per-message result is handled here.
        for (ConversationEntity entity : selectContactList) {

            TextMessage textMessage = TextMessage.obtain(sharePath);
            textMessage.setContent(sharePath);
            // The stored int conversation type is mapped back to the enum through setValue.
            DbModel.sendMessage(Message.obtain(entity.getTargetId(),  Conversation.ConversationType.setValue(entity.getConversationType()), textMessage), null);
            ToastUtils.showToast(getResources().getString(R.string.Sharing_success));
            finish();
        }
        // Posted after the loop, so it fires even when the selection is empty.
        EventBus.getDefault().post(new UpdateConversationEvent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llHeadSearchLayout) {
            //搜索数据
            showSearchContactPopup();
        } else if (id == R.id.tvSendOut) {
            // Drops rapid repeat taps so one share is not sent twice.
            if (ClickUtil.isFastClick()) return;
            if(groupid.equals("")){//不是群分享码
                // Type 2 makes the upload callback close the activity once sending is done.
                sendOutToContact(2,selectContactList);
            }else {//是群分享码
                sendLinks();
            }
        }
    }

    /**
     * 发给好友
     */
    private void sendOutToContact(int type,List<ConversationEntity> selectContactList) {
        //上传图片
        HttpModel.uploadFile(sharePath, System.currentTimeMillis() + "_" + RxFileTool.getFileName(sharePath), new FileUploadListener() {
            @Override
            public void onUpLoadSuccess(String localUrl) {
                // The image is uploaded once per share, and the returned URL is reused for every
                // recipient. Nothing is sent if the activity is already closing.
                if (isFinishing()) return;
                for (ConversationEntity entity : selectContactList) {

                    ImageMessage imageMessage = new ImageMessage();

                    // inJustDecodeBounds makes decodeFile read only the image header, filling
                    // outWidth and outHeight without allocating pixels. If the file cannot be
                    // decoded, both stay -1.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(sharePath, options);
                    int imgWidth = options.outWidth;
                    int imgHeight = options.outHeight;

                    imageMessage.setWith(imgWidth);
                    imageMessage.setHeight(imgHeight);
                    // Size is the local file length in bytes. File.length gives 0 for a missing
                    // file.
                    imageMessage.setSize(new File(sharePath).length());
                    // Content carries the uploaded URL, while the local file is kept as the
                    // thumbnail source.
                    imageMessage.setContent(localUrl);
                    imageMessage.setLocalThubm(sharePath);

                    DbModel.sendImageMessage(entity.getConversationType(), entity.getTargetId(), Message.obtain(entity.getTargetId(), Conversation.ConversationType.setValue(entity.getConversationType()), imageMessage), new LocalDataListener<UIMessage>() {
                        @Override
                        public void success(UIMessage uiMessage) {
                            // Each sent message is broadcast on the EventBus as its UIMessage.
                            EventBus.getDefault().post(uiMessage);
                        }
                    });

                }
                ToastUtils.showToast(getResources().getString(R.string.Sharing_success));
                // Type 1 clears selection state and dismisses the search popup, leaving this
                // screen open. Type 2, which the send button passes, finishes the activity. Any
                // other value does neither.
                switch (type) {
                    case 1: {
                        //取消选中
                        releaseDataState();
                        shareQrCodeSearchContactPopup.dismiss();
                    }
                    break;
                    case 2: {
                        finish();
                    }
                    break;
                }
            }

            @Override
            public void onUpLoadFail(Throwable throwable) {
                // The selection and the screen are left as they were; only the error text is
                // shown.
                ToastUtils.showToast(throwable.getMessage());
            }

            // Upload progress is ignored.
            @Override
            public void onProgress(int progress) {
            }
        });
    }


    /**
     * 释放数据状态
     */
    private void releaseDataState() {
        // Clears isDisturb on every loaded entity and greys the send button. An empty list leaves
        // the button untouched. selectContactList itself is always cleared.
        selectContactList.clear();
        if (conversationEntitie != null && !conversationEntitie.isEmpty()) {
            for (ConversationEntity entity : conversationEntitie) {
                entity.setIsDisturb(false);
            }
            tvSendOutNumber.setVisibility(View.GONE);
            tvSendOut.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
        }

    }

    /**
     * 选中联系人列表
     */
    @Override
    public void onSelectContact(List<ConversationEntity> selectContactList) {
        // Cleared first, so a null or empty pick leaves no stale selection behind.
        this.selectContactList.clear();
        if (selectContactList != null && !selectContactList.isEmpty()) {
            this.selectContactList.addAll(selectContactList);
            tvSendOutNumber.setVisibility(View.VISIBLE);
            tvSendOut.setTextColor(mContext.getResources().getColor(R.color.tx_color));
            // Example: picking three conversations shows "3" in the counter and switches the send
            // text to the active colour.
            tvSendOutNumber.setText(String.valueOf(selectContactList.size()));
        } else {
            tvSendOutNumber.setVisibility(View.GONE);
            tvSendOut.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
        }

    }

    @Override
    protected void onDestroy() {
        //释放选中联系人数据
        releaseDataState();
        // Selection and entity flags are reset before the base class's own teardown.
        super.onDestroy();
    }
}
