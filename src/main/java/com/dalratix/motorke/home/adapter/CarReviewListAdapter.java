/*
 * Binds car review entries into include_car_review_item_view. Only each item's image is loaded
 * into the rounded image view; no text is set.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.CarReviewList;

import java.util.List;

/**
 * 车评首页适配器
 */
public class CarReviewListAdapter extends BaseQuickAdapter<CarReviewList, BaseViewHolder> {


    public CarReviewListAdapter(List<CarReviewList> data) {
        super(R.layout.include_car_review_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarReviewList item) {
        GlideUtils.loadObjectImage(mContext, item.getImage(), (ImageView) helper.getView(R.id.rivCarReview));
    }
}
