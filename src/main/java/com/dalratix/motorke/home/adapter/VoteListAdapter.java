/*
 * Binds each SecondHandCarList entry to one vote list row: it loads the avatar and the background
 * image, then fills the nickname, title, content and a combined address-and-time line.
 */
package com.dalratix.motorke.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.SecondHandCarList;

import java.util.List;

/**
 * 功能描述：列表类型是投票列表适配器
 */
public class VoteListAdapter extends BaseQuickAdapter<SecondHandCarList, BaseViewHolder> {

    public VoteListAdapter(List<SecondHandCarList> data) {
        super(R.layout.include_vote_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondHandCarList item) {
        GlideUtils.loadObjectImage(mContext, item.getAvatar(), helper.getView(R.id.civUserPhoto));
        GlideUtils.loadObjectImage(mContext, item.getBg_image(), helper.getView(R.id.rivContentImage));
        // The address-and-time text comes from one format string resource with getDk_dress() and
        // getCreatetime() as its two arguments, in that order, so the placeholders in the resource
        // must follow the same order.
        helper.setText(R.id.tvUserNickName, item.getNickname())
                .setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvContent, item.getContent())
                .setText(R.id.tvAddressAndTime, mContext.getString(R.string.address_and_time, item.getDk_dress(), item.getCreatetime()));
    }
}
