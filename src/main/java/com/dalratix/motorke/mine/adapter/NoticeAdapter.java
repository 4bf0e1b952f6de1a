/*
 * Binds system notices into item_notice rows. The title and content are set as received, and the
 * long creation time is turned into display text by DateHelpUtils.getStrTime.
 */
package com.dalratix.motorke.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.mine.model.NoticeBean;

import java.util.List;

/**
 * System notices.
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public NoticeAdapter(List<NoticeBean> data) {
        super(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.content, item.getContent())
                .setText(R.id.time, DateHelpUtils.getStrTime(item.getCreatetime()));
    }
}
