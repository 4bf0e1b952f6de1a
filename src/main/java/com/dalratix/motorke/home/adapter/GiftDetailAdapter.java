/*
 * Binds each gift record to a row naming who sent which gift and when. The row shows the sender's
 * avatar, with a default picture as fallback, and the gift's image.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.GiftDetailsBean;

import java.util.List;

public class GiftDetailAdapter extends BaseQuickAdapter<GiftDetailsBean, BaseViewHolder> {
    public GiftDetailAdapter(@Nullable List<GiftDetailsBean> data) {
        super(R.layout.item_gift_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftDetailsBean item) {
        GlideUtils.loadUrlWithDefault(mContext, item.getAvatar(), R.mipmap.user_default, ((ImageView) helper.getView(R.id.head)));
        GlideUtils.loadObjectImage(mContext, item.getImage(), (ImageView) helper.getView(R.id.gift));
        // The gift title is placed inside fixed text and brackets to build one sentence, and the
        // createtime value is shown as the server sent it, with no formatting.
        helper.setText(R.id.name, item.getNickname()).setText(R.id.giftName, "送出了一个【" + item.getTitle() + "】").setText(R.id.time, item.getCreatetime());
    }
}
