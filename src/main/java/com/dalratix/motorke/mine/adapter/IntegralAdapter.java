/*
 * Binds points records into item_integral rows: the memo is the title, and the long creation time
 * is formatted by DateHelpUtils.getStrTime.
 */
package com.dalratix.motorke.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.mine.model.IntegralBean;

/**
 * Points history: what earned or spent the points, when, and how many.
 */
public class IntegralAdapter extends BaseQuickAdapter<IntegralBean, BaseViewHolder> {

    public IntegralAdapter() {
        super(R.layout.item_integral);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean item) {
        // The score string is shown unchanged, so any sign or unit must already be in the data.
        helper.setText(R.id.title, item.getMemo())
                .setText(R.id.time, DateHelpUtils.getStrTime(item.getCreatetime()))
                .setText(R.id.score, item.getScore());
    }
}
