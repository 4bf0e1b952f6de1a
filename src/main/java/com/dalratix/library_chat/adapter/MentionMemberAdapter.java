/*
 * Binds group members for a mention picker, grouped under letter headers. Each row compares its
 * letter with the previous item in the adapter data, so the data must already be sorted by letter
 * for each letter to get exactly one header.
 */
package com.dalratix.library_chat.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.bean.GroupMember;
import com.dalratix.library_chat.common.view.ImageTextView;

import java.util.List;

public class MentionMemberAdapter extends BaseQuickAdapter<GroupMember, BaseViewHolder> {

    public MentionMemberAdapter(@Nullable List<GroupMember> data) {
        super(R.layout.item_mention_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMember item) {
        ImageTextView imageTextView = helper.getView(R.id.photo);
        helper.setText(R.id.name, item.name);
        helper.setText(R.id.phone, item.phone);
        imageTextView.setImages(mContext, item.icon);
        // The position comes from indexOf on the data list rather than from the holder, so it is
        // the first element equal to item. With letters A, A, B: index 0 shows header A and no
        // line, index 1 shows a line and no header, and index 2 shows header B and no line.
        int currentPosition = mData.indexOf(item);
        helper.setGone(R.id.head, false);
        if (currentPosition == 0 || !item.letter.equals(mData.get(currentPosition - 1).letter)) {
            helper.setText(R.id.head, item.letter).setGone(R.id.head, true);
        }
        helper.setGone(R.id.line, false);
        if (currentPosition != 0) {
            helper.setGone(R.id.line, item.letter.equals(mData.get(currentPosition - 1).letter));
        }
    }
}
