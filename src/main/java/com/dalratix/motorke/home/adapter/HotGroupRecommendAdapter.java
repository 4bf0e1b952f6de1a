/*
 * Binds chat groups to rows of the hot-recommendation list. The row shows the group name, an info
 * line whose content depends on the mode given at construction, and the group avatar built from
 * the chat-library address prefix.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;

import java.util.List;

/**
 * function 发现页面 网络加载 热门推荐列表布局适配器
 */
public class HotGroupRecommendAdapter extends BaseQuickAdapter<GroupMessage, BaseViewHolder> {

    /**
     * Set once in the constructor. Mode 0 shows member count and location; any other value shows
     * the group id.
     */
    int type;

    public HotGroupRecommendAdapter(@Nullable List<GroupMessage> data, int type) {
        super(R.layout.include_hot_recommend_item_view, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMessage item) {
        BaseViewHolder tvGroupName = helper.setText(R.id.tvGroupName, item.getGroup_name());
        // The divider is hidden only under the last data row, and header rows are subtracted from
        // the adapter position. For example, with one header and five groups, the last group has
        // position 5, and 5 − 1 = 4 = size − 1, so its divider is hidden.
        helper.setText(R.id.tvNumberAndAddress, type == 0 ? item.getNum() + "位群成员‧" + item.getLocation() : "ID:" + item.getId())
                .setGone(R.id.divideLine,!(helper.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1));

        GlideUtils.loadUrlWithDefault(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), R.mipmap.follow_img_head, ((ImageView) helper.getView(R.id.image)));
    }
}
