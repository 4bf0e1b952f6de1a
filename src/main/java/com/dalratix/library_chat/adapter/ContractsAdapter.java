/*
 * Binds a single-layout contact list placed after one header row, deriving letter headings and
 * dividers from the data order rather than from separate header items. onBindViewHolder turns
 * adapter positions into data indexes. convert then decides whether a row starts a letter group,
 * sets its status and name, and registers a click on the chat area that opens ChatActivity for
 * that contact. On API 23 and later, opening the chat first requires the storage-read permission.
 */
package com.dalratix.library_chat.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.AndPermission;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;

import java.util.List;

public class ContractsAdapter extends BaseQuickAdapter<ContactMessage, BaseViewHolder> {
    private BaseLibActivity mActivity;
    /**
     * Holds the avatar view of the most recently bound row and is reassigned on each convert.
     */
    private ImageTextView mImageTextView;

    public ContractsAdapter(BaseLibActivity activity, List<ContactMessage> data) {
        super(R.layout.item_contracts, data);
        mActivity = activity;
    }

    @Override
    public int getItemCount() {
        return mData.size() + getHeaderLayoutCount() + getFooterLayoutCount();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Only positions strictly between the first and the last are bound, and nothing is bound
        // when the data is empty. n shifts the position past the header rows, so with one header,
        // adapter position 3 reads data index 2.
        if (mData.size() > 0 && position > 0 && position < getItemCount() - 1) {
            int n = position - getHeaderLayoutCount();
            convert(holder, mData.get(n));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMessage item) {
        // Letters must be non-empty because charAt(0) is read. The loop finds the first data index
        // whose letters start with the same upper-case character.
        int section = item.getLetters().toUpperCase().charAt(0);
        int pos = -1;
        for (int i = 0; i < getData().size(); i++) {
            String sortStr = getData().get(i).getLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                pos = i;
                break;
            }
        }
        // The -1 turns the layout position into a data index under one header row. For example,
        // letters a, A, b at layout positions 1 to 3 show heading "A" on the first row and "B" on
        // the third.
        if (helper.getLayoutPosition() - 1 == pos) {
            helper.setGone(R.id.head, true);
            helper.setText(R.id.head, item.getLetters().toUpperCase());
        } else {
            helper.setGone(R.id.head, false);
        }

        // Because of the header offset, indexing the data by layout position yields the next item.
        // The line stays while that item has the same upper-cased letters and is hidden at the end
        // of a group or of the data.
        if (helper.getLayoutPosition() - 1 < (getData().size() - 1)) {
            if (!item.getLetters().toUpperCase().equals(getData().get(helper.getLayoutPosition()).getLetters().toUpperCase())) {
                helper.setGone(R.id.line, false);
            } else {
                helper.setGone(R.id.line, true);
            }
        } else {
            helper.setGone(R.id.line, false);
        }

        if (item.getOnline() == 1) {
            helper.setText(R.id.time, mActivity.getResources().getString(R.string.state_online));
            helper.setTextColor(R.id.time, mActivity.getResources().getColor(R.color.tx_color));
        } else {
            helper.setTextColor(R.id.time, mActivity.getResources().getColor(R.color.tx_hint));
            if (item.getLast_login_time() == 0) {
                helper.setText(R.id.time, mActivity.getResources().getString(R.string.state_offline));
            } else {
                helper.setText(R.id.time, TimeDateUtils.onlineTimes(item.getLast_login_time(), mActivity));
            }
        }

        mImageTextView = helper.getView(R.id.photo);
        // When neither note field is set, the nickname and note surname are used. Otherwise the
        // note and u_note_surname are used, joined by a space when the surname part is non-empty.
        if (TextUtils.isEmpty(item.getU_note_surname()) && TextUtils.isEmpty(item.getNote())) {
            mImageTextView.setRes(mActivity, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(),
                    item.getNickname(), item.getNote_surname());
            if (TextUtils.isEmpty(item.getNote_surname())) {//备注姓为空
                helper.setText(R.id.name, item.getNickname());
            } else {
                helper.setText(R.id.name, item.getNickname() + " " + item.getNote_surname());
            }
        } else {
            mImageTextView.setRes(mActivity, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(),
                    item.getNote(), item.getU_note_surname());
            if (TextUtils.isEmpty(item.getU_note_surname())) {
                helper.setText(R.id.name, item.getNote());
            } else {
                helper.setText(R.id.name, item.getNote() + " " + item.getU_note_surname());
            }
        }


        helper.addOnClickListener(R.id.rl_chat);
        // The listener belongs to the adapter, so each bind replaces it with an equivalent one.
        // The position it receives is used directly as a data index.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_chat) {
                    // From API 23, reading storage is a runtime permission, so the chat opens only
                    // after AndPermission reports it granted. A denial shows a toast and opens the
                    // system settings screen.
                    if (Build.VERSION.SDK_INT >= 23) {
                        AndPermission.with(mActivity)
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onGranted(permissions -> {
                                    Bundle bundle1 = new Bundle();
                                    // Conversation type 1 is keyed by the user id as a string. The
                                    // title falls back to the nickname only when the note is null,
                                    // so an empty note gives an empty title.
                                    bundle1.putString("targetId", "" + getData().get(position).getUserid());
                                    bundle1.putInt("conversationType", 1);
                                    bundle1.putString("title", getData().get(position).getNote() == null ? getData().get(position).getNickname() : getData().get(position).getNote());
                                    mActivity.startActivity(ChatActivity.class, bundle1);

                                }).onDenied(permissions -> {
                            RxToast.showToast(mActivity.getResources().getString(R.string.toast_pression));
                            mActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }).start();
                    } else {
                        // Below API 23 the permission is granted at install, so the same bundle is
                        // built and the chat opens at once.
                        Bundle bundle = new Bundle();
                        bundle.putString("targetId", "" + getData().get(position).getUserid());
                        bundle.putInt("conversationType", 1);
                        bundle.putString("title", getData().get(position).getNote() == null ? getData().get(position).getNickname() : getData().get(position).getNote());
                        mActivity.startActivity(ChatActivity.class, bundle);
                    }
                }
            }
        });

    }
}
