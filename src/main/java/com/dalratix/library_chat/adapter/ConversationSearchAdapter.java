package com.dalratix.library_chat.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.utils.SizeUtils;
import com.dalratix.library_chat.bean.ConversationSearchBean;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;
import com.dalratix.library_chat.common.view.QQBezierView;
import com.dalratix.library_datebase.model.GroupInfoEntity;

import java.util.List;

/**
 * Search results of several kinds keyed by getConversation(). Values 1 and 2 use the contact part
 * of the layout; 3 and any other value use the message part.
 */
public class ConversationSearchAdapter extends BaseQuickAdapter<ConversationSearchBean, BaseViewHolder> {


    public ConversationSearchAdapter(List<ConversationSearchBean> data) {
        super(R.layout.item_conversation_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversationSearchBean item) {

        // Kind 1 shows the single name and hides the group name and member count.
        if (item.getConversation() == 1) {
            helper.setGone(R.id.contracts, true);
            helper.setGone(R.id.messages, false);
            helper.setGone(R.id.single_name, true);
            helper.setGone(R.id.group_name, false);
            helper.setGone(R.id.numbers, false);
            helper.setText(R.id.single_name, item.getSumName());
            ImageTextView imageTextView = helper.getView(R.id.photo);
            imageTextView.setRes(mContext, item.getPhoto(), item.getName(), item.getSurname());
        } else if (item.getConversation() == 2) {
            helper.setGone(R.id.contracts, true);
            helper.setGone(R.id.messages, false);
            helper.setGone(R.id.single_name, false);
            helper.setGone(R.id.group_name, true);
            helper.setGone(R.id.numbers, true);
            helper.setText(R.id.group_name, item.getSumName());
            helper.setText(R.id.numbers,
                    String.format(mContext.getResources().getString(R.string.conversation_list_number), item.getNumber()));
            // The group avatar comes from the group cache when present, passing false as the last
            // argument only when the image status is 2. On a cache miss the row's own photo and
            // names are used.
            GroupInfoEntity groupInfoEntity = RongContext.groupCache.get(item.getTargetId());
            if (groupInfoEntity != null) {
                if (groupInfoEntity.getImageStatus() == 2) {
                    ((ImageTextView) helper.getView(R.id.photo)).setGroup(mContext, groupInfoEntity.getGroupImage(), groupInfoEntity.getGroupName(), false);
                } else {
                    ((ImageTextView) helper.getView(R.id.photo)).setGroup(mContext, groupInfoEntity.getGroupImage(), groupInfoEntity.getGroupName(), true);
                }
            } else {
                ImageTextView imageTextView = helper.getView(R.id.photo);
                imageTextView.setRes(mContext, item.getPhoto(), item.getName(), item.getSurname());
            }
        } else if (item.getConversation() == 3) {
            helper.setGone(R.id.contracts, false);
            helper.setGone(R.id.messages, true);
            helper.setText(R.id.name, item.getSumName());
            // Kind 3 shows the message text without any sender prefix.
            SpannableString spanSender = new SpannableString(item.getSender());
            helper.setText(R.id.t_messages, spanSender);
            helper.setText(R.id.time, TimeDateUtils.chatTimes(item.getTime(), mContext));
            ImageTextView images = helper.getView(R.id.photo2);
            images.setImages(mContext, item.getPhoto());
        } else {
            helper.setGone(R.id.contracts, false);
            helper.setGone(R.id.messages, true);
            helper.setText(R.id.name, item.getSumName());

            // Kind 4 also puts the group icon left of the name, with 5 dp padding.
            if (item.getConversation() == 4) {//群聊
                Drawable d = mContext.getResources().getDrawable(R.mipmap.group);
                ((TextView) helper.getView(R.id.name)).setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                ((TextView) helper.getView(R.id.name)).setCompoundDrawablePadding(SizeUtils.dp2px(5));
            }

            String spanContent;
            // The sender prefix is ": " when there is no sender id or the sender is not cached. It
            // is the "me" label plus ": " for the logged-in user. Otherwise it is the user name
            // and surname joined by a space, either one alone, or ": " when both are empty.
            if (TextUtils.isEmpty(item.getSenderId())) {
                spanContent = ": ";
            } else {
                if (item.getSenderId().equals(LoginBean.getUserInfo().getUser_id() + "")) {
                    spanContent = mContext.getResources().getString(R.string.me) + ": ";
                } else {
                    if (RongContext.userCache.get(item.getSenderId()) == null) {
                        spanContent = ": ";
                    } else {

                        if (TextUtils.isEmpty(RongContext.userCache.get(item.getSenderId()).getSurName())) {
                            if (TextUtils.isEmpty(RongContext.userCache.get(item.getSenderId()).getUserName())) {
                                spanContent = ": ";
                            } else {
                                spanContent = RongContext.userCache.get(item.getSenderId()).getUserName() + ": ";
                            }
                        } else {
                            if (TextUtils.isEmpty(RongContext.userCache.get(item.getSenderId()).getUserName())) {
                                spanContent = RongContext.userCache.get(item.getSenderId()).getSurName() + ": ";
                            } else {
                                spanContent = RongContext.userCache.get(item.getSenderId()).getUserName() + " " + RongContext.userCache.get(item.getSenderId()).getSurName() + ": ";
                            }
                        }

                    }
                }
            }
            SpannableString spanSender = new SpannableString(spanContent + item.getSender());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_color));
            // Only the prefix is colored: for "Tom: hi" the span covers characters 0 to 5.
            // Inclusive-exclusive means text inserted at the start of the prefix takes the color,
            // while text right after it does not.
            spanSender.setSpan(colorSpan, 0, spanContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//使用颜色
            helper.setText(R.id.t_messages, spanSender);
            helper.setText(R.id.time, TimeDateUtils.chatTimes(item.getTime(), mContext));

            GroupInfoEntity groupInfoEntity = RongContext.groupCache.get(item.getTargetId());
            if (groupInfoEntity != null) {
                ((ImageTextView) helper.getView(R.id.photo2)).setGroup(mContext, groupInfoEntity.getGroupImage(), groupInfoEntity.getGroupName(), groupInfoEntity.getImageStatus() == 2 ? false : true);
            } else {
                ImageTextView imageTextView2 = helper.getView(R.id.photo2);
                imageTextView2.setRes(mContext, item.getPhoto(), item.getName(), item.getSurname());
            }
        }

        // The unread badge is set and shown only for a positive count.
        if (item.getUnRead() > 0) {
            helper.setGone(R.id.unread_count, true);
            ((QQBezierView) helper.getView(R.id.unread_count)).setText(item.getUnRead() + "");
        }
        // The divider shows only when the next result has the same type, so getType() must be
        // non-null.
        if (helper.getLayoutPosition() < (getData().size() - 1)) {
            if (!item.getType().equals(getData().get(helper.getLayoutPosition() + 1).getType())) {
                helper.setGone(R.id.line, false);
            } else {
                helper.setGone(R.id.line, true);
            }
        }
    }
}
