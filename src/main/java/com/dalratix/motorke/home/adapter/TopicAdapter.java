/*
 * Binds topic rows with title, description and image, and shows a section header ("style") at the
 * first row and wherever the type changes from the row above. The row index comes from
 * mData.indexOf(item), not from the holder's position.
 */
package com.dalratix.motorke.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.LogUtils;
import com.dalratix.motorke.home.model.SearchTopicBean;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<SearchTopicBean, BaseViewHolder> {
    public TopicAdapter(List<SearchTopicBean> data) {
        super(R.layout.item_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchTopicBean item) {
        int position = helper.getLayoutPosition();
        // indexOf uses equals, so if two entries are equal, the index of the first one is used for
        // both.
        if (mData.indexOf(item) == 0) {
            LogUtils.i("position:" + position);
            helper.setGone(R.id.style, true);
        } else {
            // If the previous item has type 1 and this one type 2, the header shows, and a second
            // type 2 row hides it.
            helper.setGone(R.id.style, mData.get(mData.indexOf(item) - 1).getType() != item.getType());
        }
        helper.setText(R.id.title, item.getTitle()).setText(R.id.content, item.getDescription());
        GlideUtils.loadObjectImage(mContext, item.getImage(), helper.getView(R.id.image));
    }
}
