/*
 * Lists conversations as selectable share targets and keeps each row's selected state in the
 * entity's isDisturb flag. A tap on a row flips that flag, passes the listener the current list of
 * flagged entities from getSelectContactList, and then rebinds every row so the check marks
 * follow. Group rows read their name and image from RongContext.groupCache and private rows from
 * RongContext.userCache, both keyed by the conversation's target id.
 */
package com.dalratix.library_chat.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.listener.OnShareSelectListener;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.utils.GlideUtils;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_datebase.model.ConversationEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShareQrCodeToGroupsAdapter extends BaseQuickAdapter<ConversationEntity, BaseViewHolder> {

    /**
     * Optional; when it is unset, taps still toggle the selection but no one is told.
     */
    private OnShareSelectListener onShareSelectListener;

    public ShareQrCodeToGroupsAdapter(@Nullable List<ConversationEntity> data) {
        super(R.layout.include_share_qr_to_group_item_view, data);
    }

    public void setOnShareSelectListener(OnShareSelectListener onShareSelectListener) {
        this.onShareSelectListener = onShareSelectListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversationEntity item) {

        TextView tvContactName = helper.getView(R.id.tvContactName);
        CircleImageView circleImageView = helper.getView(R.id.civContactBackGround);

        // The check mark mirrors isDisturb, and the divider is hidden only on the last row.
        helper.setImageResource(R.id.ivSelectThatContact, item.getIsDisturb() ? R.mipmap.check_button : R.mipmap.uncheck_button)
                .setGone(R.id.DivideLineView, helper.getAdapterPosition() != mData.size() - 1);
        // The listener is set again on each bind, so it captures the item now bound to this holder
        // rather than one from an earlier bind.
        helper.getView(R.id.llContactLayout).setOnClickListener(v -> {
            // The flag is toggled before the callback, so the list passed on already includes this
            // tap.
            item.setIsDisturb(!item.getIsDisturb());
            if (null != onShareSelectListener) {
                onShareSelectListener.onSelectContact(getSelectContactList());
            }
            notifyDataSetChanged();

        });

        // Group rows show the group marker. Name and image come only from groupCache; if the id is
        // absent, the name and image are cleared.
        if (item.getConversationType() == Conversation.ConversationType.GROUP.getValue()) {
            helper.setGone(R.id.ivGroupPhoto, true);
            if (null != RongContext.groupCache.get(item.getTargetId())) {
                tvContactName.setText(RongContext.groupCache.get(item.getTargetId()).getGroupName());
                GlideUtils.loadObjectImage(mContext, RongContext.groupCache.get(item.getTargetId()).getGroupImage(), circleImageView);

            } else {
                tvContactName.setText(null);
                circleImageView.setImageDrawable(null);
            }
        } else if (item.getConversationType() == Conversation.ConversationType.PRIVATE.getValue()) {
            // Private rows hide the group marker that a recycled group row may have shown.
            helper.setGone(R.id.ivGroupPhoto, false);
            if (null != RongContext.userCache.get(item.getTargetId())) {
                String userName = null;
                // A user name and surname are joined with a space when both exist, and whichever
                // one exists is used otherwise. When both are empty the name stays null and the
                // text is cleared. For example, "Ana" and "Ruiz" give "Ana Ruiz".
                if (!TextUtils.isEmpty(RongContext.userCache.get(item.getTargetId()).getUserName()) && !TextUtils.isEmpty(RongContext.userCache.get(item.getTargetId()).getSurName())) {
                    userName = RongContext.userCache.get(item.getTargetId()).getUserName() + " " + RongContext.userCache.get(item.getTargetId()).getSurName();
                } else if (!TextUtils.isEmpty(RongContext.userCache.get(item.getTargetId()).getUserName()) && TextUtils.isEmpty(RongContext.userCache.get(item.getTargetId()).getSurName())) {
                    userName =RongContext.userCache.get(item.getTargetId()).getUserName();
                } else if (TextUtils.isEmpty(RongContext.userCache.get(item.getTargetId()).getUserName()) && !TextUtils.isEmpty(RongContext.userCache.get(item.getTargetId()).getSurName())) {
                    userName = RongContext.userCache.get(item.getTargetId()).getSurName();
                }
                tvContactName.setText(userName);
                GlideUtils.loadObjectImage(mContext, RongContext.userCache.get(item.getTargetId()).getUserIcon(), circleImageView);

            } else {
                tvContactName.setText(null);
                circleImageView.setImageDrawable(null);
            }
        }
    }


    /**
     * Builds a new list on each call by scanning the data in order and keeping the entities whose
     * isDisturb is true; when there is no data it returns an empty list.
     */
    public ArrayList<ConversationEntity> getSelectContactList() {
        ArrayList<ConversationEntity> selectList = new ArrayList<>();
        if (!selectList.isEmpty()) {
            selectList.clear();
        }
        if (null != mData) {

            for (ConversationEntity contactMessage : mData) {
                if (contactMessage.getIsDisturb()) {
                    selectList.add(contactMessage);
                }
            }
        }
        return selectList;
    }

}
