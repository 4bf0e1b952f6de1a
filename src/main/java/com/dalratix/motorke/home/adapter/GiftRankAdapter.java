/*
 * Renders the gift ranking list. Each row shows the user's avatar, nickname, province and city,
 * and gift count. The first three places get medal images instead of a rank number.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.GiftRankBean;

import java.util.List;

public class GiftRankAdapter extends BaseQuickAdapter<GiftRankBean.RankBean, BaseViewHolder> {
    public GiftRankAdapter(@Nullable List<GiftRankBean.RankBean> data) {
        super(R.layout.item_gift_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftRankBean.RankBean item) {
        // The rank comes from List.indexOf, so it depends on the item's equals. If two entries are
        // equal, both get the rank of the first one.
        int position = mData.indexOf(item);
        if (position == 0) {
            helper.setVisible(R.id.start, true);
            helper.setImageResource(R.id.start, R.mipmap.rank_first);
            helper.setText(R.id.rank, "");
        } else if (position == 1) {
            helper.setVisible(R.id.start, true);
            helper.setImageResource(R.id.start, R.mipmap.rank_second);
            helper.setText(R.id.rank, "");
        } else if (position == 2) {
            helper.setVisible(R.id.start, true);
            helper.setImageResource(R.id.start, R.mipmap.rank_third);
            helper.setText(R.id.rank, "");
        } else {
            // Rows from fourth place on hide the medal view and show the one-based rank. For
            // example, index 4 displays "5".
            helper.setVisible(R.id.start, false);
            helper.setText(R.id.rank, position+1+"");
        }
        helper.setText(R.id.name, item.getNickname()).setText(R.id.name, item.getNickname() + "");
        GlideUtils.loadUrlWithDefault(mContext, item.getAvatar(), R.mipmap.user_default, (ImageView) helper.getView(R.id.head));
        // Province and city are joined with no separator, and the count is turned into text by
        // concatenating it with an empty string.
        helper.setText(R.id.sign, item.getProvince() + item.getCity()).setText(R.id.score, item.getNum() + "");
    }
}
