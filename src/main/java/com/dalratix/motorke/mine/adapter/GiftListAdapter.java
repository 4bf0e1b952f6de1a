/*
 * Binds gift records into item_gift_detail rows: the other user's avatar with a default image, the
 * gift image, the nickname, the time, and a sentence naming the gift. The fragmentIndex given to
 * the constructor picks the wording of that sentence.
 */
package com.dalratix.motorke.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.GiftDetailsBean;

import java.util.List;

/**
 * Gifts I sent (index 1) or received (index 2).
 */
public class GiftListAdapter extends BaseQuickAdapter<GiftDetailsBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's life; 2 picks the received wording and every other value picks the
     * sent wording.
     */
    private int fragmentIndex;

    public GiftListAdapter(List<GiftDetailsBean> data, int fragmentIndex) {
        super(R.layout.item_gift_detail, data);
        this.fragmentIndex = fragmentIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftDetailsBean item) {
        GlideUtils.loadUrlWithDefault(mContext, item.getAvatar(), R.mipmap.user_default, (ImageView) helper.getView(R.id.head));
        GlideUtils.loadObjectImage(mContext, item.getImage(), (ImageView) helper.getView(R.id.gift));
        // For example, fragmentIndex 2 and gift title X show the received phrase with X inside the
        // brackets.
        helper.setText(R.id.name, item.getNickname())
                .setText(R.id.giftName, (fragmentIndex == 2 ? "收到了一个【" : "送出了一个【") + item.getTitle() + "】")
                .setText(R.id.time, item.getCreatetime());
    }
}
