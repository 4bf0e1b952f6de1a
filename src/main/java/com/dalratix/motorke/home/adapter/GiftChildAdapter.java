/*
 * Binds one gift to a grid cell for the gift picker, showing its image, price and title. A cell is
 * marked as selected when the gift's select flag is set. It shares the item_gift_receive layout
 * with the received-gift list but shows a different set of views.
 */
package com.dalratix.motorke.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.GiftDetailBean;

import java.util.List;

public class GiftChildAdapter extends BaseQuickAdapter<GiftDetailBean.GiftBean, BaseViewHolder> {
    public GiftChildAdapter(@Nullable List<GiftDetailBean.GiftBean> data) {
        super(R.layout.item_gift_receive, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftDetailBean.GiftBean item) {
        GlideUtils.loadObjectImage(mContext, item.getImage(), (ImageView) helper.getView(R.id.image));
        // In this library setGone(id, false) hides the view, so the receive count is hidden here
        // and the score view is shown on the next line.
        helper.setGone(R.id.receiveCount, false);
        helper.setText(R.id.score, item.getPrice() + "积分").setGone(R.id.score, true);
        helper.setText(R.id.name, item.getTitle() == null ? "hahha" : item.getTitle());
        View rootView = helper.getView(R.id.root);
        // Selected gifts get the highlight drawable and others get none. Clearing it is needed
        // because recycled rows may still carry the background from an earlier selected gift.
        rootView.setBackground(item.isSelect() ? mContext.getResources().getDrawable(R.mipmap.gift_select_bg) : null);
    }
}
