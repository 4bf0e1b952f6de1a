/*
 * Binds contact search results into rows with a name, an avatar and an online status, and opens a
 * private chat when a row is tapped. Every bind registers the root view for child clicks and
 * installs the adapter's child-click listener. That listener looks the contact up by the clicked
 * position, so it reads whatever data the adapter holds at click time. On API 23 and later the
 * chat opens only once AndPermission reports the external-storage read permission granted. A
 * denial shows a toast and opens the system settings screen.
 */
package com.dalratix.library_chat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.AndPermission;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;

import java.util.List;

/**
 * @Declare 搜索好友
 */
public class SearchContractAdapter extends BaseQuickAdapter<ContactMessage, BaseViewHolder> {

    private Activity mActivity;
    /**
     * Holds the avatar view of the most recently bound row; each bind overwrites it.
     */
    private ImageTextView mImageTextView;

    public SearchContractAdapter(Activity mActivity, List<ContactMessage> data) {
        super(R.layout.item_search_contract, data);
        this.mActivity = mActivity;
    }



    @Override
    protected void convert(BaseViewHolder helper, ContactMessage item) {
        mImageTextView = helper.getView(R.id.photo);
        // The note pair is used when either note field is set: note alone shows just the note, and
        // both show note, a space, then surname. When both are empty, the nickname and
        // note_surname are used with the same rule. In both cases the avatar URL is the prefix
        // from ChatConfig's getQiniu() concatenated directly with the contact's avatar path.
        if (TextUtils.isEmpty(item.getNote()) && TextUtils.isEmpty(item.getU_note_surname())) {
            mImageTextView.setRes(mActivity, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNickname(), item.getNote_surname());
            if (TextUtils.isEmpty(item.getNote_surname())){
                helper.setText(R.id.name, item.getNickname());
            }else{
                helper.setText(R.id.name, item.getNickname()+ " " +item.getNote_surname());
            }
        } else {
            mImageTextView.setRes(mActivity, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNote(), item.getU_note_surname());
            if (TextUtils.isEmpty(item.getU_note_surname())){
                helper.setText(R.id.name, item.getNote());
            }else{
                helper.setText(R.id.name, item.getNote()+ " " +item.getU_note_surname());
            }
        }

        //1 = 在线
        if (item.getOnline() == 1) {
            helper.setText(R.id.time, mActivity.getResources().getString(R.string.state_online));
            helper.setTextColor(R.id.time, mActivity.getResources().getColor(R.color.tx_color));
        } else {
            helper.setTextColor(R.id.time, mActivity.getResources().getColor(R.color.tx_hint));
            if (item.getLast_login_time() == 0) { //离线
                helper.setText(R.id.time, mActivity.getResources().getString(R.string.state_offline));
            } else {//换成时间戳
                helper.setText(R.id.time, TimeDateUtils.onlineTimes(item.getLast_login_time(), mActivity));
            }
        }

        helper.addOnClickListener(R.id.rl_root);
        // Each bind replaces the adapter-wide child-click listener with an equivalent one, so only
        // the latest instance is active. position is the adapter position of the tapped row.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Runtime permissions start at API 23. Below that, the chat opens directly without
                // asking.
                if (Build.VERSION.SDK_INT >= 23) {
                    AndPermission.with(mActivity).runtime().permission("android.permission.READ_EXTERNAL_STORAGE")
                            .onGranted(permissions -> {
                                //进入私聊
                                Intent intent = new Intent(mActivity, ChatActivity.class);
                                // targetId is sent as a String built from the user id, and
                                // conversationType is always 1 on this path, on both branches.
                                intent.putExtra("targetId", "" +getData().get(position).getUserid());
                                intent.putExtra("conversationType", 1);
                                mActivity.startActivity(intent);
                            })
                            .onDenied(permissions -> {
                                RxToast.normal(mActivity.getResources().getString(R.string.toast_pression));
                                mActivity.startActivity(new Intent("android.settings.SETTINGS"));
                            }).start();
                } else {
                    //进入私聊
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    intent.putExtra("targetId", "" +getData().get(position).getUserid());
                    intent.putExtra("conversationType", 1);
                    mActivity.startActivity(intent);
                }

            }
        });
    }
}
