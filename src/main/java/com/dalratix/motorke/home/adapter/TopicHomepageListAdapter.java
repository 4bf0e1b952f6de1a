/*
 * Binds each SecondHandCarList entry to one topic row: the large image is loaded through
 * GlideUtils, and the title, the description and a participant count are written into the row's
 * text views.
 */
package com.dalratix.motorke.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.SecondHandCarList;

import java.util.List;

/**
 * 功能描述：话题专区列表适配器
 */
public class TopicHomepageListAdapter extends BaseQuickAdapter<SecondHandCarList, BaseViewHolder> {

    public TopicHomepageListAdapter(List<SecondHandCarList> data) {
        super(R.layout.include_topic_homepage_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondHandCarList item) {
        GlideUtils.loadObjectImage(mContext, item.getBig_image(), helper.getView(R.id.rivTopicPhoto));
        // The participant line comes from a format string resource with item.getTimes() as its
        // only argument, so the resource decides where the number sits in the sentence.
        helper.setText(R.id.tvTopicTitle, item.getTitle())
                .setText(R.id.tvTopicContent, item.getDescription())
                .setText(R.id.tvTheNumberOfParticipants, mContext.getString(R.string.The_number_of_participants, item.getTimes()));
    }
}
