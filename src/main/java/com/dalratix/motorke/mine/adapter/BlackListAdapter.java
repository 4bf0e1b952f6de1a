/*
 * Binds blocked users into item_black_list rows: the avatar goes through the login photo loader
 * and the nickname becomes the name. The right button is registered as a child click, so removal
 * is handled by the item-child click listener the hosting screen sets.
 */
package com.dalratix.motorke.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.mine.model.BlackListBean;

/**
 * Blocked users; the right button removes one from the blacklist.
 */
public class BlackListAdapter extends BaseQuickAdapter<BlackListBean, BaseViewHolder> {

    public BlackListAdapter() {
        super(R.layout.item_black_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListBean item) {
        GlideUtils.loadUserPhotoForLogin(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getNickname()).addOnClickListener(R.id.right);
    }
}
