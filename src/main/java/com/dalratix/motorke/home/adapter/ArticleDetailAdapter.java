/*
 * Adapter for a list of CarReviewList items, built from the data list alone with no row layout id;
 * its convert binds nothing to the rows.
 */
package com.dalratix.motorke.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.home.model.CarReviewList;

import java.util.List;

public class ArticleDetailAdapter extends BaseQuickAdapter<CarReviewList, BaseViewHolder> {


    public ArticleDetailAdapter(List<CarReviewList> articleList) {
        super(articleList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CarReviewList carReviewList) {
    }

}
