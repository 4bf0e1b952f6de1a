/*
 * Binds topic tag rows: the title is wrapped in '#', a participation count is formatted from the
 * times value, and a divider separates rows except after the last.
 */
package com.dalratix.motorke.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.home.model.SearchTopicBean;

import java.util.List;

public class SearchTagListAdapter extends BaseQuickAdapter<SearchTopicBean, BaseViewHolder> {
    public SearchTagListAdapter(List<SearchTopicBean> data) {
        super(R.layout.include_search_tags_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchTopicBean item) {
        // The divider check uses the raw adapter position, so the last data row hides its line
        // only when there are no headers.
        helper.setText(R.id.tvTagLabel, "#" + item.getTitle() + "#")
                .setText(R.id.tvNumberOfParticipation, mContext.getString(R.string.Number_of_participation, item.getTimes()))
                .setGone(R.id.divideLine, helper.getAdapterPosition() != mData.size() - 1);
    }
}
