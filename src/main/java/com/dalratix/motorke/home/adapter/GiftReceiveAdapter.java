/*
 * Binds each entry of a gift's receive log to a grid cell, showing the gift logo, how many were
 * received and the title. It reuses the item_gift_receive layout that GiftChildAdapter also fills.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.GiftDetailBean;

import java.util.List;

public class GiftReceiveAdapter extends BaseQuickAdapter<GiftDetailBean.ReceiveLogBean.ListBean, BaseViewHolder> {
    public GiftReceiveAdapter(@Nullable List<GiftDetailBean.ReceiveLogBean.ListBean> data) {
        super(R.layout.item_gift_receive, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GiftDetailBean.ReceiveLogBean.ListBean item) {
        GlideUtils.loadObjectImage(mContext, item.getLogo(), (ImageView) helper.getView(R.id.image));
        // The count is an int, and it is converted to text by concatenating an empty string.
        // Passing the int directly would select the string-resource overload of setText instead.
        helper.setText(R.id.receiveCount, item.getNum()+"");
        helper.setText(R.id.name, item.getTitle() == null ? "hahha" : item.getTitle());
    }
}
